/*
 * Binds the scroll-to placeholder row layout to a RecyclerView item view. It sets no content of
 * its own.
 */
package de.gallenor.veed.community_content.ui.viewHolder.chat

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.community_content.databinding.ViewholderScrollToPlaceholderBinding

class ScrollToPlaceHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding = ViewholderScrollToPlaceholderBinding.bind(itemView)
}
