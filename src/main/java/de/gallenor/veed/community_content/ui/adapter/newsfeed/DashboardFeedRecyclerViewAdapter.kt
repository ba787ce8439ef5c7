/*
 * Drives the dashboard feed list: it fetches the dashboard from the API client, filters the
 * notifications down to the card types it can show, and gives RecyclerView one view holder class
 * per notification type. Data flows from loadItems through the filter into setItems. setItems
 * numbers the banners, diffs a snapshot of the old list against the new one with DiffUtil,
 * dispatches the changes, and reports IDLE or EMPTY to the fragment. Binding, ids and view types
 * all read the same items list by position, so each change to items is paired with a notify call.
 * Removals happen at once only while the fragment's recycler view is idle; otherwise they are
 * posted and find the row again by identity.
 */
package de.gallenor.veed.community_content.ui.adapter.newsfeed

import android.annotation.SuppressLint
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.braze.Braze
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.FragmentNewsfeedBinding
import de.gallenor.veed.community_content.ui.adapter.diffutil_callback.DiscussionDiffCallback
import de.gallenor.veed.community_content.ui.fragment.feed.DashboardFeedFragment
import de.gallenor.veed.community_content.ui.viewHolder.dashboard.AnnouncementViewHolder
import de.gallenor.veed.community_content.ui.viewHolder.dashboard.BecomePremiumViewHolder
import de.gallenor.veed.community_content.ui.viewHolder.dashboard.BrazeContentCardViewHolder
import de.gallenor.veed.community_content.ui.viewHolder.dashboard.DashboardItemJobVibeViewHolder
import de.gallenor.veed.community_content.ui.viewHolder.dashboard.DashboardItemViewHolder
import de.gallenor.veed.community_content.ui.viewHolder.dashboard.DashboardJoinCourseItemViewHolder
import de.gallenor.veed.community_content.ui.viewHolder.dashboard.DashboardTopUserViewHolder
import de.gallenor.veed.community_content.ui.viewHolder.newsfeed.CustomerSatisfactionNotificationItemViewHolder
import de.gallenor.veed.community_content.ui.viewHolder.newsfeed.LotteryViewHolder
import de.gallenor.veed.community_content.ui.viewHolder.newsfeed.XandrBannerViewHolder
import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.entities.newsfeed.DashboardFeed
import de.gallenor.veed.entities.notification.Notification
import de.gallenor.veed.entities.workers.BrazeWorker
import de.gallenor.veed.module_provider.community_content.DashboardFeedRecyclerViewAdapterProvider
import de.gallenor.veed.module_provider.community_retention.DashboardQuestHubViewHolderProvider
import de.gallenor.veed.module_provider.community_retention.RetentionViewHolderFactoryProvider
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.view.view_extensions.RefreshRecyclerView
import de.gallenor.veed.ui.viewHolder.dashboard.DashboardViewHolder
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class DashboardFeedRecyclerViewAdapter : DashboardFeedRecyclerViewAdapterProvider {

    // region Instance Fields

    private var items = ArrayList<Notification>()
    /**
     * Every use of the fragment is behind a null check. After clearData sets it to null, API
     * results no longer reach a fragment and removeItem and removeNotificationTypeFromFeed do
     * nothing.
     */
    var feedFragment: DashboardFeedFragment? = null
    override var lastVisible: Int = 0
    override var firstVisible: Int = 0
    override var itemRemoved: Boolean = false
    /**
     * Set when a quest hub row is bound. updateQuests reads it only as a sign that a quest hub has
     * been bound, and looks up the current index afresh.
     */
    private var questsViewPosition: Int? = null
    val contentType: FeedContentType?
    private var bannersFound = HashMap<Int, Int>()
    /**
     * These tracking collections, together with the visibility bounds above, are emptied only by
     * clearTrackingData, which leaves widgetsLoaded untouched.
     */
    override var trackedNotifications: HashSet<Int> = HashSet()
    override var widgetDataIds: HashMap<Int, ArrayList<Int>> = HashMap()
    override var widgetLabelIds: HashMap<Int, String> = HashMap()
    override var widgetsLoaded: HashSet<Int> = HashSet()
    /**
     * onCreateViewHolder dereferences this with !! when it creates a QUEST_HUB_ITEM row, so it
     * must be non-null at that point.
     */
    private var retentionVHFactory: RetentionViewHolderFactoryProvider? = RetentionViewHolderFactoryProvider.createInstance()
    // endregion

    // region Constructors
    constructor(feedFragment: DashboardFeedFragment?, contentType: FeedContentType?) : super() {
        this.feedFragment = feedFragment
        this.contentType = contentType
        // With stable ids, getItemId must give each row a distinct value; it uses the
        // notification's id, which lets RecyclerView keep holders matched to rows across diffs.
        setHasStableIds(true)
    }
    // endregion

    fun clearData() {
        // Resetting bannersFound makes the next setItems number banners from 0 again.
        items.clear()
        feedFragment = null
        bannersFound.clear()
    }

    /**
     * Resets the visible range and the tracking maps and sets; widgetsLoaded is kept.
     */
    fun clearTrackingData() {
        trackedNotifications.clear()
        widgetDataIds.clear()
        widgetLabelIds.clear()
        firstVisible = 0
        lastVisible = 0
        itemRemoved = false
    }

    /**
     * The view type is the notification's notificationId (see getItemViewType), so each type or
     * group of types maps to one layout and holder class. Types with no branch fall back to the
     * banner layout; for example XANDR_NATIVE_POST, which the filter keeps, gets an
     * XandrBannerViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val now = System.currentTimeMillis()
        val vh: RecyclerView.ViewHolder
        when (viewType) {
            Notification.Type.XANDR_BANNER -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_xandr_banner, parent, false)
                vh = XandrBannerViewHolder(v)
            }
            Notification.Type.QUEST_HUB_ITEM ->
                vh = retentionVHFactory?.createDashboardQuestHub(parent)!!
            // These seven types share one layout and holder; binding tells them apart by passing
            // the type to setContent.
            Notification.Type.NEW_UPLOADS,
            Notification.Type.RECOMMENDED_GROUPS,
            Notification.Type.COMPANY_LIST,
            Notification.Type.RECOMMENDED_DOCS,
            Notification.Type.RECOMMENDED_FLASHCARDS,
            Notification.Type.RECENTLY_VIEWED_DOCS,
            Notification.Type.PODCAST_ITEM ->                 // layouts for all of these card types are identical
            {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_dashboard_item, parent, false)
                vh = DashboardItemViewHolder(v)
            }
            Notification.Type.TOP_CONTRIBUTOR_ITEM -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_dashboard_top_user, parent, false)
                vh = DashboardTopUserViewHolder(v)
            }
            Notification.Type.CUSTOMER_SATISFACTION -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_customer_satisfaction_survey, parent, false)
                vh = CustomerSatisfactionNotificationItemViewHolder(v)
            }
            Notification.Type.LOTTERY -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_lottery_item, parent, false)
                vh = LotteryViewHolder(v)
            }
            Notification.Type.JOB_VIBE_ITEM -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_dashboard_job_vibe, parent, false)
                vh = DashboardItemJobVibeViewHolder(v)
            }
            Notification.Type.RECOMMENDED_COURSES -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_dashboard_join_course, parent, false)
                vh = DashboardJoinCourseItemViewHolder(v)
            }
            Notification.Type.BECOME_PREMIUM_ITEM -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_dashboard_premium_item, parent, false)
                vh = BecomePremiumViewHolder(v)
            }
            Notification.Type.ANNOUNCEMENT -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_dashboard_announcement, parent, false)
                vh = AnnouncementViewHolder(v)
            }
            Notification.Type.BRAZE_CONTENT_CARD -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_dashboard_braze_content, parent, false)
                vh = BrazeContentCardViewHolder(v)
            }
            else -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_xandr_banner, parent, false)
                vh = XandrBannerViewHolder(v)
            }
        }
        // Logs the elapsed inflation time in milliseconds at verbose level.
        Log.v("XXX", "inflation " + vh.javaClass.getSimpleName() + " " + (System.currentTimeMillis() - now))
        return vh
    }

    /**
     * Listener registration follows window attachment. A quest hub holder listens to its event bus
     * only while attached, and an attached content card holder is set as BrazeWorker's listener.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is DashboardQuestHubViewHolderProvider) {
            holder.registerEventBus()
        } else if (holder is BrazeContentCardViewHolder) {
            BrazeWorker.setListener(holder)
        }
    }

    /**
     * Mirrors onViewAttachedToWindow and undoes the registration before calling super.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (holder is DashboardQuestHubViewHolderProvider) {
            holder.unregisterEventBus()
        } else if (holder is BrazeContentCardViewHolder) {
            BrazeWorker.setListener(null)
        }
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * With no payload the row is fully bound. With a payload, such as the one sent by
     * refreshItemById and refreshItems, a DashboardViewHolder only refreshes its content and a
     * banner holder is fully rebound. Any other holder is left unchanged.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else if (holder is DashboardViewHolder) {
            holder.refreshContent()
        } else if (holder is XandrBannerViewHolder) {
            onBindViewHolder(holder, position)
        }
    }

    /**
     * Dispatches on the row's notificationId and casts the holder to the class onCreateViewHolder
     * made for that id. The casts hold because the view type and this switch read the same field.
     * LOTTERY, CUSTOMER_SATISFACTION, BRAZE_CONTENT_CARD and XANDR_NATIVE_POST rows get no bind
     * call here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val now = System.currentTimeMillis()
        val type: Int = items[position].notificationId
        when (type) {
            Notification.Type.NEW_UPLOADS,
            Notification.Type.RECOMMENDED_GROUPS,
            Notification.Type.COMPANY_LIST -> (holder as DashboardItemViewHolder).setContent(type)
            Notification.Type.XANDR_BANNER -> {
                // Requires the banner's id to be in bannersFound, which setItems fills before it
                // adds the row. For example, the second distinct banner id seen gets ordering 1.
                val ordering = bannersFound[items[position].id]!!
                (holder as XandrBannerViewHolder).setup("dashboard", ordering, this, XandrBannerViewHolder.BANNER_LOCATION.DASHBOARD)
            }
            Notification.Type.ANNOUNCEMENT -> (holder as AnnouncementViewHolder).requestContent(type)
            Notification.Type.QUEST_HUB_ITEM -> {
                // Recorded so updateQuests knows a quest hub row has been bound.
                questsViewPosition = position
                (holder as DashboardQuestHubViewHolderProvider).loadData(true, type)
            }
            Notification.Type.RECOMMENDED_DOCS,
            Notification.Type.RECOMMENDED_FLASHCARDS,
            Notification.Type.RECENTLY_VIEWED_DOCS,
            Notification.Type.PODCAST_ITEM ->                 // pass type, in case reloading is needed
                (holder as DashboardItemViewHolder).setContent(type)
            Notification.Type.JOB_VIBE_ITEM -> (holder as DashboardItemJobVibeViewHolder).setContent(type, false)
            Notification.Type.TOP_CONTRIBUTOR_ITEM -> (holder as DashboardTopUserViewHolder).setContent(type, false)
            Notification.Type.RECOMMENDED_COURSES -> (holder as DashboardJoinCourseItemViewHolder).setContent(type)
            Notification.Type.BECOME_PREMIUM_ITEM -> (holder as BecomePremiumViewHolder).setContent()
            else -> {}
        }
        // Logs the elapsed bind time in milliseconds at verbose level.
        Log.v("XXX", "bind " + holder.javaClass.getSimpleName() + " " + (System.currentTimeMillis() - now))
    }

    override fun getItemCount(): Int {
        // While the inherited state is INIT_LOADING the list shows no rows, even if items is
        // already filled.
        return if (state == LoadingStateAdapterK.State.INIT_LOADING) {
            0
        } else items.size
    }

    override fun getItemId(position: Int): Long {
        return items[position].id.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].notificationId
    }

    override fun getData(): ArrayList<*> {
        return items
    }

    /**
     * Fetches on the IO scheduler and handles the result on the main thread, where the adapter may
     * be changed. Each emission replaces the whole list. It then tells the fragment there are no
     * more pages, clears the last feed date, ends the refresh and scrolls to the top.
     */
    fun loadItems() {
        ApiClientOAuthK.dashboard
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<DashboardFeed> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(dashboardFeed: DashboardFeed) {
                    // A copy is passed because the filter removes entries from the list it is
                    // given.
                    val itemList: ArrayList<Notification> = removeUnsupportedAndBlockedNotificationItems(ArrayList<Notification>(dashboardFeed.items))
                    AppDataHolderK.trackQuests = true
                    setItems(itemList, true)
                    if (feedFragment != null) {
                        feedFragment?.setNewsFeedHasMoreItemsToLoad(false)
                        feedFragment?.setLastFeedDate("")
                        feedFragment?.notifyRefreshComplete()
                        feedFragment?.scrollToTop()
                    }
                }

                // On failure the current rows stay; the fragment shows IDLE if any rows remain,
                // else EMPTY.
                override fun onError(e: Throwable) {
                    if (feedFragment != null) {
                        feedFragment?.notifyRefreshComplete()
                        feedFragment?.setLoadState(if (items.size > 0) LoadingStateAdapterK.State.IDLE else LoadingStateAdapterK.State.EMPTY)
                    }
                }
                override fun onComplete() {}
            })
    }

    /**
     * Either replaces the list (clearQuestData true) or appends to it, then animates the
     * difference. Example: items [A, B] and new [B, C]. With true the result is [B, C] and the
     * diff removes A and inserts C. With false the result is [A, B, B, C].
     */
    fun setItems(newNotifications: ArrayList<Notification>, clearQuestData: Boolean) {
        // gather banners and give each new one its ordering
        for (n in newNotifications) {
            // Only banner ids not seen before get a number, so a banner that comes back in a later
            // list keeps its earlier ordering.
            if (n.notificationId == Notification.Type.XANDR_BANNER && !bannersFound.containsKey(n.id)) {
                val ordering = bannersFound.size
                bannersFound[n.id] = ordering
            }
        }
        // The snapshot is needed because when clearQuestData is false, items itself is appended
        // to, and the diff must still see the old contents.
        val oldList = ArrayList<Notification>(items)
        if (clearQuestData) {
            items = ArrayList()
        }
        items.addAll(newNotifications)
        // The diff is computed on the calling thread, which is the main thread when called from
        // loadItems.
        val diffResult: DiffUtil.DiffResult = DiffUtil.calculateDiff(DiscussionDiffCallback(oldList, items))
        diffResult.dispatchUpdatesTo(this)
        // Clears only the snapshot copy; items is untouched.
        oldList.clear()
        // Tells the fragment IDLE when rows remain and EMPTY when none do.
        if (feedFragment != null) feedFragment!!.setLoadState(if (items.size > 0) LoadingStateAdapterK.State.IDLE else LoadingStateAdapterK.State.EMPTY)
    }

    /**
     * Keeps only the listed types, and drops any of them found in emptyNotificationIds.
     * BRAZE_CONTENT_CARD is kept unconditionally and every other type is removed. It loops over a
     * copy so that removing from itemList does not disturb the loop. Example: [NEW_UPLOADS,
     * DOCUMENT_QUESTION, BRAZE_CONTENT_CARD] loses DOCUMENT_QUESTION, and NEW_UPLOADS stays unless
     * its id is in emptyNotificationIds.
     */
    private fun removeUnsupportedAndBlockedNotificationItems(itemList: ArrayList<Notification>): ArrayList<Notification> {
        for (notification in ArrayList<Notification>(itemList)) {
            when (notification.notificationId) {
                Notification.Type.NEW_UPLOADS,
                Notification.Type.LOTTERY,
                Notification.Type.RECOMMENDED_GROUPS,
                Notification.Type.XANDR_BANNER,
                Notification.Type.XANDR_NATIVE_POST,
                Notification.Type.COMPANY_LIST,
                Notification.Type.CUSTOMER_SATISFACTION,
                Notification.Type.ANNOUNCEMENT,
                Notification.Type.QUEST_HUB_ITEM,
                Notification.Type.RECOMMENDED_COURSES,
                Notification.Type.RECOMMENDED_DOCS,
                Notification.Type.RECOMMENDED_FLASHCARDS,
                Notification.Type.RECENTLY_VIEWED_DOCS,
                Notification.Type.TOP_CONTRIBUTOR_ITEM,
                Notification.Type.PODCAST_ITEM,
                Notification.Type.BECOME_PREMIUM_ITEM,
                Notification.Type.JOB_VIBE_ITEM -> if (emptyNotificationIds.contains(notification.notificationId)) {
                    itemList.remove(notification)
                }
                Notification.Type.BRAZE_CONTENT_CARD -> {
                    // kept in the feed; only the unviewed content card count is queried
                    if (feedFragment != null) Braze.getInstance(feedFragment!!.requireContext()).getContentCardUnviewedCount()
                }
                else -> itemList.remove(notification)
            }
        }
        return itemList
    }

    /**
     * The quest hub is looked up by type because its position may have shifted since it was last
     * bound.
     */
    fun updateQuests() {
        if (questsViewPosition != null) {
            val questsIndex: Int = items.indexOfFirst { it.notificationId == Notification.Type.QUEST_HUB_ITEM }
            if (questsIndex >= 0) notifyItemChanged(questsIndex)
        }
    }

    /**
     * Refreshes only the first question row whose questionItem id matches. Rows of other types are
     * skipped before questionItem is read.
     */
    fun updateItemWithId(questionId: Int) {
        if (items.size > 0) {
            for (i in items.indices) {
                val notificationId: Int = items[i].notificationId
                if (notificationId == Notification.Type.DOCUMENT_QUESTION || notificationId == Notification.Type.COURSE_QUESTION || notificationId == Notification.Type.GROUP_QUESTION || notificationId == Notification.Type.PAGE_QUESTION) {
                    if (questionId == items[i].questionItem.id) {
                        notifyItemChanged(i)
                        break
                    }
                }
            }
        }
    }

    /**
     * Removes only the first row of the given type. It does nothing if the fragment, its binding
     * or its recycler view is missing.
     */
    fun removeNotificationTypeFromFeed(notificationType: Int) {
        if (items.size > 0) {
            val notification: Notification? = items.firstOrNull { x -> x.notificationId == notificationType }
            var recyclerView: RefreshRecyclerView? = null
            if (feedFragment != null) {
                val fragmentViewBinding: FragmentNewsfeedBinding? = feedFragment!!.binding
                if (fragmentViewBinding != null) recyclerView = fragmentViewBinding.concatRecyclerView
            }
            if (notification != null && recyclerView != null) {
                val index: Int = items.indexOf(notification)
                if (items.size > index) {
                    // remove right away unless the list is laying out or scrolling
                    if (!recyclerView.isComputingLayout && recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        items.removeAt(index)
                        notifyItemRemoved(index)
                        return
                    }
                    // Deferred to the next frame. The notification is looked up again because the
                    // list may have changed by then.
                    recyclerView.post(Runnable {
                        // Compared by identity (===), so the posted removal deletes this exact
                        // object and not an equal one at another position.
                        val currentIndex: Int = items.indexOfFirst { it === notification }
                        if (currentIndex >= 0) {
                            items.removeAt(currentIndex)
                            notifyItemRemoved(currentIndex)
                        }
                    })
                }
            }
        }
    }

    /**
     * Out-of-range positions are ignored. itemRemoved is set only when a row was actually removed,
     * and without a recycler view nothing is removed.
     */
    override fun removeItem(position: Int) {
        if (position < 0 || items.size <= position) {
            return
        }
        val recyclerView: RefreshRecyclerView? = if (feedFragment != null) if (feedFragment!!.binding != null) feedFragment!!.binding!!.concatRecyclerView else null else null

        if (recyclerView != null) {
            // remove right away unless the list is laying out or scrolling
            if (!recyclerView.isComputingLayout && recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                items.removeAt(position)
                notifyItemRemoved(position)
                itemRemoved = true
                return
            }
            // Captured now so the posted removal targets this object even if positions shift
            // before it runs.
            val item: Notification = items[position]
            recyclerView.post(Runnable {
                // Looked up again by identity; if the row is already gone, the posted task does
                // nothing.
                val currentIndex: Int = items.indexOfFirst { it === item }
                if (currentIndex >= 0) {
                    items.removeAt(currentIndex)
                    notifyItemRemoved(currentIndex)
                    itemRemoved = true
                }
            })
        }
    }

    /**
     * Returns null instead of throwing for a position outside the list.
     */
    override fun getNotificationIdForPosition(position: Int): Int? {
        if (position < 0 || items.size <= position) {
            return null
        }
        return items[position].notificationId
    }

    /**
     * Sends a payload to every row of the given type, so onBindViewHolder takes the
     * partial-refresh path instead of a full rebind.
     */
    fun refreshItemById(notificationTyp: Int) {
        for ((index, notification) in items.withIndex()) {
            if (notification.notificationId == notificationTyp) {
                notifyItemChanged(index, "reload content")
            }
        }
    }

    /**
     * Bounded by itemCount, so while INIT_LOADING reports zero rows nothing is notified.
     */
    fun refreshItems() {
        for (i in 0 until itemCount) {
            notifyItemChanged(i, "reload content")
        }
    }
}
