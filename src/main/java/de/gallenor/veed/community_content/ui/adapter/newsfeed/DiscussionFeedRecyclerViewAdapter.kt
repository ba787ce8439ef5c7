/*
 * Feeds a RecyclerView with Notification entries fetched page by page from the newsfeed API. Each
 * entry renders as a question card, an uploads widget, an announcement, an ad banner or a native
 * ad post, chosen by its notificationId, which also serves as the view type. loadNewNotifications
 * requests a page; on success removeUnsupportedAndBlockedNotificationItems filters the result,
 * setItems merges it through a DiffUtil pass, and the owning DiscussionFeedFragment receives load
 * state, paging info and scroll requests. The notificationIds set is shared between the filter and
 * successive loads and keeps questions from repeating across pages. Event methods patch single
 * items in place and mirror the list to an enclosing DocumentDetailFragment; clearData leaves the
 * list null, so it belongs at the end of the adapter's life.
 */
package de.gallenor.veed.community_content.ui.adapter.newsfeed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.appnexus.opensdk.NativeAdResponse

import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.ui.adapter.diffutil_callback.DiscussionDiffCallback
import de.gallenor.veed.community_content.ui.fragment.GroupPreviewBottomSheetFragment
import de.gallenor.veed.community_content.ui.fragment.document.DocumentDetailFragment
import de.gallenor.veed.community_content.ui.fragment.feed.DiscussionFeedFragment
import de.gallenor.veed.community_content.ui.viewHolder.dashboard.AnnouncementViewHolder
import de.gallenor.veed.community_content.ui.viewHolder.newsfeed.QuestionNotificationItemViewHolder
import de.gallenor.veed.community_content.ui.viewHolder.newsfeed.UploadNotificationItemViewHolder
import de.gallenor.veed.community_content.ui.viewHolder.newsfeed.XandrBannerViewHolder
import de.gallenor.veed.community_content.ui.viewHolder.newsfeed.XandrNativePostViewHolder
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.StudyMaterial
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.document.Document
import de.gallenor.veed.entities.eventbus.ContentCUDEvent
import de.gallenor.veed.entities.notification.Notification
import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.module_provider.community_content.DiscussionFeedRecyclerViewAdapterProvider
import de.gallenor.veed.module_provider.community_content.QuestionDetailFragmentProvider
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.helper.newsfeed.FeedContentOrderType
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.helper.newsfeed.Navigation

import io.reactivex.disposables.Disposable

/**
 * Recycler view item represents [de.gallenor.veed.entities.question.Question] or [Notification]
 */
