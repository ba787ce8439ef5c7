/*
 * Base class for career feed pages that pages content into a RecyclerView as the user scrolls. The
 * companion factory picks a concrete subclass by content type and packs its arguments;
 * onCreateView reads them back. After initialize sets up the adapter once, setupPagination starts
 * the first load and attaches a scroll listener that asks for the next page near the list end. The
 * flags requestInProgress and newsFeedHasMoreItemsThanLoaded, the page counter and the loading
 * adapter's state together decide whether a scroll may start a load. A sticky USER_VERIFIED event,
 * or refresh, resets the page counter and reloads from the start.
 */
package de.gallenor.veed.career.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.career.ui.fragment.career_feed.CareerCornerJobVibeFragment
import de.gallenor.veed.career.ui.fragment.career_feed.CareerCornerJobsPagerFragment
import de.gallenor.veed.career.ui.fragment.career_feed.CareerProfileFragment
import de.gallenor.veed.career.ui.fragment.career_feed.CompaniesFeedFragment
import de.gallenor.veed.career.ui.fragment.career_feed.UsefulLinksFeedFragment
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.fragment.navigation.FragmentVisibility
import de.gallenor.veed.ui.helper.item_decoration.MarginItemDecoration
import de.gallenor.veed.ui.helper.newsfeed.FeedContentOrderType
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.helper.refresh_recycler_view.RefreshLayoutManager
import de.gallenor.veed.ui.view.refresh_decoration.IRefreshDecor
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class CareerFeedFragment: Fragment(), FragmentVisibility {
    var isPrimary = false

    var isInitialized = false

    var requestInProgress = false

    var fragmentPosition = 0

    /**
     * Raised once per next-page trigger and set back to 0 by resetCurrentNewsfeedPage.
     */
    protected var currentNewsfeedPage = 0
    var newsFeedHasMoreItemsThanLoaded = true

    var lastFeedDateTime: String? = null

    var loadingStateAdapter: LoadingStateAdapterK? = null

    var careerContentType: FeedContentType? = null
    var feedContentOrderType: FeedContentOrderType? = null
    protected var listItemDecoration: MarginItemDecoration? = null
    var refreshDecor: IRefreshDecor? = null

    /**
     * Number of items left below the visible window at which the next page is requested.
     */
    private val VISIBLE_ITEMS_TRESHOLD = 5
    /**
     * Last visible range reported to visibleItemsChanged, kept so that only changes are passed on.
     */
    private var firstVisible = 0
    private var lastVisible = 0

    override var fragmentVisible: Boolean? = null

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Missing arguments or a missing key both leave the flag false.
        isPrimary = arguments?.getBoolean(FEED_PRIMARY_ITEM)?:false
        // Stays null when there are no arguments; newsfeedContentType reads the same key again
        // later if needed.
        careerContentType = arguments?.getSerializable(FEED_FRAGMENT_CONTENT_TYPE) as FeedContentType?
        return null
    }

    open fun initialize() {
        // Guards against creating the adapter twice when initialize is called repeatedly.
        if(isInitialized)
            return

        setupRecyclerViewAdapter()

        isInitialized = true
    }

    fun setupPagination(view: RecyclerView?) {
        // The first load replaces content and runs even when no view is given, so a null view
        // still gets data.
        loadNewContent(true, LoadingStateAdapterK.State.INIT_LOADING)
        // Scroll paging stays off until something sets this back to true, usually after a load
        // shows that more items exist.
        newsFeedHasMoreItemsThanLoaded = false
        if(view == null){
            return
        }

        view.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Subclasses hear only about changed ranges.
                val refreshLayoutManager = recyclerView.layoutManager as? RefreshLayoutManager
                if(refreshLayoutManager != null) {
                    val firstVisibleItem = refreshLayoutManager.findFirstVisibleItemPosition()
                    val lastVisibleItem = refreshLayoutManager.findLastVisibleItemPosition()
                    // Both fields start at 0, so a first range of 0..0 is not reported.
                    if(firstVisibleItem != this@CareerFeedFragment.firstVisible || lastVisibleItem != this@CareerFeedFragment.lastVisible){
                        this@CareerFeedFragment.firstVisible = firstVisibleItem
                        this@CareerFeedFragment.lastVisible = lastVisibleItem
                        visibleItemsChanged(firstVisibleItem, lastVisibleItem)
                    }
                }

                // A next page is only considered when no request is running and more items are
                // expected.
                if(!requestInProgress && newsFeedHasMoreItemsThanLoaded) {
                    // A null adapter gives a null state, which is not IDLE, so without an adapter
                    // no paging happens.
                    if(loadingStateAdapter?.getState() != LoadingStateAdapterK.State.IDLE){
                        //if not idle then we do not load more data
                        return
                    }
                    // Counts the attached child views, about the number of rows on screen.
                    val pastVisibleItems = recyclerView.childCount

                    val totalItemCount = (recyclerView.layoutManager as RefreshLayoutManager).itemCount

                    val firstVisibleItem = (recyclerView.layoutManager as RefreshLayoutManager)
                        .findFirstVisibleItemPosition()

                    val lastVisibleItem = (recyclerView.layoutManager as RefreshLayoutManager)
                        .findLastVisibleItemPosition()
                    // Example: 40 items, 10 children, first visible 25 gives 30 <= 30, so a page
                    // loads; with first visible 24 it gives 30 <= 29 and nothing loads.
                    if (totalItemCount - pastVisibleItems <= VISIBLE_ITEMS_TRESHOLD + firstVisibleItem) {
                        currentNewsfeedPage++

                        when (careerContentType) {
                            //only these require paged data
                            FeedContentType.SEARCH_COMPANIES,
                            FeedContentType.JOB_VIBE_ALL_JOBS,
                            FeedContentType.JOB_VIBE_SAVED_JOBS -> {
                                // Keeps existing items (override false) and shows the next-page
                                // loading state.
                                loadNewContent(false, LoadingStateAdapterK.State.LOADING_NEXT_PAGE)
                            }
                            else -> {}
                        }
                    }
                }
            }
        });
    }


    /**
     * Called on the main scroll path with the new first and last visible positions; the default
     * does nothing.
     */
    open fun visibleItemsChanged(firstVisibleItem : Int, lastVisibleItem : Int){
        //overwrite
    }

    abstract fun setupRecyclerViewAdapter()
    abstract fun getRecyclerViewAdapter(): RecyclerView.Adapter<*>?

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    open fun onMessageEvent(event: MessageEvent) {
        // Only this exact message triggers a reload; the event is sticky, so one posted before
        // registration is still delivered.
        if (event.message == "USER_VERIFIED") {
            resetCurrentNewsfeedPage()
            refreshContentAndToolbar()
        }
    }

    protected abstract fun clearItemsinRecyclerViewAdapter()

    open fun refreshContentAndToolbar() {
        // Reloads from scratch, then asks the hosting activity, if it is a
        // NavigationFeedActivityK, to refresh itself too.
        loadNewContent(true, LoadingStateAdapterK.State.REFRESH)
        if(activity is NavigationFeedActivityK){
            (activity as NavigationFeedActivityK).refreshMyself(false)
        }
    }

    /**
     * Does nothing while no loading adapter is set.
     */
    fun setLoadState(state: LoadingStateAdapterK.State?) {
        if (loadingStateAdapter != null) {
            if (loadingStateAdapter != null) {
                loadingStateAdapter!!.setState(state!!)
            }
        }
    }

    /**
     * The state is shown first, then the page counter is reset before the reload uses it.
     */
    fun refresh() {
        setLoadState(LoadingStateAdapterK.State.REFRESH)
        resetCurrentNewsfeedPage()
        refreshContentAndToolbar()
    }

    fun resetCurrentNewsfeedPage(){
        currentNewsfeedPage = 0
    }

    abstract fun getResultCountText(): String;

    abstract fun loadNewContent(overrideContent: Boolean, loadState: LoadingStateAdapterK.State?)

    /**
     * Reads the content type from the arguments only when it is still null, then keeps it in
     * careerContentType.
     */
    val newsfeedContentType: FeedContentType? get() {
        if (careerContentType == null) {
            careerContentType = arguments?.getSerializable(FEED_FRAGMENT_CONTENT_TYPE) as FeedContentType?
        }
        return careerContentType
    }

    companion object {
        const val FEED_FRAGMENT_CONTENT_TYPE = "newsfeedContentType"
        const val FEED_FRAGMENT_CONTENT_SOURCE_ID = "content_source_id"
        const val FEED_FRAGMENT_CONTENT_ORDER_TYPE = "newsfeedContentOrderType"
        const val FEED_FRAGMENT_POSITION = "FEED_FRAGMENT_POSITION"
        const val FEED_PRIMARY_ITEM = "FEED_PRIMARY_ITEM"

        /**
         * Returns null for any content type without a matching subclass; the arguments are built
         * either way but attached only to a created fragment.
         */
        fun createInstance(position: Int, contentType: FeedContentType?, primary: Boolean?): CareerFeedFragment? {
            var newFragment: CareerFeedFragment? = null
            when (contentType) {
                FeedContentType.CAREER_CORNER_PROFILE -> {
                    newFragment = CareerProfileFragment()
                }

                FeedContentType.SEARCH_COMPANIES -> {
                    newFragment = CompaniesFeedFragment()
                }

                FeedContentType.CAREER_USEFUL_LINKS -> {
                    newFragment = UsefulLinksFeedFragment()
                }
                FeedContentType.CAREER_CORNER_JOBS -> {
                    newFragment = CareerCornerJobsPagerFragment()
                }
                FeedContentType.JOB_VIBE -> {
                    newFragment = CareerCornerJobVibeFragment()
                }

                else -> {}
            }

            //putting arguments to the fragment (similar to intent extras)
            val args = Bundle()
            args.putSerializable(FEED_FRAGMENT_CONTENT_TYPE, contentType)
            // Every fragment gets the same source id of 1.
            var contentTypeId = 1

            args.putInt(FEED_FRAGMENT_CONTENT_SOURCE_ID, contentTypeId)
            args.putInt(FEED_FRAGMENT_POSITION, position)
            // A null primary flag is stored as false, which matches the default in onCreateView.
            args.putBoolean(FEED_PRIMARY_ITEM, primary ?: false)

            newFragment?.arguments = args

            return newFragment
        }
    }
}
