/*
 * Base fragment for a paged, scrollable feed: it reads the feed type, order type, source id and
 * primary flag from its arguments, inflates a layout holding one RecyclerView, and leaves the
 * adapter and the actual loading to subclasses through setupRecyclerViewAdapter, loadNewContent
 * and getRecyclerViewAdapter. Setup runs in order: onCreateView binds the view and schedules
 * column measurement, onViewCreated installs margins and, only for the primary item, calls
 * initialize, which builds the adapter, attaches a next-page scroll listener and requests the
 * first load. Paging state (currentNewsfeedPage, newsFeedHasMoreItemsThanLoaded, lastFeedDateTime)
 * is shared between the scroll listener, the refresh paths and subclasses. A list/grid toggle
 * swaps decorations, span count and padding, and the grid column count is recomputed from the view
 * width after layout and configuration changes.
 */
package de.gallenor.veed.community_content.ui.fragment.feed

import android.content.res.Configuration
import android.os.Bundle
import android.transition.ChangeBounds
import android.transition.Fade
import android.transition.Transition
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.community_content.databinding.FragmentNewsfeedBinding
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.entities.backstack.SourceKey
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.module_provider.community_content.FeedFragmentProvider
import de.gallenor.veed.module_provider.community_content.FeedFragmentProvider.LayoutMode
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.fragment.navigation.FragmentVisibility
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.item_decoration.GridMarginItemDecoration
import de.gallenor.veed.ui.helper.item_decoration.MarginItemDecoration
import de.gallenor.veed.ui.helper.newsfeed.FeedContentOrderType
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.view.refresh_decoration.IRefreshDecor
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.floor
import kotlin.math.min

abstract class FeedFragment : FeedFragmentProvider(), FragmentVisibility {
    /**
     * Null until onCreateView; views are reached only through it, so most methods use safe calls
     * or check it first.
     */
    var binding: FragmentNewsfeedBinding? = null

    /**
     * Its state gates paging: the scroll listener requests a page only while it reports IDLE, and
     * setLoadState does nothing while this is null.
     */
    var loadingStateAdapter: LoadingStateAdapterK? = null
    override var fragmentVisible: Boolean? = null
    var refreshDecor: IRefreshDecor? = null

    /**
     * Guards initialize so the adapter, scroll listener and first load are set up once per view;
     * onViewCreated resets it for each new view.
     */
    var isInitialized: Boolean = false
    private var feedContentType: FeedContentType? = null
    private var feedContentOrderType: FeedContentOrderType? = null
    var isPrimary: Boolean = false
    var isPreview: Boolean = false
    var fragmentPosition: Int = 0

    /**
     * Raw column count measured from the view width, capped at 5; it stays 1 until measured, and
     * getSpanCount applies it only in grid mode for two feed types.
     */
    private var spanCount = 1

    /**
     * Set only in onCreateView; Bundle.getInt returns 0 for a missing key, so it is null only when
     * there are no arguments.
     */
    @get:JvmName("feedFragmentContentSourceIdValue") var feedFragmentContentSourceId: Int? = null
        private set

    var currentLayoutMode: LayoutMode = LayoutMode.LIST
    /**
     * Page index that starts at 0, is incremented before every scroll-triggered load and is reset
     * to 0 by refresh and by the USER_VERIFIED event.
     */
    protected var currentNewsfeedPage: Int = 0
    var lastFeedDateTime: String? = null
    /**
     * Starts true and is changed only through setNewsFeedHasMoreItemsToLoad; once false, scrolling
     * requests no further pages.
     */
    var newsFeedHasMoreItemsThanLoaded = true
    /**
     * A next page is requested once no more than this many items remain beyond the visible ones.
     */
    private val VISIBLE_ITEMS_TRESHOLD = 5

    /**
     * Built in setDecoration; changeViewMode dereferences both decorations with !!, so
     * setDecoration must have run before the mode is toggled.
     */
    protected var listItemDecoration: MarginItemDecoration? = null
    protected var gridItemDecoration: GridMarginItemDecoration? = null

