/*
 * Shows a paged discussion feed by wrapping a DiscussionFeedRecyclerViewAdapter in a
 * LoadingStateAdapterK and installing it in the binding's concatRecyclerView once the base
 * FeedFragment calls setupRecyclerViewAdapter. Each load request from the base class goes to the
 * adapter together with the content source id, the current page, the order type and the last feed
 * timestamp. The fragment is registered on the default EventBus from onCreate to onDestroy, so
 * posted question, answer and message events change the adapter in place, and every handler must
 * allow for the adapter being null. A FragmentVideoContentManager that lives for the same span
 * receives scroll deltas and visibility changes.
 */
package de.gallenor.veed.community_content.ui.fragment.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import de.gallenor.veed.R
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity
import de.gallenor.veed.community_content.ui.adapter.FragmentVideoContentManager
import de.gallenor.veed.community_content.ui.adapter.newsfeed.DiscussionFeedRecyclerViewAdapter
import de.gallenor.veed.community_content.ui.fragment.feed_pager.DiscussionFeedPagerFragment
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.ads.XandrAdHelper
import de.gallenor.veed.entities.eventbus.ContentCUDEvent
import de.gallenor.veed.entities.eventbus.GenericPopupEvent
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.eventbus.VerifyEmailEvent
import de.gallenor.veed.entities.notification.Notification
import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.module_provider.community_content.GroupPreviewBottomSheetFragmentProvider
import de.gallenor.veed.storage.LocalStorageUtil
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.adapter.c_main.loading_state.EmptyFeedViewHandler
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.FeedContentOrderType
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.view.empty_feed.BaseEmptyAdapterView
import de.gallenor.veed.ui.view.empty_feed.EmptyDefaultView
import de.gallenor.veed.ui.view.refresh_decoration.RefreshDecoratorHelper
import de.gallenor.veed.ui.view.refresh_decoration.RefreshListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Shows discussion items for one content source and acts as the provider of the loading adapter's
 * empty view.
 */
class DiscussionFeedFragment : FeedFragment(), EmptyFeedViewHandler {

    /**
     * Set in setupRecyclerViewAdapter and cleared in onDestroy, so it is null before the view is
     * set up and after destruction.
     */
    private var discussionFeedRecyclerViewAdapter: DiscussionFeedRecyclerViewAdapter? = null
    /**
     * A value of 1 is treated as a signal to look in saved state, so a source id of 1 can be
     * replaced by a restored value.
     */
    var contentSourceId: Int = 1
    var videoContentManager: FragmentVideoContentManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registration happens before any view exists, so events can arrive while the adapter is
        // still null.
        EventBus.getDefault().register(this)
        // The host activity must be a FeedContentActivity, otherwise the cast throws.
        videoContentManager = FragmentVideoContentManager(requireActivity() as FeedContentActivity)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // clearData runs before the reference is dropped, so the adapter's items are emptied even
        // if something else still holds the adapter.
        if (discussionFeedRecyclerViewAdapter != null) {
            discussionFeedRecyclerViewAdapter?.clearData()
            discussionFeedRecyclerViewAdapter = null
        }

        if (videoContentManager != null) {
            videoContentManager?.release()
            videoContentManager = null
        }

        // This must match the registration in onCreate, or EventBus keeps delivering events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Throws if the fragment was created without arguments. A missing key gives 0, not 1.
        contentSourceId = arguments!!.getInt("content_source_id")
        isPrimary = arguments!!.getBoolean("FEED_PRIMARY_ITEM", false)
        isPreview = arguments!!.getBoolean("FEED_PREVIEW_ITEM", false)

