/*
 * Loads a feed of flash card stacks from the API client and shows them in a RecyclerView, with
 * items whose notificationId is 999 shown as sponsored banner slots. loadNewNotifications picks a
 * request by content type, runs it on the io scheduler and handles the result on the main thread.
 * onNext stores the response in allFlashCardStackItems, then either filters it through
 * applyFilters or passes it straight to setItems. setItems diffs the new visible list against a
 * snapshot, dispatches the changes and reports IDLE or EMPTY to the fragment. Positions, view
 * types and stable ids all index into visibleFlashCardStackItems.
 */
package de.gallenor.veed.community_content.ui.adapter.newsfeed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.ui.adapter.diffutil_callback.FlashCardStackDiffCallback
import de.gallenor.veed.community_content.ui.fragment.feed.FeedFragment
import de.gallenor.veed.community_content.ui.viewHolder.newsfeed.XandrBannerViewHolder
import de.gallenor.veed.community_content.ui.viewHolder.study_material.StudyMaterialListViewHolder
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.filter.FeedFilterCollection
import de.gallenor.veed.entities.flash_cards.FlashCardStack
import de.gallenor.veed.entities.newsfeed.FlashCardStackFeed
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK
import de.gallenor.veed.ui.helper.newsfeed.FeedContentOrderType
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.helper.newsfeed.Navigation

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * pFeedFragment receives load state, paging, refresh and scroll callbacks; contentType is
 * force-unwrapped when binding flash card rows, so those rows need it non-null.
 */
