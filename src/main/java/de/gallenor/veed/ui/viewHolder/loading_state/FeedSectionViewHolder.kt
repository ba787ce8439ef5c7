/*
 * Binds a feed section header from a FeedSectionItem: the title, width mode, optional icon and
 * tint, letter spacing, and optional layout-toggle and sort buttons. Clicks go to the owning
 * FeedSectionAdapter. The toggle asks the adapter to switch the grid and shows the icon for the
 * mode it returns, a header click calls itemCLicked, and the sort button opens the sorting bottom
 * sheet. The sort label reads the active global search filter from AppDataHolderK. Width, icon
 * visibility, buttons and the header listener are set in both branches, while tint and letter
 * spacing are applied only when present.
 */
package de.gallenor.veed.ui.viewHolder.loading_state

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import de.gallenor.veed.R
import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.databinding.ViewholderFeedSectionBinding
import de.gallenor.veed.entities.search.SearchFilter
import de.gallenor.veed.entities.section_header.FeedSectionItem
import de.gallenor.veed.module_provider.community_content.FeedFragmentProvider
import de.gallenor.veed.ui.adapter.c_main.loading_state.FeedSectionAdapter

class FeedSectionViewHolder(
    itemView: View,
    val adapter: FeedSectionAdapter
) : RecyclerView.ViewHolder(itemView) {

    private val binding = ViewholderFeedSectionBinding.bind(itemView)

    /**
     * Lets the header span all columns of a staggered grid.
     */
    init {
        (itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.apply {
            isFullSpan = true
        }
    }

    fun setContent(feedSectionItem: FeedSectionItem, layoutMode: FeedFragmentProvider.LayoutMode?) {
        binding.headerTextView.text = feedSectionItem.title

        // WRAP_CONTENT lets the inner layout shrink to its content; the cast throws if the
        // parent's params are not FrameLayout ones.
        if (feedSectionItem.centered) {
            val layoutParams = binding.linearLayout.layoutParams as FrameLayout.LayoutParams
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            // Assigning the params back makes the view lay out again with the new width.
            binding.linearLayout.layoutParams = layoutParams
        } else {
            val layoutParams = binding.linearLayout.layoutParams as FrameLayout.LayoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            binding.linearLayout.layoutParams = layoutParams
        }

        // One colour resource tints both the icon and the title text.
        feedSectionItem.tintResId?.let {
            binding.icon.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(itemView.context, it)
            )
            binding.headerTextView.setTextColor(
                ContextCompat.getColor(itemView.context, it)
            )
        }

        // Because also returns the non-null id, the run block executes only when iconResId is
        // null, and it hides the icon.
        feedSectionItem.iconResId?.also {
            binding.icon.visibility = View.VISIBLE
            binding.icon.setImageDrawable(
                ContextCompat.getDrawable(itemView.context, it)
            )
        } ?: run {
            binding.icon.visibility = View.GONE
        }

        feedSectionItem.letterSpacing?.let {
            binding.headerTextView.letterSpacing = it
        }

        if (!feedSectionItem.hasButton) {
            binding.loadingButtonView.visibility = View.GONE
        } else {
            // Shows the icon for the layout mode passed in before the button becomes visible; a
            // null mode leaves the current icon.
            setLayoutMode(layoutMode)
            binding.loadingButtonView.visibility = View.VISIBLE
            binding.loadingButtonView.setOnClickListener {
                // The adapter returns the mode after toggling, and that mode picks the new icon.
                setLayoutMode(adapter.toggleGridCLicked())
            }
        }

        if (feedSectionItem.itemClickable) {
            binding.linearLayout.setOnClickListener {
                adapter.itemCLicked()
            }
        } else {
            // Clears any listener left from a previous bind so non-clickable headers ignore taps.
            binding.linearLayout.setOnClickListener(null)
        }

        if (feedSectionItem.hasSortButton) {
            binding.sortButton.visibility = View.VISIBLE
            setSorting()
            binding.sortButton.setOnClickListener {
                adapter.openSortingBottomSheet()
            }
        } else {
            binding.sortButton.visibility = View.GONE
        }
    }

    private fun setSorting() {
        // Falls back to BEST_MATCH when there is no active global filter or it has no sort
        // selected.
        binding.sortButtonText.text = SearchFilter.getSortFilterString(itemView.context, AppDataHolderK.searchFilter.activeGlobalSearchFilter?.selectedSortFilter ?: SearchFilter.SortFilter.BEST_MATCH)
    }

    private fun setLayoutMode(layoutMode: FeedFragmentProvider.LayoutMode?) {
        when (layoutMode) {
            // In GRID mode the button shows the list icon, and in LIST mode the grid icon, so the
            // icon names the mode a tap switches to.
            FeedFragmentProvider.LayoutMode.GRID -> {
                binding.loadingButtonView.setButtonIcon(ContextCompat.getDrawable(itemView.context, R.drawable.ic_new_list))
            }

            FeedFragmentProvider.LayoutMode.LIST -> {
                binding.loadingButtonView.setButtonIcon(ContextCompat.getDrawable(itemView.context, R.drawable.ic_new_grid))
            }

            else -> return
        }
    }
}
