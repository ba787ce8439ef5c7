/*
 * Shows a search bar inside a newsfeed row and opens the search content screen when a search
 * update changes the global filter in a way that needs it. setContent starts the bar in global
 * search mode and installs a listener. Term and filter updates both lead to
 * checkIfNavigationNeeded. That method compares the filter saved at the last update with the
 * current one in AppDataHolder, then saves the current state again.
 */
package de.gallenor.veed.community_content.ui.viewHolder.newsfeed

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.community_content.databinding.ViewholderPreviewSearchWidgetBinding
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity
import de.gallenor.veed.community_content.ui.fragment.feed.FeedFragment
import de.gallenor.veed.community_content.ui.view.search.SearchFeedView
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.entities.search.GlobalSearchFilter
import de.gallenor.veed.ui.helper.newsfeed.Navigation
import de.gallenor.veed.ui.view.SearchBarViewK

class SearchWidgetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding: ViewholderPreviewSearchWidgetBinding = ViewholderPreviewSearchWidgetBinding.bind(itemView)
    /**
     * Global filter as of the last update; each check compares the live filter against it.
     */
    private var oldFilter = GlobalSearchFilter(true)
    
    fun setContent(feedFragment: FeedFragment?) {
        // The widget shows the global search term and filters.
        binding.collapsingToolbarLayout.initializeView(SearchBarViewK.SearchBarType.GLOBAL_SEARCH)
        binding.collapsingToolbarLayout.searchFeedViewListener = object : SearchFeedView.SearchFeedViewListener {
            override fun onGlobalSearchUpdated() {
                checkIfNavigationNeeded(feedFragment)
            }
            
            override fun onSearchTermUpdated(searchTerm: String) {
                // Copies the new term into the inner bar before the check, so the text matches the
                // term being searched.
                binding.collapsingToolbarLayout.searchBinding.genericSearchBarView3.setSearchBarText(searchTerm)
                checkIfNavigationNeeded(feedFragment)
            }

            override fun onFilterButtonClicked() {
            }

            override fun onFocusChanged(isFocused: Boolean) {
            }
        }
    }
    
    private fun checkIfNavigationNeeded(feedFragment: FeedFragment?) {
        // A null or hidden fragment skips navigation, but the saved filter below is still
        // refreshed.
        if (feedFragment != null && feedFragment.isVisible) {
            if (oldFilter.checkForNavigationNeeded(AppDataHolder.getInstance().globalSearchFilter)) {
                (feedFragment.requireActivity() as FeedContentActivity).navigateTo(
                    Navigation.Destination.SEARCH_CONTENT
                )
            }
        }
        
        // Rebuilt on every update, whether or not navigation happened, so the next check only
        // reacts to later changes.
        oldFilter = GlobalSearchFilter(AppDataHolder.getInstance().globalSearchFilter)
    }
}
