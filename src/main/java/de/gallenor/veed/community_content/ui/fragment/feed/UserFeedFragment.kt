/*
 * Shows a list of users inside the FeedFragment framework, with the actual user loading delegated
 * to UserFeedRecyclerViewAdapter. onCreateView reads the content source id and marks the fragment
 * primary, and setupRecyclerViewAdapter wraps the adapter in a LoadingStateAdapterK with
 * pull-to-refresh. loadNewContent only records the state and asks the adapter to update its users.
 * EventBus messages reapply the feed filter or pass a changed User to the adapter.
 */
package de.gallenor.veed.community_content.ui.fragment.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.community_content.ui.adapter.newsfeed.UserFeedRecyclerViewAdapter
import de.gallenor.veed.community_content.ui.fragment.feed_pager.UserFeedPagerFragment
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.adapter.c_main.loading_state.EmptyFeedViewHandler
import de.gallenor.veed.ui.view.empty_feed.BaseEmptyAdapterView
import de.gallenor.veed.ui.view.empty_feed.EmptyDefaultView
import de.gallenor.veed.ui.view.refresh_decoration.RefreshDecoratorHelper
import de.gallenor.veed.ui.view.refresh_decoration.RefreshListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Feed fragment that displays a list of users.
 */
class UserFeedFragment : FeedFragment(), EmptyFeedViewHandler {

    /**
     * Read from the "content_source_id" argument each time the view is created.
     */
    private var contentSourceId: Int = 0
    private var userFeedRecyclerViewAdapter: UserFeedRecyclerViewAdapter? = null

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The arguments bundle must exist or the non-null assertion throws; if the key is missing,
        // getInt returns 0.
        contentSourceId = arguments?.getInt("content_source_id")!!
        // Set before delegating to super.onCreateView.
        isPrimary = true
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered after super.onCreate and unregistered before super.onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun setupRecyclerViewAdapter() {
        userFeedRecyclerViewAdapter = UserFeedRecyclerViewAdapter(this)
        // There is no binding null check here, unlike the notifications feed, and
        // newsfeedContentType must be non-null. This method starts no initial load.
        loadingStateAdapter = LoadingStateAdapterK(requireContext(), this.newsfeedContentType!!, userFeedRecyclerViewAdapter!!)
        loadingStateAdapter?.setEmptyFeedViewHandlerInterface(this)
        binding?.concatRecyclerView?.initializeRecyclerView(1, loadingStateAdapter!!)
        // The activity's app bar and, when the parent is a UserFeedPagerFragment, the pager's app
        // bar are both handed to the overscroll helper; each is null otherwise.
        refreshDecor = RefreshDecoratorHelper.setUpOverScroll(binding?.concatRecyclerView, RefreshDecoratorHelper.ORIENTATION_VERTICAL,
                (requireActivity() as? NavigationFeedActivityK)?.appBarLayout, (parentFragment as? UserFeedPagerFragment)?.getAppBarLayout())
        refreshDecor?.setRefreshListener(object : RefreshListener {
            override fun onRefresh(type: RefreshListener.RefreshType) {
                refresh()
            }
        })
    }

    override fun getRecyclerViewAdapter(): RecyclerView.Adapter<*> {
        return userFeedRecyclerViewAdapter!!
    }

    override fun clearItemsinRecyclerViewAdapter() {
        if (userFeedRecyclerViewAdapter != null)
            userFeedRecyclerViewAdapter?.clearItems()
    }

    public override fun loadNewContent(isRedundantCall: Boolean, loadState: LoadingStateAdapterK.State?) {
        // isRedundantCall is ignored; only the state is stored before the adapter updates its
        // users.
        this.loadState = loadState
        userFeedRecyclerViewAdapter?.updateUsers()
    }

    override fun notifyRefreshComplete() {
        super.notifyRefreshComplete()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent) {
        when (messageEvent.message) {
            "FEED_FILTER_UPDATED" -> {
                // Only FEED_FILTER_UPDATED is handled; the current filter for this content type is
                // fetched from AppDataHolder and applied to the adapter.
                userFeedRecyclerViewAdapter?.applyFilters(AppDataHolder.getInstance().getFeedFilter(newsfeedContentType, false))
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(user: User?) {
        // The parameter is declared nullable, but a null User would make the non-null assertion
        // throw.
        userFeedRecyclerViewAdapter?.synchronizeUserChanged(user!!)
    }

    override fun getEmptyFeedView(): BaseEmptyAdapterView {
        val emptyView = EmptyDefaultView(requireContext())
        // The empty view picks its variant by whether a filter exists for this content type, so a
        // non-null filter passes true.
        emptyView.setUsersEmptyViews(AppDataHolder.getInstance().getFeedFilter(newsfeedContentType, false) != null)
        return emptyView
    }

    /**
     * Visibility changes are ignored by this feed.
     */
    override fun onFragmentVisibilityChanged(fragmentVisible: Boolean) {
    }
}
