/*
 * Empty full-width spacer row for a staggered-grid feed; setContent has nothing to bind.
 */
package de.gallenor.veed.ui.viewHolder.loading_state

import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import de.gallenor.veed.databinding.ViewholderFeedSectionSpacerBinding

class FeedSectionSpacerViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    private val binding = ViewholderFeedSectionSpacerBinding.bind(itemView)

    /**
     * Marks the row full-span only when the layout manager is a staggered grid.
     */
    init {
        (itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.apply {
            isFullSpan = true
        }
    }

    fun setContent() {

    }
}
