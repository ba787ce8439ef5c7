/*
 * Shows the signed-in user's header notifications as a single, non-paged list, using the recycler
 * and loading-state machinery inherited from FeedFragment. setupRecyclerViewAdapter builds the
 * notifications adapter and wraps it in a LoadingStateAdapterK. It then attaches pull-to-refresh
 * and margins and starts the first load. loadNewContent fetches the notifications through
 * ApiDataGetter, hands them to the adapter and turns the result into an IDLE or EMPTY state.
 * EventBus registration spans onCreate to onDestroy, so bus messages can trigger a page reset or a
 * reload while the fragment exists.
 */
package de.gallenor.veed.community_content.ui.fragment.feed

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.community_content.ui.adapter.newsfeed.HeaderNotificationRecyclerViewAdapter
import de.gallenor.veed.core.ApiDataGetter
import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.eventbus.VerifyEmailEvent
import de.gallenor.veed.entities.notification.HeaderNotifications
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.adapter.c_main.loading_state.EmptyFeedViewHandler
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.item_decoration.MarginItemDecoration
import de.gallenor.veed.ui.view.empty_feed.BaseEmptyAdapterView
import de.gallenor.veed.ui.view.empty_feed.EmptyDefaultView
import de.gallenor.veed.ui.view.refresh_decoration.RefreshDecoratorHelper
import de.gallenor.veed.ui.view.refresh_decoration.RefreshListener
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PersonalNotificationsFeedFragment : FeedFragment(), EmptyFeedViewHandler {

    /**
     * Set only in setupRecyclerViewAdapter, so getRecyclerViewAdapter throws if it is called
     * before setup, or after setup returned early for a missing binding.
     */
    var adapter: HeaderNotificationRecyclerViewAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registering here pairs with the unregister in onDestroy; because the VerifyEmailEvent
        // subscriber below is sticky, EventBus delivers an already-posted sticky VerifyEmailEvent
        // during this call.
        EventBus.getDefault().register(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun setupRecyclerViewAdapter() {
        if (binding == null)
            return

        adapter = HeaderNotificationRecyclerViewAdapter()
        // newsfeedContentType must be non-null here. Passing this as the empty-feed handler makes
        // getEmptyFeedView below supply the view shown when the state is EMPTY.
        loadingStateAdapter = LoadingStateAdapterK(requireContext(), this.newsfeedContentType!!, adapter!!)
        loadingStateAdapter?.setEmptyFeedViewHandlerInterface(this)
        binding?.concatRecyclerView?.initializeRecyclerView(1, loadingStateAdapter!!)
        // No second app bar is passed, and every refresh type triggers the same refresh() call.
        refreshDecor = RefreshDecoratorHelper.setUpOverScroll(binding?.concatRecyclerView, RefreshDecoratorHelper.ORIENTATION_VERTICAL,
                (requireActivity() as? NavigationFeedActivityK)?.appBarLayout, null)
        refreshDecor?.setRefreshListener(object : RefreshListener {
            override fun onRefresh(type: RefreshListener.RefreshType) {
                refresh()
            }
        })

        // listItemDecoration must already be set, or the non-null assertion throws; removing it
        // before adding the new one keeps two margin decorations from stacking.
        binding?.concatRecyclerView?.removeItemDecoration(listItemDecoration!!)
        val margin12 = Ui_Utils.convertDpToPixel(12f, binding?.root?.context!!).toInt()
        val margin8 = Ui_Utils.convertDpToPixel(8f, binding?.root?.context!!).toInt()
        val margin16 = Ui_Utils.convertDpToPixel(16f, binding?.root?.context!!).toInt()

        // Margins are converted from dp and truncated to whole pixels by toInt() before being
        // passed in.
        listItemDecoration = MarginItemDecoration(margin12, margin8, margin16, true)
        binding?.concatRecyclerView?.addItemDecoration(listItemDecoration!!)

        // The first load is not marked redundant and starts in INIT_LOADING.
        loadNewContent(false, LoadingStateAdapterK.State.INIT_LOADING)
    }

    override fun getRecyclerViewAdapter(): RecyclerView.Adapter<*> {
        return adapter!!
    }

    public override fun loadNewContent(isRedundantCall: Boolean, loadState: LoadingStateAdapterK.State?) {
        // The requested state is stored before the request, and the callbacks below overwrite it
        // with the outcome.
        this.loadState = loadState
        ApiDataGetter.getHeaderNotifications(isRedundantCall, object : Observer<HeaderNotifications> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(headerNotifications: HeaderNotifications) {
                adapter?.setNotifications(headerNotifications.notifications)
                // An empty list, for example size 0, yields EMPTY, so the empty view appears; one
                // or more notifications yield IDLE.
                this@PersonalNotificationsFeedFragment.loadState = if (headerNotifications.notifications.size > 0)
                    LoadingStateAdapterK.State.IDLE
                else
                    LoadingStateAdapterK.State.EMPTY
                notifyRefreshComplete()
                // Paging is switched off after every successful result, so no further page loads
                // follow.
                setNewsFeedHasMoreItemsToLoad(false)
            }

            override fun onError(e: Throwable) {
                // On failure the state becomes IDLE, not EMPTY, and the adapter keeps whatever
                // notifications it already held.
                this@PersonalNotificationsFeedFragment.loadState = LoadingStateAdapterK.State.IDLE
                notifyRefreshComplete()
            }
            override fun onComplete() {}
        })
    }

    override fun notifyRefreshComplete() {
        super.notifyRefreshComplete()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent) {
        // Messages that are not listed are ignored; POST_NOTIFICATION_PERMISSION_UPDATE is matched
        // on purpose but does nothing.
        when (messageEvent.message) {
            "USER_VERIFIED" -> {
                resetCurrentNewsfeedPage()
                refreshContentAndToolbar()
            }
            "MARK_PNP_NOTIFICATIONS_AS_READ" -> {
                // The local read flag is set first, then the list reloads as a redundant call in
                // REFRESH state.
                AppDataHolderK.markHeaderNotificationsRead()
                loadNewContent(true, LoadingStateAdapterK.State.REFRESH)
            }
            "POST_NOTIFICATION_PERMISSION_UPDATE" -> {

            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(emailEvent: VerifyEmailEvent) {
        // don't do anything
    }

    /**
     * Nothing is cleared here; the adapter's content changes only through setNotifications in
     * loadNewContent.
     */
    override fun clearItemsinRecyclerViewAdapter() {
    }

    override fun getEmptyFeedView(): BaseEmptyAdapterView {
        // A fresh empty view is built on each call and configured from the current content type.
        val emptyView = EmptyDefaultView(requireContext())
        emptyView.setGenericEmptyViews(newsfeedContentType)
        return emptyView
    }

    override fun onFragmentVisibilityChanged(fragmentVisible: Boolean) {
        // do nothing
    }
}
