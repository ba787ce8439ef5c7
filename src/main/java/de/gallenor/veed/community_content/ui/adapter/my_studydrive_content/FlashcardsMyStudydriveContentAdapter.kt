/*
 * Shows a filterable list of flashcard stacks for one of two feed types, backed by a list cached
 * on the parent MyStudydriveContentPagerFragment. Construction reads that cache for the adapter's
 * type; if it is null, the list is requested from ApiClientOAuth on an IO thread, stored in the
 * parent, and handled on the main thread. setupFlashcards then fills the visible list, marks
 * content as loaded and reports the item count to the fragment. Filtering and clearing always
 * rebuild the visible list from a copy of the parent's cache, so the parent holds the full list
 * and this adapter holds only a derived view of it.
 */
package de.gallenor.veed.community_content.ui.adapter.my_studydrive_content

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.ui.fragment.my_studydrive_content.MyStudydriveContentFragment
import de.gallenor.veed.community_content.ui.fragment.my_studydrive_content.MyStudydriveContentPagerFragment
import de.gallenor.veed.community_content.ui.viewHolder.study_material.StudyMaterialListViewHolder
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.flash_cards.FlashCardStack
import de.gallenor.veed.entities.newsfeed.FlashCardStackFeed
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.helper.newsfeed.Navigation
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale

/**
 * The filterTerm passed in is applied once data is available; afterwards filterContent replaces
 * it.
 */
class FlashcardsMyStudydriveContentAdapter(private val type: FeedContentType, private var filterTerm: String, private val context: Context, private val fragmentToNotify: MyStudydriveContentFragment) : StateAdapterK() {

    /**
     * Set to true only in setupFlashcards, so it stays false when the request fails or the type is
     * not one of the two flashcard feeds.
     */
    var isContentLoaded = false
        private set
    /**
     * Replaced rather than mutated on each filter, and bound positions index into this list.
     */
    private var visibleFlashCardStackItems: ArrayList<FlashCardStack> = ArrayList<FlashCardStack>()
    private var openFlashCardStackInProgress = false

    override fun getData(): ArrayList<*>? =
        visibleFlashCardStackItems