    override fun setFragmentVisibility(visible: Boolean) {
        super.setFragmentVisibility(visible)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Missing arguments leave isPrimary false and both types null; onViewCreated reads the
        // same keys again.
        isPrimary = arguments?.getBoolean("FEED_PRIMARY_ITEM") ?: false
        feedContentType = arguments?.getSerializable("newsfeedContentType") as FeedContentType?
        feedContentOrderType =
            arguments?.getSerializable("newsfeedContentOrderType") as FeedContentOrderType?
        feedFragmentContentSourceId = arguments?.getInt("content_source_id")

        // only create the view and bind it, initialize other items in the onViewCreated method
        binding = FragmentNewsfeedBinding.inflate(layoutInflater)

        // A freshly inflated RecyclerView has not been laid out yet, so this call normally
        // registers the one-shot layout listener instead of measuring right away.
        calculateSpanCountByWidth()

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (binding != null) {
            try {
                // With null arguments the !! on the position throws into the empty catch, leaving
                // these fields with the values they already had.
                isPrimary = arguments?.getBoolean("FEED_PRIMARY_ITEM") ?: false
                feedContentType =
                    arguments?.getSerializable("newsfeedContentType") as FeedContentType?
                feedContentOrderType =
                    arguments?.getSerializable("newsfeedContentOrderType") as FeedContentOrderType?
                fragmentPosition = arguments?.getInt("FEED_FRAGMENT_POSITION")!!
            } catch (ex: Exception) {
            }

            // Runs before initialize so the list decoration matches the default LIST mode before
            // the first items are bound.
            setDecoration()

            // A recreated view needs its adapter, scroll listener and first load set up again.
            isInitialized = false

            // Non-primary fragments load nothing here; initialize has to be called on them later.
            if (isPrimary) {
                initialize()
            }
        }

    }

    /**
     * Document and flashcard style feeds get 16dp margins with 4dp spacing, every other type 12dp
     * with 8dp. Only the list decoration is attached, matching LIST mode; the grid decoration (4dp
     * space, 8dp top) is kept for changeViewMode. The context comes from the bound root view, so
     * the !! throws if binding is null.
     */
    open fun setDecoration() {
        var marginDp: Float
        var spacingDp: Float
        when (feedContentType) {
            FeedContentType.SEARCH_UPLOADED_CONTENT, FeedContentType.USERS_UPLOADED_FLASHCARDS, FeedContentType.USERS_UPLOADED_DOCUMENTS, FeedContentType.MY_DOCUMENTS, FeedContentType.MY_FOLLOWED_DOCUMENTS,
            FeedContentType.COURSE_DOCUMENTS, FeedContentType.MY_FLASH_CARDS, FeedContentType.MY_FOLLOWED_FLASH_CARDS, FeedContentType.RECOMMENDED_DOCUMENTS, FeedContentType.COURSE_FLASH_CARDS -> {
                marginDp = 16f
                spacingDp = 4f
            }

            else -> {
                marginDp = 12f
                spacingDp = 8f
            }
        }

        val marginPixels = Ui_Utils.convertDpToPixel(
            marginDp, binding?.let { it -> if (it != null && it.root != null) it.root.context else null }!!).toInt()
        val spacingPixels = Ui_Utils.convertDpToPixel(
            spacingDp, binding?.let { it -> if (it != null && it.root != null) it.root.context else null }!!).toInt()
        listItemDecoration = MarginItemDecoration(marginPixels, spacingPixels, 0, true)

        val spacePixels = Ui_Utils.convertDpToPixel(4f, requireContext()).toInt()
        val marginTopPixels = Ui_Utils.convertDpToPixel(8f, requireContext()).toInt()
        gridItemDecoration = GridMarginItemDecoration(spacePixels, marginTopPixels)

        binding?.let {
            it.concatRecyclerView?.let { recycler ->
                recycler.addItemDecoration(listItemDecoration!!)
            }
        }
    }