        // Example: the argument gives 1 and the saved state holds 7, so the feed loads source 7.
        // Any other argument value always wins.
        if (contentSourceId == 1 && savedInstanceState != null) {
            contentSourceId = savedInstanceState.getInt("content_source_id")
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written under the same key that onCreateView reads back.
        outState.putInt("content_source_id", contentSourceId)
        outState.putBoolean("FEED_PRIMARY_ITEM", isPrimary)
        outState.putBoolean("FEED_PREVIEW_ITEM", isPreview)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A null fragmentVisible counts as false, so video only counts as visible when that flag
        // is true and the fragment is not hidden.
        videoContentManager?.fragmentIsVisible((fragmentVisible ?: false) && !hidden)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if(getNewsfeedContentType() == FeedContentType.MY_ANSWERS) {
            // MY_ANSWERS lists get 20dp top and 48dp bottom padding, converted to pixels for the
            // current display density.
            binding?.concatRecyclerView?.setPadding(0, Ui_Utils.convertDpToPixel(20f, requireContext()).toInt(), 0, Ui_Utils.convertDpToPixel(48f, requireContext()).toInt())
        }

        // Inside a group preview bottom sheet, the list gets the panel background and is handed to
        // the parent. The overscroll refresh set up below is skipped in this case.
        if(parentFragment is GroupPreviewBottomSheetFragmentProvider) {
            binding?.root?.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.panel))
            (parentFragment as GroupPreviewBottomSheetFragmentProvider?)!!.setRecyclerView(
                binding?.concatRecyclerView
            )
        }
    }


    override fun setupRecyclerViewAdapter() {
        val filterType = getNewsfeedContentType()
        discussionFeedRecyclerViewAdapter = DiscussionFeedRecyclerViewAdapter(this, filterType)
        // The loading adapter needs a non-null content type and throws if none is set, while the
        // inner adapter accepts the nullable value.
        loadingStateAdapter =
            LoadingStateAdapterK(
                requireContext(),
                getNewsfeedContentType()!!,
                discussionFeedRecyclerViewAdapter!!
            )

        // Lets the loading adapter ask getEmptyFeedView for the view to show when there are no
        // items.
        loadingStateAdapter?.setEmptyFeedViewHandlerInterface(this)
        binding?.concatRecyclerView?.initializeRecyclerView(LinearLayoutManager.VERTICAL, loadingStateAdapter!!)
		
		if (getNewsfeedContentType() === FeedContentType.GENERAL) {
            // Only the general feed keeps up to 20 off-screen item views before recycling them.
            binding?.concatRecyclerView?.setItemViewCacheSize(20)
        }

        if(parentFragment !is GroupPreviewBottomSheetFragmentProvider) {
            // The app bar from the activity or from the parent pager is passed only when the host
            // is of that type, and null otherwise.
            refreshDecor = RefreshDecoratorHelper.setUpOverScroll(
                binding?.concatRecyclerView,
                RefreshDecoratorHelper.ORIENTATION_VERTICAL,
                (requireActivity() as? NavigationFeedActivityK)?.getAppBarLayout() ?: null,
                (getParentFragment() as? DiscussionFeedPagerFragment)?.getAppBarLayout() ?: null
            )

            refreshDecor?.setRefreshListener(object : RefreshListener {
                override fun onRefresh(refreshType: RefreshListener.RefreshType) {
                    // Every refresh type leads to the same full refresh.
                    refresh()
                }
            })
        }

        val gridLayoutManager = binding?.concatRecyclerView?.getGridLayoutManager()
        binding?.concatRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The positions are only used as a check that the layout manager exists. Only dy
                // is forwarded, so the video manager tracks vertical scrolling.
                val firstVisibleItemPosition = gridLayoutManager?.findFirstVisibleItemPosition()
                val lastVisibleItemPosition = gridLayoutManager?.findLastVisibleItemPosition()
                if (firstVisibleItemPosition != null && lastVisibleItemPosition != null) {
                    videoContentManager?.onScrollChanged(dy)
                }
            }
        })

        if (getNewsfeedContentType() === FeedContentType.DOCUMENT_DISCUSSION) {
            // The cast throws if the layout params are not MarginLayoutParams. Document
            // discussions clear all margins.
            val params = binding?.concatRecyclerView?.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(0, 0, 0, 0)
            binding?.concatRecyclerView?.setLayoutParams(params)
        }
    }

    override fun getRecyclerViewAdapter(): RecyclerView.Adapter<*> {
        // Throws if called before setupRecyclerViewAdapter or after onDestroy.
        return discussionFeedRecyclerViewAdapter!!
    }

    private fun profilePictureChanged() {
        discussionFeedRecyclerViewAdapter?.userProfilePictureChanged()
    }

    override fun loadNewContent(isRefresh: Boolean, currentState: LoadingStateAdapterK.State?) {
        setLoadState(currentState)

        // The UNANSWERED order type is the only one that asks the adapter for unanswered questions
        // only.
        val onlyUnanswered = getNewsfeedContentOrderType() == FeedContentOrderType.UNANSWERED
        if(discussionFeedRecyclerViewAdapter != null) {
            if (getNewsfeedContentType() === FeedContentType.COURSE_DISCUSSION) {
                // The ad helper is given the course id before the course discussion request
                // starts.
                XandrAdHelper.updateCurrentCourseID(contentSourceId)
            }
            discussionFeedRecyclerViewAdapter?.loadNewNotifications(getNewsfeedContentType()!!, contentSourceId, currentNewsfeedPage, onlyUnanswered, isRefresh, lastFeedDateTime)
        }
    }

    private fun refreshEmptyFeed(retry: Boolean) {
        // A null adapter gives a null itemCount, which is not equal to 0, so nothing happens then.
        // Only an empty general feed reloads.
        if (getNewsfeedContentType() === FeedContentType.GENERAL && discussionFeedRecyclerViewAdapter?.itemCount == 0) {
            // Posting defers the reload until the current event dispatch and layout pass are done.
            binding?.root?.post {
                loadNewContent(true, LoadingStateAdapterK.State.REFRESH)
            }

            if (retry)
                // With retry true, one more check runs after 1000 ms with retry false, so there
                // are at most two reload attempts per event.
                binding?.root?.postDelayed({ refreshEmptyFeed(false) }, 1000)
        }
    }

    override fun onFragmentVisibilityChanged(visible: Boolean) {
        videoContentManager?.fragmentIsVisible(visible)
    }

    override fun getRecyclerView(): RecyclerView? {
        return binding?.concatRecyclerView
    }

    override fun clearItemsinRecyclerViewAdapter() {

    }

    /**
     * The question itself is ignored; any Question event only refreshes the toolbar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(updateEvent: Question?) {
        refreshToolbar()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)

    fun onMessageEvent(updateEvent: ContentCUDEvent) {
        // The adapter is null before setup and after destruction, while the subscription lasts
        // from onCreate to onDestroy.
        if(discussionFeedRecyclerViewAdapter == null)
            return

        if(updateEvent.contentType == ContentCUDEvent.ContentType.QUESTION) {
            when(updateEvent.operationType!!) {
                ContentCUDEvent.OperationType.CREATE -> {
                    // The adapter returns the insert position, and the list scrolls there after
                    // the toolbar refresh.
                    val scrollToPosition = discussionFeedRecyclerViewAdapter?.insertCreatedQuestion(updateEvent.question)
                    refreshToolbar()
                    scrollToPosition(scrollToPosition!!)
                }
                ContentCUDEvent.OperationType.UPDATE -> {
                    // Updates apply only on a page inside a DiscussionFeedPagerFragment that is
                    // not the active one. In any other parent the event is dropped.
                    if (parentFragment != null && parentFragment is DiscussionFeedPagerFragment) {
                        val isCurrentFragment = (parentFragment as DiscussionFeedPagerFragment).isCurrentlyActive(fragmentPosition)

                        // the event is not applied to the currently active page
                        if (!isCurrentFragment) {
                            discussionFeedRecyclerViewAdapter?.updateQuestionFromEvent(updateEvent.question)
                        }
                    }
                }
                ContentCUDEvent.OperationType.DELETE -> {
                    discussionFeedRecyclerViewAdapter?.deleteQuestionFromEvent(updateEvent.question)
                }
                // Throws if the context is not an ExtendedAppCompatActivity. Nothing is inserted
                // for a post flagged as NSFW; only a snackbar appears.
                ContentCUDEvent.OperationType.CREATE_NSFW -> {
                    (this.context as ExtendedAppCompatActivity).showSnackBar((context as ExtendedAppCompatActivity).resources.getString(de.gallenor.veed.community_content.R.string.toast_create_post_nsfw), Snackbar.LENGTH_SHORT)
                }
            }
        } else if(updateEvent.contentType == ContentCUDEvent.ContentType.ANSWER) {
            when(updateEvent.operationType!!) {
                ContentCUDEvent.OperationType.CREATE -> {
                    // A created or deleted answer updates its parent question by id and type. The
                    // operation type is passed on so the adapter can tell the two cases apart.
                    discussionFeedRecyclerViewAdapter?.updateQuestionFromEvent(updateEvent.questionId, updateEvent.questionType, updateEvent.operationType)
                }
                ContentCUDEvent.OperationType.DELETE -> {
                    discussionFeedRecyclerViewAdapter?.updateQuestionFromEvent(updateEvent.questionId, updateEvent.questionType, updateEvent.operationType)
                }
                else -> {}
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent) {
        // The string message selects the action, and unknown messages are ignored. Blocking or
        // unblocking a user reloads the feed as a refresh.
        when (messageEvent.message) {
            "REMOVE_FEED_ITEM" -> discussionFeedRecyclerViewAdapter?.removeNotificationTypeFromFeed(messageEvent.getIntData())
            "REFRESH_EMPTY_FEED" -> refreshEmptyFeed(true)
            "LOTTERY_TICKET_RECEIVED" -> {
                if (getNewsfeedContentType() === FeedContentType.GENERAL) {
                    discussionFeedRecyclerViewAdapter?.updateLotteryItem(messageEvent.getIntData())
                }
            }
            "UPDATE_KARMA_POINTS" -> {
                (context as? NavigationFeedActivityK)?.updateKarmaScore()
            }
            "USER_UNBLOCKED" -> loadNewContent(true, LoadingStateAdapterK.State.REFRESH)
            "USER_BLOCKED" -> loadNewContent(true, LoadingStateAdapterK.State.REFRESH)
            "RE_HIDE_POST" -> discussionFeedRecyclerViewAdapter?.updateItemWithId(messageEvent.getIntData())
            "GO_TO_FIRST_ELEMENT" -> {
                // Every registered feed fragment receives this event, so only the visible one
                // scrolls to the top and expands its tabs.
                if (fragmentVisible == true) {
                    scrollToTop()
                    (parentFragment as? DiscussionFeedPagerFragment)?.expandTabs()
                }
            }
        }
    }

    /**
     * As a sticky subscriber, this also receives a verification that was posted before
     * registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: VerifyEmailEvent) {
        if (discussionFeedRecyclerViewAdapter != null && messageEvent.isSuccess) {
            // Only a successful verification whose id matches the signed-in user marks that user
            // as verified.
            if (UserDataHolder.getSelfUser() != null && messageEvent.getId() == UserDataHolder.getSelfUser()!!.userId) {

                // mark the own user as verified
                UserDataHolder.getSelfUser()!!.isVerified = true

                // Removing the sticky event stops later registrations from handling it again. If
                // the adapter was null, the event stays sticky.
                EventBus.getDefault().removeStickyEvent(VerifyEmailEvent::class.java)
            }
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: GenericPopupEvent) {
        // When the popup is accepted, recommended-group items are removed now, and the type is
        // stored locally so that it stays removed.
        if (messageEvent.getMessage() == "GP_REMOVE_FEED_ITEM_TYPE_ACCEPT") {
            discussionFeedRecyclerViewAdapter?.removeNotificationTypeFromFeed(Notification.Type.RECOMMENDED_GROUPS)
            LocalStorageUtil.getInstance().addRemovedFeedItemType(Notification.Type.RECOMMENDED_GROUPS)
        }
    }

    /**
     * Builds a new view on each call, filled with the discussion empty state for the current
     * content type.
     */
    override fun getEmptyFeedView(): BaseEmptyAdapterView {
        val emptyFeedView = EmptyDefaultView(requireContext())
        emptyFeedView.setDiscussionEmptyViews(getNewsfeedContentType())
        return emptyFeedView
    }
}
