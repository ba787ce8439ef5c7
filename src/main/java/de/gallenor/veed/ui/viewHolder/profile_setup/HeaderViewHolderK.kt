/*
 * Shows a header row's title in a recycler list by binding the row's view once and copying the
 * title text on each setData call.
 */
package de.gallenor.veed.ui.viewHolder.profile_setup

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.databinding.ViewholderHeaderBinding
import de.gallenor.veed.entities.HeaderItem

class HeaderViewHolderK(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding: ViewholderHeaderBinding

    init {
        binding = ViewholderHeaderBinding.bind(itemView)
    }

    fun setData(headerItem: HeaderItem) {
        binding.headerTextView.text = headerItem.title
    }
}