    override fun onDestroy() {
        // Asks the app-wide AppDataHolder to drop the feed filter kept for this fragment's feed
        // type before the fragment is destroyed.
        AppDataHolder.getInstance().removeFeedFilter(feedContentType)
        super.onDestroy()
    }

    /**
     * Without a binding the fragment stays uninitialized so a later call can retry. Otherwise the
     * steps run in a fixed order: the subclass builds the adapter, the scroll listener is
     * attached, the first page is loaded replacing any existing items, the host toolbar is
     * refreshed, and only then is the flag set.
     */
    override fun initialize() {
        if (binding == null)
        {
            isInitialized = false
            return
        }

        if (!isInitialized) {
            setupRecyclerViewAdapter()

            if (binding != null) {
                if (binding != null) {
                    binding!!.concatRecyclerView?.let {
                        it.addOnScrollListener(object :
                            RecyclerView.OnScrollListener() {
                            override fun onScrolled(
                                recyclerView: RecyclerView,
                                dx: Int,
                                dy: Int
                            ) {
                                super.onScrolled(recyclerView, dx, dy)

                                if (binding != null) {

                                    // childCount counts the children currently attached, and the
                                    // total comes from the layout manager's item count.
                                    val visibleItemCount = binding?.concatRecyclerView?.childCount ?: 0
                                    val totalItemCount = binding?.concatRecyclerView?.getGridLayoutManager()?.itemCount ?: 0
                                    val firstVisibleItemPosition =
                                        binding?.concatRecyclerView?.getGridLayoutManager()?.findFirstVisibleItemPosition() ?: 0
                                    // Example: 40 items, 8 attached, first visible at 27 gives 40
                                    // - 8 = 32 <= 27 + 5 = 32, so a page is requested. Requiring
                                    // IDLE stops repeated scroll callbacks from asking again while
                                    // the adapter is in another state.
                                    if (loadingStateAdapter?.getState() == LoadingStateAdapterK.State.IDLE && totalItemCount - visibleItemCount <= firstVisibleItemPosition + VISIBLE_ITEMS_TRESHOLD && newsFeedHasMoreItemsThanLoaded) {
                                        // Posting moves the page increment and load out of the
                                        // scroll callback, since RecyclerView does not allow
                                        // adapter changes while it is dispatching scroll events.
                                        binding?.concatRecyclerView?.post {
                                            currentNewsfeedPage++
                                            when (feedContentType) {
                                                // Only these feed types load further pages on
                                                // scroll; for any other type the page counter is
                                                // still incremented but nothing is loaded.
                                                FeedContentType.GENERAL, FeedContentType.SEARCH_UPLOADED_CONTENT, FeedContentType.DOCUMENT_DISCUSSION, FeedContentType.COURSE_DISCUSSION, FeedContentType.GROUP_DISCUSSION, FeedContentType.RECOMMENDED_DOCUMENTS, FeedContentType.COURSE_DOCUMENTS, FeedContentType.COURSE_FLASH_CARDS ->
                                                    loadNewContent(
                                                        false,
                                                        LoadingStateAdapterK.State.LOADING_NEXT_PAGE)

                                                else -> {}
                                            }
                                        }
                                    }
                                }
                            }
                        })
                    }
                }
                loadNewContent(
                    true,
                    LoadingStateAdapterK.State.INIT_LOADING)

                // Only a NavigationFeedActivityK host gets its refreshMyself call; any other
                // activity is left alone.
                if (activity is NavigationFeedActivityK)
                    (activity as NavigationFeedActivityK).refreshMyself(false)
                isInitialized = true
            }
        }
    }

    /**
     * Reloads from scratch in REFRESH state without touching the page counter; refresh and the
     * USER_VERIFIED handler reset it to 0 before calling this.
     */
    open fun refreshContentAndToolbar() {
        loadNewContent(true, LoadingStateAdapterK.State.REFRESH)

        if (activity is NavigationFeedActivityK) {
            (activity as NavigationFeedActivityK).refreshMyself(false)
        }
    }


    open fun refreshToolbar() {
        if (activity is NavigationFeedActivityK) {
            (activity as NavigationFeedActivityK).refreshMyself(false)
        }
    }