class FlashCardFeedRecyclerViewAdapter(
    var pFeedFragment: FeedFragment?,
    val contentType: FeedContentType?
) : StateAdapterK() {

    /**
     * Set by applyFilters to whether a filter collection was passed, and forwarded to the
     * fragment's loading state adapter.
     */
    var showingFilteredResults: Boolean = false
    private var openFlashCardStackInProgress: Boolean = false

    /**
     * Holds the unfiltered list from the latest response only; onNext replaces it rather than
     * appending.
     */
    private var allFlashCardStackItems: ArrayList<FlashCardStack> = ArrayList()
    /**
     * Source for every position, view type, item id and the item count.
     */
    private var visibleFlashCardStackItems: ArrayList<FlashCardStack> = ArrayList()

    private val FLASHCARD_POST = 1
    private val SPONSORED_POST = 2

    /**
     * Maps a banner item's id to the order it was first seen; e.g. banner ids 7 then 3 map to 0
     * and 1. Only clearData removes entries, so a banner keeps its index across reloads.
     */
    var bannersFound: HashMap<Int, Int> = HashMap()

    var currentFirstVisible = 0
    var currentLastVisible = 3

    init {
        // getItemId uses each stack's id, so ids must be unique within the visible list.
        setHasStableIds(true)
    }

    /**
     * Also detaches the fragment, after which load results and state changes no longer reach any
     * fragment.
     */
    fun clearData() {
        allFlashCardStackItems.clear()
        visibleFlashCardStackItems.clear()
        pFeedFragment = null
        bannersFound.clear()
    }

    override fun getData(): ArrayList<*>? {
        // Returns the live visible list, not a copy.
        return visibleFlashCardStackItems
    }

    // items with notificationId 999 are sponsored banner slots
    override fun getItemViewType(position: Int): Int {
        return when {
            // The size check covers an empty list; with no rows, FLASHCARD_POST is returned
            // without indexing.
            visibleFlashCardStackItems.size > 0 -> {
                if (visibleFlashCardStackItems[position].notificationId == 999) {
                    SPONSORED_POST
                }
                else {
                    FLASHCARD_POST
                }
            }
            else -> FLASHCARD_POST
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if(viewType == FLASHCARD_POST) {
            val v: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.viewholder_study_material_list, parent, false)
            StudyMaterialListViewHolder(v)
        } else {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_xandr_banner, parent, false)
            XandrBannerViewHolder(v)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatches on the same view type that onCreateViewHolder used, so each holder cast
        // matches the inflated holder.
        if(this.getItemViewType(position) == FLASHCARD_POST) {
            val question = visibleFlashCardStackItems[position]
            (holder as StudyMaterialListViewHolder).setContent(question, this.contentType!!, true)
        } else {
            // The banner location depends only on the adapter's contentType; position goes to the
            // holder so each slot can be told apart.
            if (contentType == FeedContentType.COURSE_FLASH_CARDS) {
                (holder as XandrBannerViewHolder).setup(
                    "flashcards_index",
                    position,
                    this,
                    XandrBannerViewHolder.BANNER_LOCATION.COURSE_FLASHCARDS
                )
            }
            else {
                (holder as XandrBannerViewHolder).setup(
                    "flashcards_index",
                    position,
                    this,
                    XandrBannerViewHolder.BANNER_LOCATION.FLASHCARD
                )
            }
        }
    }

    override fun getItemCount() : Int {
        // While the state is INIT_LOADING the adapter reports zero rows even if visible items
        // exist.
        return if(state == LoadingStateAdapterK.State.INIT_LOADING) 0 else visibleFlashCardStackItems.size
    }

    /**
     * Returns the unfiltered list itself.
     */
    fun getAllFlashcardStacks(): List<FlashCardStack>? {
        return allFlashCardStackItems
    }

    override fun getItemId(position: Int): Long {
        return visibleFlashCardStackItems[position].id.toLong()
    }

    fun loadNewNotifications(newsfeedContentType: FeedContentType?, courseId : Int, sortType: FeedContentOrderType?, page : Int, shouldClearLoadedNotifications : Boolean, filterIds: String?) {
        // sortType is force-unwrapped, so a null sort order throws before any request is made.
        loadNotifications(newsfeedContentType, courseId, sortType!!, page, shouldClearLoadedNotifications, filterIds)
    }

    private fun loadNotifications(newsfeedContentType: FeedContentType?, courseId : Int, sortType: FeedContentOrderType, page : Int, shouldClearLoadedNotifications : Boolean, filterIds: String?) {
        // A clearing load always requests page 0 and drops filterIds, so a refresh fetches the
        // unfiltered first page.
        val pageToRequest = if(shouldClearLoadedNotifications) 0 else page
        var filterIdsFinal = if(shouldClearLoadedNotifications) null else filterIds

        // Any order type not listed maps to an empty order name.
        val orderName = when(sortType) {
            FeedContentOrderType.NEWEST -> "time"
            FeedContentOrderType.RATING -> "rating"
            FeedContentOrderType.STUDIERS -> "studies"
            else -> ""
        }

        var subject: Observable<FlashCardStackFeed>? = null
        // Only the course feed sends page and filter ids; the other three requests take just the
        // order. Any other type, null included, returns without a request and without notifying
        // refresh completion.
        when(newsfeedContentType) {
            FeedContentType.COURSE_FLASH_CARDS -> subject = ApiClientOAuth.getInstance()
                .getFlashCardStackFeed("", 0, courseId, orderName, pageToRequest, filterIdsFinal)
            FeedContentType.USERS_UPLOADED_FLASHCARDS -> subject = ApiClientOAuth.getInstance()
                .getUserUploadedFlashcardFeed(courseId, orderName)
            FeedContentType.MY_FLASH_CARDS -> subject = ApiClientOAuth.getInstance()
                .getMyFlashCardStackFeed(orderName)
            FeedContentType.MY_FOLLOWED_FLASH_CARDS -> subject = ApiClientOAuth.getInstance()
                .getFollowedFlashCardStackFeed(orderName)
            else -> return
        }

        // Network work runs on the io scheduler and callbacks on the main thread, so list changes
        // and notify calls happen on the UI thread.
        subject!!.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object :
            Observer<FlashCardStackFeed> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(flashCardStackFeed: FlashCardStackFeed) {
                // Replaces the unfiltered list with this response.
                allFlashCardStackItems = flashCardStackFeed.flashCardStack as ArrayList<FlashCardStack>
                when (newsfeedContentType) {
                    // These three types rebuild the visible list from the stored feed filter,
                    // which always replaces every row and scrolls to top; the response's paging
                    // data is not passed to the fragment here.
                    FeedContentType.USERS_UPLOADED_FLASHCARDS, FeedContentType.MY_FLASH_CARDS, FeedContentType.MY_FOLLOWED_FLASH_CARDS -> applyFilters(
                        AppDataHolder.getInstance().getFeedFilter(newsfeedContentType, false)
                    )
                    else -> {
                        // Only the course feed reaches this branch, since other types returned
                        // before the request; its total becomes the tab count.
                        if (newsfeedContentType == FeedContentType.COURSE_FLASH_CARDS) {
                            setCardCountInTabs(flashCardStackFeed.total)
                        }
                        // A copy is passed; when not clearing, the page is appended, e.g. 20
                        // visible rows plus 20 new gives 40.
                        setItems(ArrayList(allFlashCardStackItems), shouldClearLoadedNotifications)
                        pFeedFragment?.setLastFeedDate(flashCardStackFeed.referanceTime)
                        pFeedFragment?.setNewsFeedHasMoreItemsToLoad(flashCardStackFeed.hasMore())

                        // Page 0 covers both the first load and a refresh.
                        if (pageToRequest == 0) {
                            pFeedFragment?.scrollToTop()
                        }
                    }
                }
                // Runs after either branch.
                pFeedFragment?.notifyRefreshComplete()
            }

            override fun onError(e: Throwable) {
                // Rows already shown are kept on failure; the state becomes IDLE if any exist,
                // EMPTY otherwise.
                pFeedFragment?.setLoadState(
                    if (visibleFlashCardStackItems.size > 0) LoadingStateAdapterK.State.IDLE else LoadingStateAdapterK.State.EMPTY
                )
                pFeedFragment?.notifyRefreshComplete()
            }
            override fun onComplete() {}
        })
    }

    fun setItems(newFlashCardStack: ArrayList<FlashCardStack>, replaceAll: Boolean) {
        // remember the order in which banner items first appear
        for(material in newFlashCardStack) {
            if(material.notificationId == 999 && !this.bannersFound.containsKey(material.id)) {
                // The map size before insertion is the next index, so indices run 0, 1, 2 without
                // gaps.
                this.bannersFound[material.id] = bannersFound.size
            }
        }

        // Snapshot taken before the list changes, so the diff compares the true previous rows.
        val oldItems: ArrayList<FlashCardStack> = ArrayList(visibleFlashCardStackItems)

        if(replaceAll) {
            // When replacing, the diff sees only the new rows on the new side, so dropped rows are
            // dispatched as removals.
            visibleFlashCardStackItems = ArrayList()
        }

        visibleFlashCardStackItems.addAll(newFlashCardStack)

        val diffCallback = FlashCardStackDiffCallback(oldItems, visibleFlashCardStackItems)
        // Computed synchronously on the calling thread, which is the main thread when called from
        // onNext.
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        diffResult.dispatchUpdatesTo(this)
        oldItems.clear()

        // Reported after every update, so an empty result always switches the fragment to EMPTY.
        pFeedFragment?.setLoadState(
            if (visibleFlashCardStackItems.size > 0) LoadingStateAdapterK.State.IDLE else LoadingStateAdapterK.State.EMPTY
        )
    }

    private fun setCardCountInTabs(count: Int) {
        // The count only reaches the tabs when the fragment's activity is a
        // NavigationFeedActivityK; otherwise it is dropped.
        if (pFeedFragment?.activity is NavigationFeedActivityK) {
            val tabs = (pFeedFragment?.activity as NavigationFeedActivityK).customTabLayoutNew
            tabs?.setTabCounts(pFeedFragment?.getSourceKey(), -1, -1, count)
        }
    }

    fun synchronizeFlashCardItemChanged(flashCardStack: FlashCardStack) {
        // Copies the listed fields onto the first visible stack with a matching id and notifies
        // only that row; stacks not currently visible are left alone.
        for (questionToEdit in visibleFlashCardStackItems) {
            if (questionToEdit.id == flashCardStack.id) {
                questionToEdit.isFavoured = flashCardStack.isFavoured
                questionToEdit.userStarScore = flashCardStack.userStarScore
                questionToEdit.starScore = flashCardStack.starScore
                questionToEdit.numberRatings = flashCardStack.numberRatings
                questionToEdit.contentName = flashCardStack.contentName
                questionToEdit.courseId = flashCardStack.courseId
                questionToEdit.courseName = flashCardStack.courseName
                val index = visibleFlashCardStackItems.indexOf(questionToEdit)
                notifyItemChanged(index, questionToEdit)
                break
            }
        }
    }

    fun applyFilters(filterCollection: FeedFilterCollection?) {
        if (filterCollection != null) {
            val filteredItems = ArrayList<FlashCardStack>()
            for (item in allFlashCardStackItems) {
                // Banner slots pass every filter, so filtered results keep their banners.
                if (filterCollection.isMatchingItemForFilters(item) || (item.notificationId == 999)) {
                    filteredItems.add(item)
                }
            }

            setItems(filteredItems, true)
        } else {
            // With no filter every stored item is shown; setItems copies the references into a
            // fresh visible list.
            setItems(allFlashCardStackItems, true)
        }

        showingFilteredResults = filterCollection != null
        pFeedFragment?.loadingStateAdapter?.setFilteredResults(showingFilteredResults)
        // Each filter change returns the list to its top.
        pFeedFragment?.scrollToTop()
    }

    //region Navigation
    fun openFlashcardStackViewHolder(flashCardStackId: Int) {
        (pFeedFragment?.context as BackStackActivity).navigateTo(
            Navigation.Destination.ACTIVITY_FRAGMENT,
            ContentSource("de.gallenor.veed.community_content.ui.fragment.flash_card.FlashCardDetailFragment", flashCardStackId,""),
            false
        )
    }
    //endregion
}
