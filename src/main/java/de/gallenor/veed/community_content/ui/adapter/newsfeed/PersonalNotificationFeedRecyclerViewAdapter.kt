/*
 * Fetches personal notifications from the API and shows them in a RecyclerView, choosing each
 * row's layout from the item's notificationType. Type 51 gets an email-verify holder and 52 a
 * notification-permission holder; every other type gets the personal notification holder, fed by
 * toHeaderNotification. loadNewNotifications runs the request on the io scheduler and handles the
 * result on the main thread. There it puts a permission item first when push notifications are
 * off, drops unsupported types, sets the fragment's load state and redraws. The
 * notificationRequestInProgress flag admits only one request at a time and is cleared on each path
 * that ends a request.
 */
package de.gallenor.veed.community_content.ui.adapter.newsfeed

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.app.NotificationManagerCompat
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.ui.fragment.feed.FeedFragment
import de.gallenor.veed.community_content.ui.viewHolder.newsfeed.EmailVerifyViewHolder
import de.gallenor.veed.community_content.ui.viewHolder.newsfeed.NotificationPermissionViewHolder
import de.gallenor.veed.community_content.ui.viewHolder.newsfeed.PersonalNotificationItemViewHolder
import de.gallenor.veed.core.AppPermissions
import de.gallenor.veed.entities.newsfeed.PersonalNotifcationFeed
import de.gallenor.veed.entities.notification.HeaderNotifications
import de.gallenor.veed.entities.notification.PersonalNotification
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Objects

class PersonalNotificationFeedRecyclerViewAdapter(private val feedFragment: FeedFragment) : StateAdapterK() {
    /**
     * Each successful load replaces this list; the other methods edit it in place. getData returns
     * this same list.
     */
    private var notificationItems: ArrayList<PersonalNotification> = ArrayList()
    var feedLoadedOnce = false
    var notificationRequestInProgress = false

    init {
        this.setHasStableIds(true)
    }

    override fun getData(): ArrayList<*>? {
        return notificationItems
    }

    /**
     * Types 101 to 105 and unknown types share one layout and holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        when (viewType) {
            51 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_email_verify, parent, false)
                return EmailVerifyViewHolder(view)
            }
            52 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_notification_permission, parent, false)
                return NotificationPermissionViewHolder(view)
            }
            101, 102, 103, 104, 105 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_personal_notification, parent, false)
                return PersonalNotificationItemViewHolder(view)
            }
            else -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_personal_notification, parent, false)
                return PersonalNotificationItemViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The view type is the item's own notificationType, so the holder cast below matches the
        // holder built for that type.
        val type = getItemViewType(position)
        var personalNotification: PersonalNotification
        when (type) {
            51 -> {
                (holder as EmailVerifyViewHolder).initalize()
            }
            52 -> {
                (holder as NotificationPermissionViewHolder).initialize()
            }
            101, 102, 103, 104, 105 -> {
                personalNotification = notificationItems[position]
                (holder as PersonalNotificationItemViewHolder).setContent(toHeaderNotification(personalNotification))
            }
            else -> {
                personalNotification = notificationItems[position]
                (holder as PersonalNotificationItemViewHolder).setContent(toHeaderNotification(personalNotification))
            }
        }
    }

    /**
     * The item view holder binds header notifications, so each item is handed over as one: its
     * text, time, read state, user, and the question it names with its course (101), group (102)
     * or document (103). Other types name no question, so their card opens nothing.
     */
    private fun toHeaderNotification(item: PersonalNotification): HeaderNotifications.Notification {
        val notification = HeaderNotifications().createNotification(item.notificationId.toString())
        notification.read = !item.isUnread
        notification.type = item.notificationType.toString()
        // A null text or time is passed on as an empty string.
        notification.data.message = item.text ?: ""
        notification.data.time = item.createdAt ?: ""
        notification.data.userId = item.relatedUserId
        notification.data.profilePicture = item.relatedUserProfilePicture
        notification.data.avatar = item.relatedUserAvatarUrl
        when (item.notificationType) {
            101 -> notification.data.apply { postId = item.courseQuestionId; courseId = item.contextId; courseName = item.contextName ?: "" }
            102 -> notification.data.apply { postId = item.groupQuestionId; groupId = item.contextId; groupName = item.contextName ?: "" }
            103 -> notification.data.apply { postId = item.documentQuestionId; documentId = item.contextId; documentName = item.contextName ?: "" }
        }
        return notification
    }

    override fun getItemCount(): Int {
        // While the first load is running the list reports no rows, even if it still holds items.
        return if (state == LoadingStateAdapterK.State.INIT_LOADING) {
            0
        } else {
            notificationItems.size
        }
    }