    /**
     * Jumps to the top at once, then repeats the jump through the layout manager 500 ms later,
     * after any layout pending at call time has run.
     */
    fun scrollToTop() {
        if (binding != null) {
            binding?.concatRecyclerView?.let {
                it.scrollToPosition(0)
            }
            binding?.concatRecyclerView?.let {
                it.postDelayed({
                    binding?.concatRecyclerView?.let {
                        it.layoutManager?.let {
                            it.scrollToPosition(0)
                        }
                    }
                }, 500)
            }
        }
    }

    /**
     * The smooth scroll starts after 250 ms, and binding is read again when the delayed action
     * runs rather than captured at call time.
     */
    fun scrollToPosition(position: Int) {
        binding?.concatRecyclerView?.let {
            it.postDelayed({
                binding?.let {
                    it.concatRecyclerView?.let {
                        it.smoothScrollToPosition(position)
                    }
                }
            }, 250)
        }
    }

    /**
     * Mirrors the adapter's state, so it reads null while no loading adapter exists, and assigning
     * goes through setLoadState.
     */
    var loadState: LoadingStateAdapterK.State?
        @JvmName("loadStateValue") get() = loadingStateAdapter?.getState()
        @JvmName("assignLoadState") set(value) = setLoadState(value)

    /**
     * Without a loading adapter any value is ignored; with one, a null state makes the !! throw.
     */
    fun setLoadState(state: LoadingStateAdapterK.State?) {
        if (loadingStateAdapter != null)
            loadingStateAdapter!!.setState(state!!)
    }

    fun updateEmptyAdapter() {
        if (loadingStateAdapter != null)
            loadingStateAdapter!!.updateEmptyFeed()
    }

    /**
     * Marks the state as REFRESH and resets paging to page 0 before the reload is requested.
     */
    open fun refresh() {
        setLoadState(LoadingStateAdapterK.State.REFRESH)
        resetCurrentNewsfeedPage()
        refreshContentAndToolbar()
    }

    fun setNewsFeedHasMoreItemsToLoad(newsFeedHasMoreItemsThanLoaded: Boolean) {
        this.newsFeedHasMoreItemsThanLoaded = newsFeedHasMoreItemsThanLoaded
    }

    fun setLastFeedDate(lastFeedDateTime: String?) {
        this.lastFeedDateTime = lastFeedDateTime
    }

    /**
     * Called by initialize before the scroll listener is attached and before the first
     * loadNewContent.
     */
    abstract fun setupRecyclerViewAdapter()
    protected abstract fun clearItemsinRecyclerViewAdapter()
    /**
     * Called with true and INIT_LOADING or REFRESH to replace the content, and with false and
     * LOADING_NEXT_PAGE for scroll paging.
     */
    abstract fun loadNewContent(removeExisting: Boolean, refresh: LoadingStateAdapterK.State?)
    fun resetCurrentNewsfeedPage() {
        currentNewsfeedPage = 0
    }

    /**
     * Falls back to the arguments when read before onCreateView has stored the type, caching what
     * it finds.
     */
    val newsfeedContentType: FeedContentType?
        @JvmName("newsfeedContentTypeValue") get() {
            if (feedContentType == null)
                feedContentType = arguments?.getSerializable("newsfeedContentType") as FeedContentType?
            return feedContentType
        }

    val newsfeedContentOrderType: FeedContentOrderType?
        @JvmName("newsfeedContentOrderTypeValue") get() {
            if (feedContentOrderType == null) feedContentOrderType =
                arguments?.getSerializable("newsfeedContentOrderType") as FeedContentOrderType?
            return feedContentOrderType
        }

    fun getNewsfeedContentType(): FeedContentType? = newsfeedContentType
    fun getNewsfeedContentOrderType(): FeedContentOrderType? = newsfeedContentOrderType
    fun getFeedFragmentContentSourceId(): Int? = feedFragmentContentSourceId

