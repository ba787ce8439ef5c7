package de.gallenor.veed.ui.adapter.my_studydrive_content

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth as ApiClient
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.Backstack
import de.gallenor.veed.entities.backstack.BackStackItem
import de.gallenor.veed.entities.flash_cards.FlashCardStackFeedItem
import de.gallenor.veed.entities.newsfeed.FlashCardStackFeed
import de.gallenor.veed.ui.activity.f_flash_card.StudyFlashCardActivityK
import de.gallenor.veed.ui.fragment.my_studydrive_content_share.MyStudydriveContentFragmentK
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentType
import de.gallenor.veed.community_content.ui.viewHolder.newsfeed.FlashCardStackViewHolder

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Locale

/**
 * Adapter for displaying flashcard stacks in the My Studydrive content screen.
 * Supports both "My Flashcards" and "Flashcards I follow" content types.
 * Includes search/filter functionality for flashcard content.
 * Handles navigation to flashcard study activity with debounced clicks.
 *
 * @param type The type of flashcards to display (my flashcards or followed flashcards)
 * @param filterTerm Initial search filter term for flashcard content
 * @param context Context for launching flashcard study activity
 * @param fragmentToNotify Fragment to notify when content loading is complete
 */
class FlashcardsMyStudydriveContentAdapterK(
    private val type: NewsfeedContentType,
    private var filterTerm: String,
    private val context: Context,
    fragmentToNotify: MyStudydriveContentFragmentK
) : RecyclerView.Adapter<FlashCardStackViewHolder>() {

    var isContentLoaded = false
        private set

    private var visibleFlashCardStackItems = ArrayList<FlashCardStackFeedItem>()
    /**
     * Blocks further stack launches for 500 ms after one has started.
     */
    private var openFlashCardStackInProgress = false

    init {
        getFeed(fragmentToNotify)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlashCardStackViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.viewholder_flash_card_stack_item, parent, false)
        return FlashCardStackViewHolder(view, this)
    }

    override fun onBindViewHolder(holder: FlashCardStackViewHolder, position: Int) {
        holder.setContent(visibleFlashCardStackItems[position], type)
    }

    override fun getItemCount(): Int {
        return visibleFlashCardStackItems.size
    }

    /**
     * Opens the flashcard study activity for a specific flashcard stack.
     * Implements debounced clicking to prevent multiple rapid activity launches.
     * Adds the flashcard stack to back stack for navigation purposes.
     * 
     * @param id Flashcard content ID to open
     */
    fun openFlashcardStackViewHolder(id: Int) {
        // A second tap within 500 ms of a launch is ignored entirely.
        if (openFlashCardStackInProgress) {
            return // Prevent multiple rapid clicks
        }
        openFlashCardStackInProgress = true
        
        val intent = Intent(context, StudyFlashCardActivityK::class.java).apply {
            // The activity receives the stack id under the "content_source_id" key.
            putExtra("content_source_id", id)
        }
        
        // Add to back stack for navigation history
        Backstack.getInstance().addToBackStack(
            BackStackItem(id, "", "", StudyFlashCardActivityK::class.java, null)
        )
        
        context.startActivity(intent)
        
        // Reset the flag after a short delay
        Handler(Looper.getMainLooper()).postDelayed({ 
            openFlashCardStackInProgress = false 
        }, 500)
    }

    /**
     * Retrieves flashcard content from cache or API based on the content type
     */
    private fun getFeed(fragmentToNotify: MyStudydriveContentFragmentK) {
        // The cached stack list is reused only when it is non-null, non-empty and matches the
        // stored count. Otherwise it is fetched again and the cache is overwritten.
        if (type == NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_FLASHCARDS) {
            // Check cache first for my flashcards
            if (AppDataHolder.getInstance().myFlashcards != null && 
                AppDataHolder.getInstance().myFlashcards.flashCardStack.isNotEmpty() &&
                AppDataHolder.getInstance().myFlashcards.flashCardStack.size == AppDataHolder.getInstance().myFlashcardsCount) {
                setupFlashcards(AppDataHolder.getInstance().myFlashcards, fragmentToNotify)
            } else {
                // Load from API if not cached
                ApiClient.getInstance().getMyFlashCardStackFeed("time")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<FlashCardStackFeed> {
                        override fun onSubscribe(d: Disposable) {}
                        override fun onNext(flashCardStackFeed: FlashCardStackFeed) {
                            // The feed is cached first because filterContent reads its list from
                            // AppDataHolder.
                            AppDataHolder.getInstance().myFlashcards = flashCardStackFeed
                            setupFlashcards(flashCardStackFeed, fragmentToNotify)
                        }
                        override fun onError(e: Throwable) {
                            fragmentToNotify.contentLoaded(visibleFlashCardStackItems.size, this@FlashcardsMyStudydriveContentAdapterK)
                        }
                        override fun onComplete() {}
                    })
            }
        } else if (type == NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_FLASHCARDS) {
            // Check cache first for followed flashcards
            if (AppDataHolder.getInstance().myFollowedFlashcards != null && 
                AppDataHolder.getInstance().myFollowedFlashcards.flashCardStack.isNotEmpty() &&
                AppDataHolder.getInstance().myFollowedFlashcards.flashCardStack.size == AppDataHolder.getInstance().myFollowedFlashcardsCount) {
                setupFlashcards(AppDataHolder.getInstance().myFollowedFlashcards, fragmentToNotify)
            } else {
                // Load from API if not cached
                ApiClient.getInstance().getFollowedFlashCardStackFeed("time")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<FlashCardStackFeed> {
                        override fun onSubscribe(d: Disposable) {}
                        override fun onNext(flashCardStackFeed: FlashCardStackFeed) {
                            AppDataHolder.getInstance().myFollowedFlashcards = flashCardStackFeed
                            setupFlashcards(flashCardStackFeed, fragmentToNotify)
                        }
                        override fun onError(e: Throwable) {
                            fragmentToNotify.contentLoaded(visibleFlashCardStackItems.size, this@FlashcardsMyStudydriveContentAdapterK)
                        }
                        override fun onComplete() {}
                    })
            }
        }
    }

    /**
     * Sets up the flashcard list with optional filtering and notifies the parent fragment
     */
    private fun setupFlashcards(flashCardStackFeed: FlashCardStackFeed, fragmentToNotify: MyStudydriveContentFragmentK) {
        // With a non-empty filterTerm, the list is built by filterContent from the cache.
        // filterContent also keeps the term, so reloads reapply it.
        if (filterTerm == "") {
            // Copies the list so that filtering never modifies the cached feed.
            visibleFlashCardStackItems = ArrayList(flashCardStackFeed.flashCardStack)
        } else {
            filterContent(filterTerm)
        }
        isContentLoaded = true
        // The count reported is the filtered count.
        fragmentToNotify.contentLoaded(visibleFlashCardStackItems.size, this)
    }

    /**
     * Clears all search filters and restores the full flashcard list
     */
    fun clearFilters() {
        visibleFlashCardStackItems = ArrayList()
        visibleFlashCardStackItems.addAll(getStoredList())
        notifyContentRefreshed()
    }

    /**
     * Notifies RecyclerView that the entire content has been refreshed
     */
    private fun notifyContentRefreshed() {
        notifyItemRangeChanged(0, visibleFlashCardStackItems.size)
        notifyDataSetChanged()
    }

    /**
     * Gets the stored flashcard list based on content type for filtering operations
     */
    private fun getStoredList(): ArrayList<FlashCardStackFeedItem> {
        // Returns a copy of the cache filled by getFeed. Any other type yields an empty list.
        return when (type) {
            NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_FLASHCARDS -> 
                ArrayList(AppDataHolder.getInstance().myFlashcards.flashCardStack)
            NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_FLASHCARDS -> 
                ArrayList(AppDataHolder.getInstance().myFollowedFlashcards.flashCardStack)
            else -> ArrayList()
        }
    }

    /**
     * Filters flashcard content based on search query.
     * Searches through flashcard title, tags, and user name.
     * Case-insensitive search implementation.
     * 
     * @param query Search term to filter flashcards by
     * @return Number of flashcards matching the search criteria
     */
    fun filterContent(query: String?): Int {
        if (query == null || query == "") {
            // The term is cleared so that a later setupFlashcards shows the unfiltered list.
            filterTerm = ""
            clearFilters()
        } else {
            // The query is remembered so that setupFlashcards reapplies it.
            this.filterTerm = query
            val filteredFlashCardStackItems = ArrayList<FlashCardStackFeedItem>()
            
            // Search through all stored flashcard stacks
            for (flashCardStackFeedItem in getStoredList()) {
                // A stack is kept if its title, any tag or its user name contains the query.
                // Unlike documents, a null title does not exclude it.
                var matchesSearch = false

                // Search in flashcard title
                if (flashCardStackFeedItem.title != null && 
                    flashCardStackFeedItem.title.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault()))) {
                    matchesSearch = true
                }

                // Search in flashcard tags
                if (flashCardStackFeedItem.tags != null) {
                    // Iteration continues after a matching tag. The result is the same; it only
                    // costs extra comparisons.
                    for (tag in flashCardStackFeedItem.tags) {
                        if (tag.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault()))) {
                            matchesSearch = true
                        }
                    }
                }

                // Search in user name
                if (flashCardStackFeedItem.userData != null && 
                    flashCardStackFeedItem.userData.name != null &&
                    flashCardStackFeedItem.userData.userId != 0 &&
                    flashCardStackFeedItem.userData.name.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault()))) {
                    matchesSearch = true
                }

                if (matchesSearch) {
                    filteredFlashCardStackItems.add(flashCardStackFeedItem)
                }
            }
            
            visibleFlashCardStackItems = filteredFlashCardStackItems
            // Full refresh because the number of visible stacks can change arbitrarily.
            notifyDataSetChanged()
        }
        return visibleFlashCardStackItems.size
    }
}