    override fun getItemId(position: Int): Long {
        // With exactly one item the id is -1. Otherwise it is a hash of the item's kind (the
        // notification id is a kind code, shared by items of one kind), context, user, answer ids
        // and time.
        return if (itemCount != 1) {
            val item = notificationItems[position]
            // Objects.hash accepts null fields, so items with missing answer ids still get an id.
            Objects.hash(item.notificationId, item.contextId, item.relatedUserId, item.courseAnswerId,
                    item.documentAnswerId, item.groupAnswerId, item.createdAt).toLong()
        } else -1
    }

    override fun getItemViewType(position: Int): Int {
        return if (notificationItems.isNotEmpty()) {
            notificationItems[position].notificationType
        } else {
            // An empty list defers to the base state adapter for its view type.
            super.getItemViewType(position)
        }
    }

    /*
        Request Handling
     */
    fun loadNewNotifications() {
        loadNewNotifications(true)
    }

    fun loadNewNotifications(loadOnly: Boolean) {
        // A call made while a request is pending returns at once and is not queued.
        if(this.notificationRequestInProgress) return
        this.notificationRequestInProgress = true

        // Results are delivered on the main thread, so the notify calls and fragment updates below
        // run on the UI thread.
        ApiClientOAuth.getInstance().getHeaderNotifications(loadOnly).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<PersonalNotifcationFeed> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(personalNotifcationFeed: PersonalNotifcationFeed) {
                        // Add permission notification as first item if push notifications turned off
                        val context = feedFragment.context ?: run { notificationRequestInProgress = false; return }
                        if(!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                            // Type 52 is in the supported set, so this inserted item survives the
                            // filter below.
                            personalNotifcationFeed.notifications.add(0, PersonalNotification(52))
                        }
                        
                        notificationItems = removeUnsupportedNotificationItems(ArrayList<PersonalNotification>(personalNotifcationFeed.notifications))

                        // State empty check has to be done after removing unsupported notifications
                        feedFragment.setLoadState(if(notificationItems.size > 0) LoadingStateAdapterK.State.IDLE else LoadingStateAdapterK.State.EMPTY)

                        notifyDataSetChanged()

                        // feedLoadedOnce is set before the fragment is told the refresh is
                        // complete.
                        feedLoadedOnce = true
                        feedFragment.notifyRefreshComplete()
                        notificationRequestInProgress = false
                    }

                    // On failure the old items are kept, and the load state is derived from them.
                    override fun onError(e: Throwable) {
                        notificationRequestInProgress = false
                        feedFragment.setLoadState(if(notificationItems.size > 0) LoadingStateAdapterK.State.IDLE else LoadingStateAdapterK.State.EMPTY)
                        feedFragment.notifyRefreshComplete()
                    }

                    // Clean-up happens in onNext, which clears the flag itself.
                    override fun onComplete() {

                    }
                })
    }

    /**
     * This filters the passed list in place and returns it. For example, types [52, 200, 101]
     * become [52, 101].
     */
    private fun removeUnsupportedNotificationItems(personalNotifications: ArrayList<PersonalNotification>) : ArrayList<PersonalNotification>{
        // Remove all notifications that are not supported in this version of the app
        val clonedArrayList : ArrayList<PersonalNotification> = ArrayList(personalNotifications)
        // Looping over the copy lets items be removed from the original without a
        // ConcurrentModificationException.
        for(item in clonedArrayList){
            when(item.notificationType){
                51, 52, 101, 102, 103, 104, 105 -> { continue }
                else -> { personalNotifications.remove(item) }
            }

        }

        return personalNotifications;
    }

    /**
     * Clearing in place leaves the list returned by getData empty as well.
     */
    fun clearItems() {
        notificationItems.clear()
        notifyDataSetChanged()
    }

    fun removeNotificationTypeFromFeed(type: Int) {
        // Only a matching first item is removed; items of that type further down stay.
        if (notificationItems.size > 0 && notificationItems[0].notificationType == type) {
            notificationItems.removeAt(0)
            notifyItemRemoved(0)
            notifyDataSetChanged()
        }
    }

    fun updatePermissionNotification(activity: Activity) {
        // The permission item is only looked for at index 0, where onNext inserts it. Once
        // permission is accepted the item is removed; otherwise it is rebound so its holder
        // initializes again.
        if (notificationItems.size > 0 && notificationItems[0].notificationType == 52) {
            if (AppPermissions.getPostNotificationPermissionStatus(activity) == AppPermissions.PermissionStatus.ACCEPTED) {
                notificationItems.removeAt(0)
                notifyItemRemoved(0)
            } else {
                notifyItemChanged(0)
            }
        }
    }

    fun markNotificationsAsRead() {
        // This changes only the loaded items; the next successful load replaces them with whatever
        // the server returns.
        for (notification in notificationItems) {
            notification.setUnread(false)
        }
        notifyDataSetChanged()
    }
}