    /**
     * Combines the content source id and the feed type into a key; the third argument is always
     * null here.
     */
    fun getSourceKey(): String {
        return SourceKey.generateSourceKey(feedFragmentContentSourceId, feedContentType, null)
    }

    /**
     * Only SEARCH_UPLOADED_CONTENT and STUDY_LISTS_ITEMS use several columns, and only in GRID
     * mode; every other case yields 1.
     */
    fun getSpanCount(): Int {
        return if (newsfeedContentType == FeedContentType.SEARCH_UPLOADED_CONTENT ||
            newsfeedContentType == FeedContentType.STUDY_LISTS_ITEMS
        ) {
            when (currentLayoutMode) {
                LayoutMode.GRID -> spanCount
                else -> 1
            }
        } else {
            1
        }
    }

    /**
     * Both branches compute the same thing: the width divided by the pixel value of 155dp, floored
     * and capped at 5. For example, a 1080 px width over a 465 px column gives 2.32, so 2 columns;
     * a 2560 px width over 310 px gives 8.26, capped to 5.
     */
    private fun calculateSpanCountByWidth() {
        if (binding != null && binding!!.concatRecyclerView != null) {
            // A laid-out view with no pending layout request has a current width, so it can be
            // measured now; otherwise measurement waits for the next layout.
            if (binding!!.concatRecyclerView!!.isLaidOut && !binding!!.concatRecyclerView!!.isLayoutRequested) {
                val desiredWidthDp = 155f
                val columnsFactor =
                    binding?.concatRecyclerView?.let { it.width.toFloat() / Ui_Utils.convertDpToPixel(desiredWidthDp, requireContext()) } ?: 2f
                spanCount = floor(columnsFactor).toInt()

                spanCount = min(5, spanCount)

                // In LIST mode only the stored count changes; the grid layout picks it up when the
                // mode is next toggled.
                if (currentLayoutMode == LayoutMode.GRID) {
                    val spanCount = getSpanCount()
                    changeAdapterViewModeState(currentLayoutMode, spanCount)
                    binding?.concatRecyclerView?.let {
                        it.getGridLayoutManager()?.let {
                            it.spanCount = spanCount
                        }
                    }
                    // Rebinding every item lets item views pick up the new column count.
                    recyclerViewAdapter?.let {
                        recyclerViewAdapter!!.notifyItemRangeChanged(
                            0,
                            recyclerViewAdapter!!.itemCount
                        )
                    }
                }
            } else {
                binding!!.concatRecyclerView!!.addOnLayoutChangeListener(object :
                    View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        i: Int,
                        i1: Int,
                        i2: Int,
                        i3: Int,
                        i4: Int,
                        i5: Int,
                        i6: Int,
                        i7: Int
                    ) {
                        // Removing itself first makes this a one-shot measurement, so later
                        // layouts do not recompute the columns.
                        view.removeOnLayoutChangeListener(this)
                        val desiredWidthDp = 155f
                        val columnsFactor =
                            binding?.concatRecyclerView?.let { it.width.toFloat() / Ui_Utils.convertDpToPixel(desiredWidthDp, requireContext()) } ?: 2f
                        spanCount = floor(columnsFactor).toInt()
                        spanCount = min(5, spanCount)
                        if (currentLayoutMode == LayoutMode.GRID) {
                            val spanCount = getSpanCount()
                            changeAdapterViewModeState(currentLayoutMode, spanCount)
                            binding?.concatRecyclerView?.let {
                                it.getGridLayoutManager()?.let {
                                    it.spanCount = spanCount
                                }
                            }
                            recyclerViewAdapter?.let {
                                recyclerViewAdapter!!.notifyItemRangeChanged(
                                    0,
                                    recyclerViewAdapter!!.itemCount
                                )
                            }
                        }
                    }
                })
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Posting defers measurement to after the current message; if layout is still pending
        // then, calculateSpanCountByWidth registers its layout listener instead.
        binding?.concatRecyclerView?.post {
            calculateSpanCountByWidth()
        }
    }

