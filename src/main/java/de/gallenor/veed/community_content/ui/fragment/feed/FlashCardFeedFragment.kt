/*
 * Shows flashcard stacks in a grid recycler view, wrapping FlashCardFeedRecyclerViewAdapter inside
 * a LoadingStateAdapterK, which is also handed this fragment to supply the empty-feed view.
 * setupRecyclerViewAdapter must run before loadNewContent can reach the adapter, since every
 * adapter call goes through a nullable field. Loading passes the content source id, order type,
 * page and last feed date on to the adapter. EventBus handlers push flashcard stack changes and
 * filter updates into the adapter between onCreate and onDestroy. The content source id comes from
 * the fragment arguments and is written to saved state.
 */
package de.gallenor.veed.community_content.ui.fragment.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.community_content.ui.adapter.newsfeed.FlashCardFeedRecyclerViewAdapter
import de.gallenor.veed.community_content.ui.fragment.feed_pager.FlashCardFeedPagerFragment
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.entities.ads.XandrAdHelper
import de.gallenor.veed.entities.eventbus.ContentCUDEvent
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.flash_cards.FlashCardStack
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.adapter.c_main.loading_state.EmptyFeedViewHandler
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.helper.stickylayoutmanager.StickyHeaderHandler
import de.gallenor.veed.ui.view.empty_feed.BaseEmptyAdapterView
import de.gallenor.veed.ui.view.empty_feed.EmptyDefaultView
import de.gallenor.veed.ui.view.refresh_decoration.RefreshDecoratorHelper
import de.gallenor.veed.ui.view.refresh_decoration.RefreshListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FlashCardFeedFragment : FeedFragment(), StickyHeaderHandler, EmptyFeedViewHandler {
    /**
     * Null until setupRecyclerViewAdapter runs and again after onDestroy, so every use goes
     * through a null check or safe call.
     */
    private var flashcardFeedRecyclerViewAdapter: FlashCardFeedRecyclerViewAdapter? = null
    /**
     * The default 1 also acts as a marker in onCreateView: only when the argument is 1 is a saved
     * value allowed to replace it.
     */
    var contentSourceId = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        // Paired with the unregister in onDestroy, so events keep arriving while the view is torn
        // down and rebuilt.
        EventBus.getDefault().register(this)

        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        if(flashcardFeedRecyclerViewAdapter != null)
        {
            // The adapter's data is cleared before the reference is dropped.
            flashcardFeedRecyclerViewAdapter?.clearData()
            flashcardFeedRecyclerViewAdapter = null
        }

        EventBus.getDefault().unregister(this)

        super.onDestroy()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The !! throws only when the fragment has no arguments at all; a missing key yields 0
        // instead.
        contentSourceId = arguments?.getInt("content_source_id")!!
        isPrimary = arguments?.getBoolean("FEED_PRIMARY_ITEM", false)!!
        // Example: an argument of 1 with a saved value of 7 gives 7, while an argument of 4 keeps
        // 4 whatever was saved.
        if(contentSourceId == 1 && savedInstanceState != null) {
            contentSourceId = savedInstanceState.getInt("content_source_id")
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putInt("content_source_id", contentSourceId)
    }

    override fun onFragmentVisibilityChanged(visible: Boolean) {}

    override  fun setupRecyclerViewAdapter() {
        val newsfeedContentType = getNewsfeedContentType()
        flashcardFeedRecyclerViewAdapter = FlashCardFeedRecyclerViewAdapter(this, newsfeedContentType)

        // Unlike the call above, this !! throws when the content type is null.
        loadingStateAdapter = LoadingStateAdapterK(requireContext(), getNewsfeedContentType()!!, flashcardFeedRecyclerViewAdapter!!)
        loadingStateAdapter?.setEmptyFeedViewHandlerInterface(this)

        // The recycler view gets the wrapping loading-state adapter, not the flashcard adapter
        // itself.
        binding?.concatRecyclerView?.initializeRecyclerView(getSpanCount(), loadingStateAdapter!!)

        // Each app bar argument is null when the host activity or parent fragment is not the
        // expected type.
        refreshDecor = RefreshDecoratorHelper.setUpOverScroll(
                binding?.concatRecyclerView,
                RefreshDecoratorHelper.ORIENTATION_VERTICAL,
                (requireActivity() as? NavigationFeedActivityK)?.getAppBarLayout(),
                (parentFragment as? FlashCardFeedPagerFragment)?.getAppBarLayout()
        )
        refreshDecor?.setRefreshListener(object : RefreshListener {
            override fun onRefresh(refreshType: RefreshListener.RefreshType) {
                refresh()
            }
        })

        // The layout manager is read once here and reused by every scroll callback.
        val manager = binding?.concatRecyclerView?.getGridLayoutManager()
        binding?.concatRecyclerView?.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // The visible range is stored on the adapter after each scroll; the !! below
                // throws if no grid layout manager was found.
                val firstVisibleIndex = manager?.findFirstVisibleItemPosition()
                val lastVisibleIndex = manager?.findLastVisibleItemPosition()
                flashcardFeedRecyclerViewAdapter?.currentFirstVisible = firstVisibleIndex!!
                flashcardFeedRecyclerViewAdapter?.currentLastVisible = lastVisibleIndex!!
            }
        })
    }

    override fun getRecyclerViewAdapter(): RecyclerView.Adapter<*>? { return flashcardFeedRecyclerViewAdapter }

    override fun loadNewContent(isRefresh: Boolean, state: LoadingStateAdapterK.State?) {
        // The load state is recorded even when the adapter is not yet set up and the load is
        // skipped.
        setLoadState(state)

        if(flashcardFeedRecyclerViewAdapter == null) { return }

        if(getNewsfeedContentType() == FeedContentType.COURSE_FLASH_CARDS)
        {
            // Only course flashcard feeds pass the content source id to the ad helper as the
            // current course.
            XandrAdHelper.updateCurrentCourseID(contentSourceId)
        }

        flashcardFeedRecyclerViewAdapter?.loadNewNotifications(
                getNewsfeedContentType(),
                contentSourceId,
                getNewsfeedContentOrderType(),
                currentNewsfeedPage,
                isRefresh,
                lastFeedDateTime
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(contentCUDEvent: ContentCUDEvent) {
        // Events for other content types are ignored.
        if(contentCUDEvent.contentType == ContentCUDEvent.ContentType.FLASHCARD_STACK) {
            flashcardFeedRecyclerViewAdapter?.let {
                flashcardFeedRecyclerViewAdapter?.synchronizeFlashCardItemChanged(
                        contentCUDEvent.flashCardStack
                )
            }
        }
    }

    override fun clearItemsinRecyclerViewAdapter()
    {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent) {
        // Only this exact message reapplies the filter currently stored for this content type.
        if (messageEvent.message == "FEED_FILTER_UPDATED") {
            flashcardFeedRecyclerViewAdapter?.applyFilters(AppDataHolder.getInstance().getFeedFilter(getNewsfeedContentType(), false))
        }
    }

    override fun getAdapterData(): List<*> {
        // Throws when called before setupRecyclerViewAdapter has created the loading-state
        // adapter.
        return loadingStateAdapter?.getAdapterData()!!
    }

    override fun getAllFlashcardStacks(): MutableList<FlashCardStack?>?
    {
        // Returns null while the adapter is absent; otherwise the adapter's stacks are copied into
        // a new mutable list.
        return flashcardFeedRecyclerViewAdapter?.getAllFlashcardStacks()?.toMutableList<FlashCardStack?>()
    }

    override fun getEmptyFeedView(): BaseEmptyAdapterView {
        val view = EmptyDefaultView(requireContext())

        // Any stored filter for this content type, whatever its contents, counts as applied and
        // picks the filtered empty-view variant.
        val filterApplied = AppDataHolder.getInstance().getFeedFilter(getNewsfeedContentType(), false) != null
        view.setFlashcardsEmptyViews(getNewsfeedContentType(), filterApplied)

        return view
    }
}