class DiscussionFeedRecyclerViewAdapter(
    var feedFragment: DiscussionFeedFragment?,
    val contentType: FeedContentType?
) : DiscussionFeedRecyclerViewAdapterProvider() {
    /**
     * Pools handed to every question view holder so that the nested attachment and poll rows
     * recycle views across cards. They are nullable because clearData drops them, and
     * onCreateViewHolder reads them with !!.
     */
    private var attachmentViewPool: RecyclerView.RecycledViewPool? = RecyclerView.RecycledViewPool()
    private var pollViewPool: RecyclerView.RecycledViewPool? = RecyclerView.RecycledViewPool()
    /**
     * Unlike the two pools above, this one is never nulled, so it lives as long as the adapter.
     */
    private val embeddedLinksViewPool = RecyclerView.RecycledViewPool()
    /**
     * Backing list. It becomes null only in clearData. getItemCount treats null as empty, while
     * most other methods dereference it with !!.
     */
    private var notificationItems: ArrayList<Notification>? = ArrayList()
    /**
     * Ids accepted by the filter during earlier loads, used to drop question notifications already
     * shown from a previous page. It is emptied only when a load is made with clear set.
     */
    private val notificationIds = HashSet<Int>()
    var nativeAdsShown: HashMap<Int, NativeAdResponse> = HashMap()
    var adTrackingView: HashMap<Int, View> = HashMap()
    /**
     * Maps a banner notification's id to the order in which setItems first saw it (0, 1, 2 …). For
     * example, banners with ids 900 and 901 arriving in that order get 0 and 1, and seeing 900
     * again keeps 0. onBindViewHolder passes this ordinal to the banner holder.
     */
    var bannersFound: HashMap<Int, Int> = HashMap()
    /**
     * Same first-seen ordinal scheme for native ad notifications. onBindViewHolder passes the
     * value as invCode.
     */
    var nativeAdsFound: HashMap<Int, Int> = HashMap()

    init {
        // Stable ids come from Notification.id via getItemId, so ids must be unique within the
        // list; insertCreatedQuestion picks a negative id to keep that true.
        setHasStableIds(true)
    }

    /**
     * Empties and releases the list and the attachment and poll pools, drops the fragment
     * reference and clears the ad maps. Afterwards getItemCount returns 0 and setItems returns
     * without doing anything.
     */
    fun clearData() {
        if (notificationItems != null) {
            notificationItems!!.clear()
            notificationItems = null
        }

        feedFragment = null

        if (attachmentViewPool != null) {
            attachmentViewPool!!.clear()
            attachmentViewPool = null
        }
        if (pollViewPool != null) {
            pollViewPool!!.clear()
            pollViewPool = null
        }

        bannersFound.clear()
        nativeAdsFound.clear()
        nativeAdsShown.clear()
    }

    /**
     * viewType is the item's notificationId, as returned by getItemViewType. All four question
     * types, and any type not listed, share the question layout and holder.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val timeTaken = System.currentTimeMillis()
        val view: View

        return when (viewType) {
            Notification.Type.DOCUMENT_QUESTION, Notification.Type.COURSE_QUESTION, Notification.Type.GROUP_QUESTION, Notification.Type.PAGE_QUESTION -> {
                view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.viewholder_question_detail_item_question, viewGroup, false)
                // The adapter passes itself so the holder can reach it. The shared pools let
                // nested lists reuse views across all question cards.
                QuestionNotificationItemViewHolder(
                    this, view, attachmentViewPool!!, pollViewPool!!, embeddedLinksViewPool
                )
            }
            Notification.Type.NEW_UPLOADS -> {
                view = LayoutInflater.from(viewGroup.context)
                    .inflate(
                        R.layout.viewholder_newsfeed_notification_item_uploads,
                        viewGroup,
                        false
                    )
                UploadNotificationItemViewHolder(view)
            }
            Notification.Type.ANNOUNCEMENT -> {
                view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.viewholder_dashboard_announcement, viewGroup, false)
                AnnouncementViewHolder(view)
            }
            Notification.Type.XANDR_BANNER -> {
                view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.viewholder_xandr_banner, viewGroup, false)
                XandrBannerViewHolder(view)
            }
            Notification.Type.XANDR_NATIVE_POST -> {
                view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.viewholder_xandr_native_post, viewGroup, false)
                XandrNativePostViewHolder(view)
            }
            else -> {
                // Fallback for any notificationId without its own branch, rendered as a question
                // card.
                view = LayoutInflater.from(viewGroup.context)
                    .inflate(
                        R.layout.viewholder_question_detail_item_question,
                        viewGroup, false
                    )
                QuestionNotificationItemViewHolder(
                    this, view, attachmentViewPool!!, pollViewPool!!, embeddedLinksViewPool
                )
            }
        }
    }

    /**
     * Native ad holders get the fragment's videoContentManager when shown. The value is null once
     * feedFragment has been dropped.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is XandrNativePostViewHolder) {
            holder.onAttach(feedFragment?.videoContentManager)
        }
    }

    /**
     * The holder is detached before the superclass call, mirroring the attach order above.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (holder is XandrNativePostViewHolder) {
            holder.onDetach()
        }
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * Binds by notificationId. The adapter position i is passed to question and native ad holders
     * as their index.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val timeTaken = System.currentTimeMillis()
        var position = -1

        when (notificationItems!![i].notificationId) {
            Notification.Type.DOCUMENT_QUESTION, Notification.Type.COURSE_QUESTION, Notification.Type.GROUP_QUESTION, Notification.Type.PAGE_QUESTION -> {
                // Copies the notification's pinned flag onto its question on every bind, so the
                // card reflects the notification's isPinned value.
                notificationItems!![i].questionItem.setPinned(notificationItems!![i].isPinned)
                (viewHolder as QuestionNotificationItemViewHolder).setQuestionContent(
                    notificationItems!![i].questionItem,
                    contentType,
                    i
                )
            }
            Notification.Type.NEW_UPLOADS -> {
                // Blocked uploaders are filtered at bind time, so a user blocked after loading is
                // hidden on the next bind. If every document is filtered out, the holder's
                // setEmpty is called instead.
                val uploadsNotificationItem = removeBlockedUploadDocuments(
                    notificationItems!![i].documentUploads
                )
                // Each bind of the uploads card resets the reload-document-widget flag in
                // AppDataHolder.
                AppDataHolder.getInstance().setReloadDocumentWidget(false)
                if (uploadsNotificationItem.size > 0) {
                    (viewHolder as UploadNotificationItemViewHolder).setContent(
                        uploadsNotificationItem
                    )
                } else {
                    (viewHolder as UploadNotificationItemViewHolder).setEmpty()
                }
            }
            Notification.Type.ANNOUNCEMENT -> {
                (viewHolder as AnnouncementViewHolder).requestContent(notificationItems!![i].notificationId)
            }
            Notification.Type.XANDR_BANNER -> {
                // The !! relies on setItems having registered this banner id, which it does for
                // every banner notification passed to it.
                val id = bannersFound[notificationItems!![i].id]!!
                if (contentType != null) {
                    // Maps the adapter's content type to a placement: course discussion is 1,
                    // group discussion is 2, general is 3, and any other type is 0, which binds
                    // nothing. For example, GROUP_DISCUSSION gives 2, which sets the banner up
                    // with "groups" and the DISCUSSION location.
                    position = when (contentType) {
                        FeedContentType.COURSE_DISCUSSION -> 1
                        FeedContentType.GROUP_DISCUSSION -> 2
                        FeedContentType.GENERAL -> 3
                        else -> 0
                    }
                }
                when (position) {
                    1 -> {
                        (viewHolder as XandrBannerViewHolder).setup(
                            "course",
                            id,
                            this,
                            XandrBannerViewHolder.BANNER_LOCATION.COURSE_DISCUSSION
                        )
                    }
                    2 -> {
                        (viewHolder as XandrBannerViewHolder).setup(
                            "groups",
                            id,
                            this,
                            XandrBannerViewHolder.BANNER_LOCATION.DISCUSSION
                        )
                    }
                    // The general newsfeed uses the same DISCUSSION location as groups but a
                    // different key string.
                    3 -> {
                        (viewHolder as XandrBannerViewHolder).setup(
                            "newsfeed",
                            id,
                            this,
                            XandrBannerViewHolder.BANNER_LOCATION.DISCUSSION
                        )
                    }
                }
            }
            Notification.Type.XANDR_NATIVE_POST -> {
                // invCode is the first-seen ordinal recorded in setItems, e.g. 0 for the first
                // native ad seen.
                val invCode = nativeAdsFound[notificationItems!![i].id]!!
                // adUUId must be non-null whenever the content type maps to placements 1 to 3,
                // because each of those branches applies !!.
                val adUUID = notificationItems!![i].adUUId
                if (contentType != null) {
                    position = when (contentType) {
                        FeedContentType.COURSE_DISCUSSION -> 1
                        FeedContentType.GROUP_DISCUSSION -> 2
                        FeedContentType.GENERAL -> 3
                        else -> 0
                    }
                }
                // Same placement mapping as for banners: "course", "groups" or "newsfeed", and no
                // binding for placement 0.
                when (position) {
                    1 -> {
                        (viewHolder as XandrNativePostViewHolder).setContent(
                            "course",
                            adUUID!!,
                            invCode,
                            this,
                            i
                        )
                    }
                    2 -> {
                        (viewHolder as XandrNativePostViewHolder).setContent(
                            "groups",
                            adUUID!!,
                            invCode,
                            this,
                            i
                        )
                    }
                    3 -> {
                        (viewHolder as XandrNativePostViewHolder).setContent(
                            "newsfeed",
                            adUUID!!,
                            invCode,
                            this,
                            i
                        )
                    }
                }
            }
            else -> return
        }
    }

    /**
     * Reports zero items while the inherited state is INIT_LOADING, even if a list is held. It
     * also reports zero after clearData has nulled the list.
     */
    override fun getItemCount(): Int {
        return if (state == LoadingStateAdapterK.State.INIT_LOADING) 0 else notificationItems?.size ?: 0
    }

    /**
     * Stable id of each row, taken from the notification's id.
     */
    override fun getItemId(i: Int): Long {
        return notificationItems!![i].id.toLong()
    }

    override fun getItemViewType(i: Int): Int {
        // The view type is the notification type, which is what drives onCreateViewHolder.
        return notificationItems!![i].notificationId
    }

    /**
     * loads notifications of specified page and adds them to existing list
     */
    fun loadNewNotifications(
        feedContentType: FeedContentType,
        limit: Int,
        page: Int,
        newsfeedAsOrganization: Boolean,
        clear: Boolean,
        newsfeedContentOrderType: String?
    ) {
        // Public entry point; all parameters are forwarded unchanged.
        loadNotifications(
            feedContentType, limit, page, newsfeedAsOrganization, clear, newsfeedContentOrderType
        )
    }

    private fun loadNotifications(
        contentType: FeedContentType,
        limit: Int,
        page: Int,
        newsfeedAsOrganization: Boolean,
        clear: Boolean,
        newsfeedContentOrderType: String?
    ) {
        // A clearing load always starts at page 0, forgets previously seen ids so a refresh can
        // show the same questions again, and sends no content order.
        var newPage = page
        var contentOrder = newsfeedContentOrderType
        if (clear) {
            newPage = 0
            notificationIds.clear()
            contentOrder = null
        }

        // Asynchronous request; the list changes only inside the observer callbacks.
        ApiClientOAuth.getInstance()
            .getNotificationsFromNewsfeed(
                contentType,
                limit,
                newPage,
                newsfeedAsOrganization,
                contentOrder,
                object : ApiClientOAuth.NewsfeedNotificationsObserver() {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onSuccess(notifications: List<Notification>) {
                        // Filtering happens before the merge, so notificationIds already holds
                        // this page's ids when setItems runs.
                        val newItems = removeUnsupportedAndBlockedNotificationItems(
                            ArrayList(notifications)
                        )

                        // clear is passed as refreshRequest, so a clearing load replaces the list
                        // and any other load appends to it.
                        setItems(newItems, clear)

                        // feedFragment is null after clearData. In that case the list is also
                        // null, so setItems has already returned and no fragment updates happen.
                        if (feedFragment != null) {
                            feedFragment!!.setNewsFeedHasMoreItemsToLoad(newsfeedHasMore())
                            feedFragment!!.setLastFeedDate(getFeedDateTime())
                            feedFragment!!.notifyRefreshComplete()
                            updateDiscussionInDocumentDetailFragment(newItems)

                            // Scrolls to the top for any first page, whether it was requested as
                            // page 0 or forced by clear.
                            if (newPage == 0) {
                                feedFragment!!.scrollToTop()
                            }
                        }
                    }

                    // On failure the list is left as it was, the refresh indicator is stopped and
                    // the load state is set from the items currently held.
                    override fun onError(e: Throwable) {
                        if (feedFragment != null) {
                            feedFragment!!.notifyRefreshComplete()
                            feedFragment!!.setLoadState(
                                if (notificationItems.isNullOrEmpty()) LoadingStateAdapterK.State.EMPTY
                                else LoadingStateAdapterK.State.IDLE
                            )
                        }
                    }
                })
    }

    /**
     * adds new items to the adapter
     */
    fun setItems(newNotifications: ArrayList<Notification>, refreshRequest: Boolean) {
        // Ad ids are registered before the merge so onBindViewHolder can find their ordinals for
        // every ad in the new batch.
        for (notification in newNotifications) {
            if (notification.notificationId == Notification.Type.XANDR_BANNER) {
                // save banners
                if (!bannersFound.containsKey(notification.id)) {
                    //not already present => add
                    bannersFound[notification.id] = bannersFound.size
                }
            } else if (notification.notificationId == Notification.Type.XANDR_NATIVE_POST) {
                // save native ads
                if (!nativeAdsFound.containsKey(notification.id)) {
                    //not already present => add
                    nativeAdsFound[notification.id] = nativeAdsFound.size
                }
            }
        }

        // Snapshot of the current list for diffing. If the list was released by clearData, the
        // method returns here and nothing changes.
        val oldList = ArrayList(notificationItems ?: return)
        // A refresh swaps in a fresh list; otherwise the new items are appended. For example, 20
        // held items plus 10 new ones give DiffUtil 20 old rows against 30 new.
        if (refreshRequest) {
            notificationItems = ArrayList()
        }

        notificationItems!!.addAll(newNotifications)

        // The diff runs only after notificationItems has been mutated, so the dispatched updates
        // match what getItemCount and onBindViewHolder read.
        val diffResult = DiffUtil.calculateDiff(
            DiscussionDiffCallback(oldList, notificationItems)
        )

        diffResult.dispatchUpdatesTo(this)
        // Clears only the snapshot copy, not the adapter's list.
        oldList.clear()

        if (feedFragment != null) {
            // The fragment's load state becomes IDLE when any items are held and EMPTY otherwise.
            val newState = when {
                notificationItems!!.size > 0 -> {
                    LoadingStateAdapterK.State.IDLE
                }
                else -> {
                    LoadingStateAdapterK.State.EMPTY
                }
            }
            feedFragment!!.setLoadState(newState)
        }
    }

    /**
     * removes every notification item that is not valid to display
     */
    private fun removeUnsupportedAndBlockedNotificationItems(
        newItems: ArrayList<Notification>
    ): ArrayList<Notification> {
        // Iterates a copy so that removing from newItems does not disturb the loop. The list
        // passed in is modified and then returned.
        for (notification in ArrayList(newItems)) {
            when (notification.notificationId) {
                // Page questions are handled in a separate branch below and are accepted without
                // the duplicate or blocked-user check.
                Notification.Type.DOCUMENT_QUESTION, Notification.Type.COURSE_QUESTION, Notification.Type.GROUP_QUESTION -> {
                    // Skips questions already accepted by an earlier load since the last clear.
                    if (notificationIds.contains(notification.id)) {
                        //already contained
                        newItems.remove(notification)
                    } else if (notification.isQuestionType && !notification.questionItem.isAnonymous &&
                        AppDataHolder.getInstance().isUserBlocked(notification.questionItem.creator.userId)
                    ) { //blocked user
                        newItems.remove(notification)
                    } else {
                        notificationIds.add(notification.id)
                    }
                }
                Notification.Type.NEW_UPLOADS -> {
                    // Uses the adapter's own contentType field. Upload notifications are dropped
                    // from the general feed and kept in all other feeds.
                    if (contentType === FeedContentType.GENERAL) {
                        newItems.remove(notification)
                    } else {
                        notificationIds.add(notification.id)
                    }
                }
                Notification.Type.PAGE_QUESTION -> {
                    notificationIds.add(notification.id)
                }
                Notification.Type.ANNOUNCEMENT -> {
                    // newItems shrinks as earlier entries are removed, so the size checked here
                    // depends on the order of the batch. For example, [announcement] alone is
                    // removed, while [announcement, question] keeps it.
                    if (newItems.size > 1) {
                        // will be shown in newsfeed
                        notificationIds.add(notification.id)
                    } else {
                        newItems.remove(notification)
                    }
                }
                // Ad notifications are always accepted; their ids are recorded like any other.
                Notification.Type.XANDR_BANNER, Notification.Type.XANDR_NATIVE_POST -> {
                    notificationIds.add(notification.id)
                }
                else -> {
                    //not supported
                    newItems.remove(notification)
                }
            }
        }
        return newItems
    }

    /**
     * removes question from list
     */
    fun deleteQuestionFromEvent(question: Question) {
        // Matches on both id and question type. The loop breaks right after the removal, so the
        // list is never modified during a later iteration step.
        for (notification in notificationItems!!) {
            if (notification.isQuestionType) {
                if (question.id == notification.questionItem.id &&
                    question.getQuestionType() === notification.questionItem.getQuestionType()
                ) {
                    // remove invalid notification
                    val itemIndex = notificationItems!!.indexOf(notification)

                    notificationItems!!.removeAt(itemIndex)
                    notifyItemRemoved(itemIndex)
                    updateDiscussionInDocumentDetailFragment(notificationItems!!)
                    break
                }
            }
        }
    }

    /**
     * change question in adapter
     */
    fun updateQuestionFromEvent(question: Question) {
        // Replaces the stored question object and passes it as the change payload for a partial
        // rebind.
        for (notification in notificationItems!!) {
            if (notification.isQuestionType) {
                if (question.id == notification.questionItem.id &&
                    question.getQuestionType() === notification.questionItem.getQuestionType()
                ) {
                    // set updated question in adapter
                    val itemIndex = notificationItems!!.indexOf(notification)
                    notificationItems!![itemIndex].questionItem = question
                    notifyItemChanged(itemIndex, question)
                    updateDiscussionInDocumentDetailFragment(notificationItems!!)
                    break
                }
            }
        }
    }

    /**
     * changes the question when a comment event is triggered
     */
    fun updateQuestionFromEvent(
        answeredQuestionId: Int,
        questionType: String,
        operationType: ContentCUDEvent.OperationType
    ) {
        // The answer count goes up by one on CREATE and down by one on any other operation type.
        // The question type is compared via its toString form.
        for (notification in notificationItems!!) {
            if (notification.isQuestionType) {
                if (answeredQuestionId == notification.questionItem.id &&
                    questionType == notification.questionItem.getQuestionType().toString()
                ) {
                    if (operationType === ContentCUDEvent.OperationType.CREATE) {
                        notification.questionItem
                            .setAnswersCount(notification.questionItem.getAnswersCount() + 1)
                    } else {
                        notification.questionItem
                            .setAnswersCount(notification.questionItem.getAnswersCount() - 1)
                    }
                    notifyItemChanged(notificationItems!!.indexOf(notification), notification)
                    break
                }
            }
        }
    }

    /**
     * inserts created question into adapter
     */
    fun insertCreatedQuestion(question: Question?): Int {
        // Works on a copy; setItems later replaces the adapter's list with it.
        val notifications = ArrayList(
            notificationItems!!
        )
        // Picks an id below every existing id and at most -1. The counter starts at -1 and drops
        // to id - 1 whenever an id is at or below it, and it never rises. For example, ids 5, -1,
        // 12 and -3 give -2 and then -4.
        var counter = -1

        for (itemNotification in notifications) {
            if (itemNotification.id <= counter) {
                counter = itemNotification.id - 1
            }
        }

        val notification = Notification(counter, question)
        var insertIndex = 0

        // Only the first item is checked, so the new question is inserted at index 0 or 1.
        if (notifications.size >= 1 && notifications[0].isQuestionType && notifications[0].isPinned) {
            //pinned messages at top => insert one below them
            insertIndex++
        }
        notifications.add(insertIndex, notification)
        // Because refreshRequest is true, the list is replaced by this copy and diffed against the
        // old list. addAll copies the elements, so clearing the local copy afterwards leaves the
        // adapter's list intact.
        setItems(notifications, true)
        updateDiscussionInDocumentDetailFragment(notifications)
        notifications.clear()

        return insertIndex
    }

    /**
     * Adds activeTickets to the first LOTTERY notification and rebinds it with a null payload.
     */
    fun updateLotteryItem(activeTickets: Int) {
        for (notification in notificationItems!!) {
            if (notification.notificationId == Notification.Type.LOTTERY) {
                notification.addScore(activeTickets)
                notifyItemChanged(notificationItems!!.indexOf(notification), null)
                break
            }
        }
    }

    /**
     * update document detail fragment if questions get updated in that fragment
     */
    private fun updateDiscussionInDocumentDetailFragment(newList: List<Notification>) {
        // Runs only when the fragment's order is NEWEST and the fragment's grandparent is a
        // DocumentDetailFragment. That fragment then receives the list passed in.
        if (feedFragment != null && feedFragment!!.getNewsfeedContentOrderType() === FeedContentOrderType.NEWEST) {
            // only get called in DocumentDetail-DiscussionFeedFragment
            if (feedFragment!!.parentFragment != null &&
                feedFragment!!.parentFragment!!.parentFragment != null &&
                feedFragment!!.parentFragment!!.parentFragment is DocumentDetailFragment
            ) {
                (feedFragment!!.parentFragment!!.parentFragment as DocumentDetailFragment)
                    .updateNotificationList(newList)
            }
        }
    }

    /**
     * update item in adapter
     */
    fun updateItemWithId(questionId: Int) {
        // Rebinds the first question-type item with this question id, without a payload. Unlike
        // the event methods, it does not compare question types.
        if (notificationItems!!.size > 0) {
            for (i in 0 until notificationItems!!.size) {
                when (notificationItems!![i].notificationId) {
                    Notification.Type.DOCUMENT_QUESTION, Notification.Type.COURSE_QUESTION, Notification.Type.GROUP_QUESTION, Notification.Type.PAGE_QUESTION -> {
                        if (questionId == notificationItems!![i].questionItem.id) {
                            notifyItemChanged(i)
                            break
                        }
                    }
                }
            }
        }
    }

    fun scrollToItemPosition(position: Int) {
        // Delegates to the fragment; nothing happens once feedFragment is null.
        feedFragment?.scrollToPosition(position)
    }

    /**
     * opens the detail view of clicked discussion
     */
    fun openDiscussionViewHolder(question: Question, cardViewWrapper: View) {
        // Inside a GroupPreviewBottomSheetFragment the question opens in place. Otherwise the host
        // activity navigates to the question detail screen by class name, passing the question id,
        // its type string and the data map.
        val dataMap = QuestionDetailFragmentProvider.getDataMap(question, cardViewWrapper)
        if (feedFragment?.parentFragment != null && feedFragment?.parentFragment is GroupPreviewBottomSheetFragment) {
            (feedFragment?.parentFragment as? GroupPreviewBottomSheetFragment)?.openQuestion(question)
        } else {
            (feedFragment?.activity as BackStackActivity).navigateTo(
                Navigation.Destination.ACTIVITY_FRAGMENT,
                ContentSource(
                    "de.gallenor.veed.community_content.ui.fragment.question.QuestionDetailFragment",
                    question.id, question.getQuestionType().toString(), "", dataMap
                ),
                false
            )
        }
    }

    /**
     * Returns the backing list itself, not a copy, or null after clearData.
     */
    override fun getData(): ArrayList<*>? {
        return notificationItems
    }

    /**
     * removes blocked documents of document uploads notification
     */
    private fun removeBlockedUploadDocuments(documents: ArrayList<Document>): ArrayList<StudyMaterial> {
        val unBlockedDocuments: ArrayList<StudyMaterial> = ArrayList()

        for (document in documents) {
            // Keeps only documents whose uploader AppDataHolder does not report as blocked.
            if (!AppDataHolder.getInstance().isUserBlocked(document.userData?.userId)) {
                unBlockedDocuments.add(document)
            }
        }
        return unBlockedDocuments
    }

    /**
     * updates question posted by the active user
     */
    fun userProfilePictureChanged() {
        // For the user's own non-anonymous questions, copies the current avatar URL and picture
        // from UserDataHolder.selfUser. Both become null when selfUser is null.
        if (notificationItems != null) {
            for (notification in notificationItems!!) {
                if (notification.isQuestionType && notification.questionItem.isOwner &&
                    !notification.questionItem.isAnonymous
                ) {
                    notification.questionItem.creator.avatarUrl = UserDataHolder.selfUser?.avatarUrl
                    notification.questionItem.creator.profilePicture = UserDataHolder.selfUser?.profilePicture
                    notifyItemChanged(notificationItems!!.indexOf(notification))
                }
            }
        }
    }

    /**
     * removes the first item that has the given notification id
     */
    fun removeNotificationTypeFromFeed(notificationIdToRemove: Int) {
        // Removes the first item of the given type. This happens only while the feed's
        // RecyclerView is reachable through the fragment binding.
        if (notificationItems!!.size > 0) {
            var notification: Notification? = null
            for (itemNotification in notificationItems!!) {
                if (itemNotification.notificationId == notificationIdToRemove) {
                    notification = itemNotification
                    break
                }
            }
            val recyclerView = feedFragment?.binding?.concatRecyclerView
            if (notification != null && recyclerView != null) {
                val index = notificationItems?.indexOf(notification)
                if (index != null && (notificationItems?.size ?: 0) > index) {
                    // Removes immediately only when no layout pass is running and scrolling is
                    // idle; otherwise the removal is posted to run later. The posted block uses
                    // the index captured now and rechecks only that it is still in range.
                    if (!recyclerView.isComputingLayout && recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        notificationItems?.removeAt(index)
                        notifyItemRemoved(index)
                        checkIfEmptyFeed()
                    } else {
                        recyclerView.post {
                            if ((notificationItems?.size ?: 0) > index) {
                                notificationItems?.removeAt(index)
                                notifyItemRemoved(index)
                                checkIfEmptyFeed()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * calls refresh method of the feed fragment if there are no more items to display
     */
    fun checkIfEmptyFeed() {
        // An empty list triggers the fragment's refresh 500 ms later, posted through the binding's
        // root view. Nothing happens if the list is null.
        if (notificationItems != null && notificationItems!!.size == 0) {
            feedFragment?.binding?.root?.postDelayed({
                feedFragment?.refresh()
            }, 500)
        }
    }

    /**
     * Uses the same immediate-or-posted removal as removeNotificationTypeFromFeed, but without the
     * empty-feed check. Out-of-range indexes are ignored.
     */
    fun removeItem(index: Int) {
        if (index >= 0 && (notificationItems?.size ?: 0) > index) {
            val recyclerView = feedFragment?.binding?.concatRecyclerView
            if (recyclerView != null) {
                if (!recyclerView.isComputingLayout && recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    notificationItems?.removeAt(index)
                    notifyItemRemoved(index)
                } else {
                    recyclerView.post {
                        if ((notificationItems?.size ?: 0) > index) {
                            notificationItems?.removeAt(index)
                            notifyItemRemoved(index)
                        }
                    }
                }
            }
        }
    }
}