    /**
     * Toggles LIST and GRID, pushes the new span count to the adapter hook and the grid layout
     * manager, then starts a transition that fades for 150 ms and then animates bounds for 500 ms,
     * so the decoration and padding changes below are animated.
     */
    open fun changeViewMode() {
        currentLayoutMode = if (currentLayoutMode == LayoutMode.LIST) LayoutMode.GRID else LayoutMode.LIST
        val spanCount = getSpanCount()
        changeAdapterViewModeState(currentLayoutMode, spanCount)
        binding?.concatRecyclerView?.let {
            it.getGridLayoutManager()?.let {
                it.spanCount = spanCount
            }
        }

        val transition = TransitionSet()
        val fadeTransition: Transition = Fade()
        fadeTransition.duration = 150
        transition.addTransition(fadeTransition)
        val changeBoundsTransition: Transition = ChangeBounds()
        changeBoundsTransition.duration = 500
        transition.addTransition(changeBoundsTransition)
        transition.ordering = TransitionSet.ORDERING_SEQUENTIAL
        TransitionManager.beginDelayedTransition(binding?.concatRecyclerView, transition)

        // Both decorations are removed before one is added, so exactly one is attached whatever
        // the previous mode was.
        binding?.concatRecyclerView?.removeItemDecoration(listItemDecoration!!)
        binding?.concatRecyclerView?.removeItemDecoration(gridItemDecoration!!)

        if (currentLayoutMode == LayoutMode.GRID) {
            binding?.concatRecyclerView?.addItemDecoration(gridItemDecoration!!)

            // For these two types the grid gets 12dp of start and end padding, which list mode
            // sets back to 0.
            if (newsfeedContentType == FeedContentType.SEARCH_UPLOADED_CONTENT) {
                binding?.concatRecyclerView?.updateStartEndPadding(
                    Ui_Utils.convertDpToPixel(
                        12f,
                        requireContext()
                    ).toInt()
                )
            }
            else if  (newsfeedContentType == FeedContentType.STUDY_LISTS_ITEMS) {
                binding?.concatRecyclerView?.updateStartEndPadding(
                    Ui_Utils.convertDpToPixel(
                        12f,
                        requireContext()
                    ).toInt()
                )
            }
        } else {
            binding?.concatRecyclerView?.addItemDecoration(listItemDecoration!!)

            if (newsfeedContentType == FeedContentType.SEARCH_UPLOADED_CONTENT) {
                binding?.concatRecyclerView?.updateStartEndPadding(0)
            }
            else if  (newsfeedContentType == FeedContentType.STUDY_LISTS_ITEMS) {
                binding?.concatRecyclerView?.updateStartEndPadding(0)
            }
        }

        // Rebinds every item so item views switch to the layout of the new mode.
        recyclerViewAdapter?.let {
            recyclerViewAdapter!!.notifyItemRangeChanged(0, recyclerViewAdapter!!.itemCount)
        }
    }

    /**
     * Hook for subclasses, called with the mode and the span count before the grid layout manager
     * is updated.
     */
    open fun changeAdapterViewModeState(layoutMode: LayoutMode, itemNumber: Int) {
        // No-op by default
    }

    /**
     * The property below calls this on every read, so it always reflects whatever adapter the
     * subclass currently returns.
     */
    abstract fun getRecyclerViewAdapter(): RecyclerView.Adapter<*>?
    val recyclerViewAdapter: RecyclerView.Adapter<*>? @JvmName("currentRecyclerViewAdapter") get() = getRecyclerViewAdapter()

    open fun notifyRefreshComplete() {
        refreshDecor?.notifyRefreshComplete()
    }

    /**
     * As a sticky main-thread subscriber, it also receives the most recent MessageEvent posted
     * before registration, and it runs on the main thread.
     */
    @Subscribe(
        sticky = true,
        threadMode = ThreadMode.MAIN
    )
    open fun onMessageEvent(event: MessageEvent) {
        // A verified user reloads the feed from page 0 and refreshes the host toolbar.
        if (event.message == "USER_VERIFIED") {
            resetCurrentNewsfeedPage()
            refreshContentAndToolbar()
        }
    }
}
