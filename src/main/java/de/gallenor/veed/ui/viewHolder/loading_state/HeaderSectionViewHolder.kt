/*
 * Binds a section header row: shows the item's title and shows or hides a "more" container whose
 * taps are forwarded to the owning adapter.
 */
package de.gallenor.veed.ui.viewHolder.loading_state

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.databinding.ViewholderHeaderSectionBinding
import de.gallenor.veed.entities.HeaderItem
import de.gallenor.veed.ui.adapter.c_main.loading_state.HeaderSectionAdapter

class HeaderSectionViewHolder(itemView: View, val adapter: HeaderSectionAdapter) : RecyclerView.ViewHolder(itemView) {

    private val binding = ViewholderHeaderSectionBinding.bind(itemView)

    fun setContent(headerItem: HeaderItem) {
        binding.headerTextView.text = headerItem.title

        if(headerItem.hasButton) {
            binding.moreButtonContainer.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the container's space, so headers with and without
            // the button keep the same layout.
            binding.moreButtonContainer.visibility = View.INVISIBLE
        }

        binding.moreButtonContainer.setOnClickListener {
            adapter.onMoreButtonClicked()
        }
    }
}