    /**
     * Starts loading immediately, so fragmentToNotify must already have a
     * MyStudydriveContentPagerFragment as its parent, or the casts in getFeedData fail.
     */
    init {
        visibleFlashCardStackItems = ArrayList<FlashCardStack>()
        getFeed(fragmentToNotify)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StudyMaterialListViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.viewholder_study_material_list, parent, false)
        return StudyMaterialListViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as StudyMaterialListViewHolder).setContent(visibleFlashCardStackItems[position], type, true)
    }

    override fun getItemCount(): Int {
        return visibleFlashCardStackItems.size
    }

    /**
     * Debounces taps: a tap at 0 ms navigates, a tap at 300 ms returns early, and a tap at 600 ms
     * navigates again.
     */
    fun openFlashcardStackViewHolder(position: Int) {
        if(openFlashCardStackInProgress) return
        openFlashCardStackInProgress = true
        (context as BackStackActivity).navigateTo(Navigation.Destination.ACTIVITY_FRAGMENT, ContentSource("de.gallenor.veed.community_content.ui.fragment.flash_card.FlashCardDetailFragment", position, ""), false)
        Handler(Looper.getMainLooper()).postDelayed({ openFlashCardStackInProgress = false }, 500)
    }

    /**
     * Null means either that the parent has no list yet or that the type is not one of the two
     * flashcard feeds.
     */
    private fun getFeedData(): List<FlashCardStack>? {
        when(type) {
            FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FLASHCARDS -> return (fragmentToNotify.parentFragment as MyStudydriveContentPagerFragment).myFlashcards
            FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_FLASHCARDS -> return (fragmentToNotify.parentFragment as MyStudydriveContentPagerFragment).myFollowedFlashcards
            else -> {}
        }
        return null
    }

    /**
     * Storing the result in the parent lets a later adapter of the same type skip the network
     * request, because getFeed checks getFeedData first.
     */
    private fun setFeedData(feed: FlashCardStackFeed) {
        when(type) {
            FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FLASHCARDS -> (fragmentToNotify.parentFragment as MyStudydriveContentPagerFragment).myFlashcards = feed.flashCardStack
            FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_FLASHCARDS -> (fragmentToNotify.parentFragment as MyStudydriveContentPagerFragment).myFollowedFlashcards = feed.flashCardStack
            else -> {}
        }
    }

    private fun getFeed(fragment: MyStudydriveContentFragment) {
        // If data is not already loaded, load it
        if (getFeedData() == null) {
            // Stays null for any other type, and getFeed then returns without ever calling
            // contentLoaded.
            var myFlashCardStackFeed : Observable<FlashCardStackFeed>? = null
            when(type) {
                FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FLASHCARDS -> myFlashCardStackFeed = ApiClientOAuth.getInstance().getMyFlashCardStackFeed("time")
                FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_FLASHCARDS -> myFlashCardStackFeed = ApiClientOAuth.getInstance().getFollowedFlashCardStackFeed("time")
                else -> {}
            }

            if (myFlashCardStackFeed == null) {
                return
            }

            // The request runs on an IO thread, and the callbacks run on the main thread, where
            // the adapter and fragment can be touched.
            myFlashCardStackFeed.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object: Observer<FlashCardStackFeed> {
                        override fun onSubscribe(d: Disposable) {}
                        override fun onNext(flashCardStackFeed: FlashCardStackFeed) {
                            // If the fragment is detached, the result is dropped and is not cached
                            // in the parent.
                            if (!fragment.isAdded) return
                            setFeedData(flashCardStackFeed)
                            setupFlashcards(flashCardStackFeed.flashCardStack, fragment)
                        }
                        // On error isContentLoaded stays false and the fragment is told loading ended.
                        override fun onError(e: Throwable) {
                            if (fragment.isAdded) fragment.contentLoaded(visibleFlashCardStackItems.size)
                        }
                        override fun onComplete() {}
                    })
        }
        // else, set up UI with existing data
        else {
            // On the cached path, contentLoaded runs synchronously, during construction.
            setupFlashcards(getFeedData()!!, fragment)
        }
    }

    private fun setupFlashcards(list: List<FlashCardStack>, fragment: MyStudydriveContentFragment) {
        // An empty term copies the full list; otherwise filterContent rereads the parent's list,
        // which setFeedData has already filled on the network path.
        if(filterTerm == ""){
            visibleFlashCardStackItems = ArrayList<FlashCardStack>(list)
        } else {
            filterContent(filterTerm)
        }
        isContentLoaded = true

        fragment.contentLoaded(visibleFlashCardStackItems.size)
    }

    /**
     * Shows the whole cached list, or an empty list if nothing is cached; it does not reset
     * filterTerm itself.
     */
    fun clearFilters() {
        visibleFlashCardStackItems = ArrayList<FlashCardStack>()
        visibleFlashCardStackItems.addAll(getStoredList())
        this.notifyContentRefreshed()
    }

    private fun notifyContentRefreshed() {
        notifyItemRangeChanged(0, visibleFlashCardStackItems.size)
        notifyDataSetChanged()
    }

    /**
     * Returns a copy, so replacing or filling the visible list never changes the parent's list.
     */
    private fun getStoredList(): ArrayList<FlashCardStack> {
        val flashCardStacks = getFeedData() ?: return ArrayList<FlashCardStack>()
        return ArrayList<FlashCardStack>(flashCardStacks)
    }

    /**
     * Returns the number of visible items. A null or empty term clears the stored term and shows
     * everything.
     */
    fun filterContent(filterTerm: String?): Int {
        if (filterTerm == null || filterTerm == "") {
            this.filterTerm = ""
            clearFilters()
            return visibleFlashCardStackItems.size
        }
        this.filterTerm = filterTerm

        // A stack matches when the term is a substring of its title, of any tag or of its author
        // name, compared in lowercase, so "Bio" matches a title containing "biology".
        val itemsToDisplay = ArrayList<FlashCardStack>()
        for (mFlashcardStack in getStoredList()) {
            var matchesFilter = false
            // Title
            if (mFlashcardStack.contentName.lowercase(Locale.getDefault()).contains(filterTerm.lowercase(Locale.getDefault()))) {
                matchesFilter = true
            }
            // Tags
            if (mFlashcardStack.tags != null) {
                for (tag in mFlashcardStack.tags) {
                    // Tag and term are both lowercased, so matching ignores case.
                    if (tag.lowercase(Locale.getDefault()).contains(filterTerm.lowercase(Locale.getDefault()))) {
                        matchesFilter = true
                    }
                }
            }
            // User
            val userName = if (mFlashcardStack.userData != null) mFlashcardStack.userData!!.name else ""
            // The author name counts only when userData exists, the name is non-null and the
            // userId is not 0.
            if (mFlashcardStack.userData != null
                    && userName != null
                    && mFlashcardStack.userData!!.userId != 0
                    && userName.lowercase(Locale.getDefault()).contains(filterTerm.lowercase(Locale.getDefault()))) {
                matchesFilter = true
            }
            if (matchesFilter) {
                itemsToDisplay.add(mFlashcardStack)
            }
        }
        // Replaced as a new list, followed by a full refresh rather than per-item changes.
        visibleFlashCardStackItems = itemsToDisplay
        notifyDataSetChanged()
        return visibleFlashCardStackItems.size
    }
}
