/*
 * Shows the dashboard feed page inside a discussion pager. setupRecyclerViewAdapter builds a
 * DashboardFeedRecyclerViewAdapter, wraps it in a LoadingStateAdapterK, adds a section adapter
 * that jumps to the posts tab, and wires pull-to-refresh and scroll tracking into the adapter.
 * Loading is handed to the adapter's loadItems. The content source id and primary flag are read
 * from the arguments and written back into the saved state. The EventBus subscription lasts from
 * onCreate to onDestroy, and main-thread events reload, refresh or remove feed items, mark the
 * user verified, or scroll to the top.
 */
package de.gallenor.veed.community_content.ui.fragment.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.ui.adapter.newsfeed.DashboardFeedRecyclerViewAdapter
import de.gallenor.veed.community_content.ui.fragment.feed_pager.DiscussionFeedPagerFragment
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.eventbus.DashboardUpdateEvent
import de.gallenor.veed.entities.eventbus.GenericPopupEvent
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.eventbus.VerifyEmailEvent
import de.gallenor.veed.entities.notification.Notification
import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.entities.section_header.FeedSectionItem
import de.gallenor.veed.entities.workers.BrazeWorker
import de.gallenor.veed.module_provider.community_content.FeedFragmentProvider
import de.gallenor.veed.storage.LocalStorageUtil
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.adapter.c_main.loading_state.FeedSectionAdapter
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.item_decoration.DashBoardMarginDecoration
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.helper.refresh_recycler_view.RefreshLayoutManager
import de.gallenor.veed.ui.view.refresh_decoration.RefreshDecoratorHelper
import de.gallenor.veed.ui.view.refresh_decoration.RefreshListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DashboardFeedFragment : FeedFragment() {

    /**
     * Nullable so onDestroy can release it; getRecyclerViewAdapter force-unwraps it, so that must
     * not run before setupRecyclerViewAdapter has assigned it.
     */
    var dashboardFeedRecyclerViewAdapter: DashboardFeedRecyclerViewAdapter? = null
    /**
     * Starts at 1, the value onCreateView treats as the case where saved state may supply the id
     * instead.
     */
    var contentSourceId: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registration lasts until onDestroy, so events can arrive while no view exists; the
        // handlers reach the adapter only through safe calls. A pending sticky VerifyEmailEvent is
        // delivered during this call, while the adapter is still null, so it has no effect yet.
        EventBus.getDefault().register(this)
        BrazeWorker.initGetContentCard(requireActivity())
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // The adapter's data is cleared before the reference is dropped, and this runs before
        // unregistering so no later event reaches it.
        if(dashboardFeedRecyclerViewAdapter != null) {
            dashboardFeedRecyclerViewAdapter!!.clearData()
            dashboardFeedRecyclerViewAdapter = null
        }
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // arguments!! throws if the fragment was created without arguments; a missing key yields
        // 0.
        contentSourceId = arguments!!.getInt("content_source_id")
        this.isPrimary = arguments!!.getBoolean("FEED_PRIMARY_ITEM", false)

        // Saved state only overrides an id of 1. For example, arguments holding 3 keep 3 after
        // recreation, while arguments holding 1 take the saved value, which is 0 if the key was
        // never stored.
        if (contentSourceId == 1) {
            if (savedInstanceState != null) {
                contentSourceId = savedInstanceState.getInt("content_source_id")
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("content_source_id", contentSourceId)
        // isPrimary!! throws if null; onCreateView always assigns it, defaulting to false.
        outState.putBoolean("FEED_PRIMARY_ITEM", this.isPrimary!!)
    }

    override fun setupRecyclerViewAdapter() {
        binding?.concatRecyclerView?.let {
            // Spacing between dashboard items is 2dp, converted to pixels for the current screen
            // density.
            val margin = Ui_Utils.convertDpToPixel(2f, requireContext()).toInt()
            it.addItemDecoration(DashBoardMarginDecoration(margin))
        }

        val newsfeedContentType = this.newsfeedContentType
        dashboardFeedRecyclerViewAdapter = DashboardFeedRecyclerViewAdapter(this, newsfeedContentType)

        // newsfeedContentType must already be set by the base class, or the !! throws here.
        loadingStateAdapter = LoadingStateAdapterK(requireContext(), newsfeedContentType!!, dashboardFeedRecyclerViewAdapter!!)
        binding?.concatRecyclerView?.initializeRecyclerView(1, loadingStateAdapter!!)
        if(newsfeedContentType == FeedContentType.GENERAL) {
            // Only the GENERAL feed keeps up to 20 off-screen item views cached.
            binding?.concatRecyclerView?.setItemViewCacheSize(20)
        }
        // The safe cast passes a null app bar when the host activity is not a
        // NavigationFeedActivityK.
        refreshDecor = RefreshDecoratorHelper.setUpOverScroll(binding?.concatRecyclerView, RefreshDecoratorHelper.ORIENTATION_VERTICAL, (requireActivity() as? NavigationFeedActivityK)?.appBarLayout, null)
        refreshDecor?.setRefreshListener(object : RefreshListener {
            // The order matters: tracking data is cleared and the adapter's items reset before the
            // base refresh reloads content.
            override fun onRefresh(refreshType: RefreshListener.RefreshType) {
                dashboardFeedRecyclerViewAdapter?.clearTrackingData()
                dashboardFeedRecyclerViewAdapter?.refreshItems()
                refresh()
            }
        })
        var layoutManager: RefreshLayoutManager? = null

        if(binding?.concatRecyclerView != null) {
            // Captured by the scroll listener below; if it is null, visible-item reporting is
            // skipped.
            layoutManager = binding?.concatRecyclerView?.getGridLayoutManager()
            binding?.concatRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Each scroll reports the current first and last visible positions to the
                    // adapter.
                    val firstVisibleItemPosition = layoutManager?.findFirstVisibleItemPosition()
                    val lastVisibleItemPosition = layoutManager?.findLastVisibleItemPosition()
                    if (firstVisibleItemPosition != null && lastVisibleItemPosition != null) {
                        dashboardFeedRecyclerViewAdapter?.setVisibleItems(firstVisibleItemPosition, lastVisibleItemPosition)
                    }
                }

            })
        }

        // Additional Components
        val sectionAdapter = FeedSectionAdapter(currentLayoutMode)

        // Call to action to go to posts
        sectionAdapter.listener = object: FeedSectionAdapter.FeedSectionListener {
            // Always answers LIST, so toggling from this section never switches the layout.
            override fun toggleGridLayout(): FeedFragmentProvider.LayoutMode {
                return FeedFragmentProvider.LayoutMode.LIST
            }

            override fun openSortingBottomSheet() {
            }

            // Tracks the click, then switches the parent pager to tab 1, expands its tabs and the
            // app bar. The hard casts throw unless the parent is a DiscussionFeedPagerFragment and
            // the activity a NavigationFeedActivityK.
            override fun sectionItemClicked() {
                ApiClientDataLake.getInstance().trackDashboardItemCLick("newsfeed_button_click", "")
                (parentFragment as DiscussionFeedPagerFragment).changeTab(1)
                (parentFragment as DiscussionFeedPagerFragment).expandTabs()
                (requireActivity() as NavigationFeedActivityK).appBarLayout?.setExpanded(true)
            }
        }
        // A centered, clickable, blue-tinted header with a megaphone icon, shown as the call to
        // action to go to posts.
        val feedAdapterItem = FeedSectionItem()
        feedAdapterItem.title = getString(R.string.widget_go_to_posts)
        feedAdapterItem.iconResId = de.gallenor.veed.R.drawable.ic_new_megaphone
        feedAdapterItem.centered = true
        feedAdapterItem.itemClickable = true
        feedAdapterItem.tintResId = de.gallenor.veed.R.color.blue_600

        sectionAdapter.setHeaderItem(feedAdapterItem, false)
        // The section adapter joins the loading-state adapter, which already wraps the dashboard
        // adapter.
        this.loadingStateAdapter!!.addAdapter(sectionAdapter)
    }

    /**
     * Nothing is cleared here; the adapter's data is cleared by refreshItems on refresh and by
     * clearData in onDestroy.
     */
    override fun clearItemsinRecyclerViewAdapter() {
    }

    override fun getRecyclerViewAdapter(): RecyclerView.Adapter<*> {
        return  dashboardFeedRecyclerViewAdapter!!;
    }

    /**
     * The refresh flag is ignored; only the state is stored for the base class, and the adapter
     * fetches items itself.
     */
    override fun loadNewContent(refresh: Boolean, state: LoadingStateAdapterK.State?) {
        loadState = state
        dashboardFeedRecyclerViewAdapter?.loadItems()
    }

    /**
     * Any posted Question refreshes the toolbar; its content is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(unused: Question?) {
        refreshToolbar()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent) {
        if(messageEvent.message == null)
            return

        // Unlisted messages are ignored. UPDATE_PUPIL_TO_STUDENT_STATUS reloads with INIT_LOADING,
        // while USER_BLOCKED and USER_UNBLOCKED reload with REFRESH.
        when (messageEvent.message) {
            "UPDATE_PUPIL_TO_STUDENT_STATUS" -> loadNewContent(true, LoadingStateAdapterK.State.INIT_LOADING)
            "REMOVE_FEED_ITEM" -> dashboardFeedRecyclerViewAdapter?.removeNotificationTypeFromFeed(messageEvent.intData)
            "UPDATE_KARMA_POINTS" -> if (context is NavigationFeedActivityK) {
                (context as NavigationFeedActivityK?)?.updateKarmaScore()
            }
            "USER_BLOCKED", "USER_UNBLOCKED" -> loadNewContent(true, LoadingStateAdapterK.State.REFRESH)
            "UPDATE_QUESTS" -> dashboardFeedRecyclerViewAdapter?.updateQuests()
            "RE_HIDE_POST" -> dashboardFeedRecyclerViewAdapter?.updateItemWithId(messageEvent.intData)
            "GO_TO_FIRST_ELEMENT" -> if(fragmentVisible == true) {
                // Runs only when fragmentVisible is true; false or null skips both scrolling and
                // expanding tabs.
                scrollToTop()
                (parentFragment as? DiscussionFeedPagerFragment)?.expandTabs()
            }
            else -> {
                // Do nothing
            }
        }
    }

    /**
     * Visibility changes trigger nothing in this fragment.
     */
    override fun onFragmentVisibilityChanged(fragmentVisible: Boolean) {}

    /**
     * Sticky, so an event posted earlier is still delivered. The sticky event is removed only
     * after a success for the signed-in user's id; a non-matching event stays sticky.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(verifyEmailEvent: VerifyEmailEvent) {
        if (dashboardFeedRecyclerViewAdapter != null && verifyEmailEvent.isSuccess) {
            if (UserDataHolder.selfUser != null && verifyEmailEvent.id == UserDataHolder.selfUser!!.userId) {
                UserDataHolder.selfUser!!.isVerified = true
                EventBus.getDefault().removeStickyEvent(VerifyEmailEvent::class.java)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(genericPopupEvent: GenericPopupEvent) {
        // Requires an exact message match. The type is removed from the current adapter and also
        // stored locally, so it stays removed on later loads.
        if(genericPopupEvent.message == "GP_REMOVE_FEED_ITEM_TYPE_ACCEPT") {
            dashboardFeedRecyclerViewAdapter?.removeNotificationTypeFromFeed(Notification.Type.RECOMMENDED_GROUPS)
            LocalStorageUtil.getInstance().addRemovedFeedItemType(Notification.Type.RECOMMENDED_GROUPS)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(dashboardUpdateEvent: DashboardUpdateEvent) {
        // Only the item matching the event's notification id is refreshed; nothing happens before
        // the adapter exists.
        dashboardFeedRecyclerViewAdapter?.refreshItemById(dashboardUpdateEvent.notificationId)
    }
}
