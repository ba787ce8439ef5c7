/*
 * Shows header notifications in a RecyclerView and picks one of two row layouts for each entry. An
 * entry whose notificationId is "mark_as_read" gets the mark-as-read row, and any other entry gets
 * a personal notification row. getItemViewType makes that choice, and both onCreateViewHolder and
 * onBindViewHolder branch on the result by comparing it with PNP_NOTIFICATION. setNotifications
 * replaces the whole list and redraws it, while INIT_LOADING state hides every row.
 */
package de.gallenor.veed.community_content.ui.adapter.newsfeed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.ui.viewHolder.newsfeed.MarkAsReadPersonalNotificationItemViewHolder
import de.gallenor.veed.community_content.ui.viewHolder.newsfeed.PersonalNotificationItemViewHolder
import de.gallenor.veed.entities.notification.HeaderNotifications
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK

class HeaderNotificationRecyclerViewAdapter : StateAdapterK() {
    var MARK_AS_READ = 0
        private set
    val PNP_NOTIFICATION = 1
    private var notifications: ArrayList<HeaderNotifications.Notification> = ArrayList()

    override fun getData(): ArrayList<*>? {
        return notifications
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any other type, which here means MARK_AS_READ (0), falls through to the mark-as-read
        // layout.
        if (viewType == PNP_NOTIFICATION) {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.viewholder_personal_notification, parent, false)
            return PersonalNotificationItemViewHolder(v)
        } else {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.viewholder_mark_as_read_notifications, parent, false)
            return MarkAsReadPersonalNotificationItemViewHolder(v)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binding branches on the same type test as creation, so each cast matches the holder
        // built for that position; the mark-as-read row receives the adapter and position instead
        // of an item.
        if (getItemViewType(position) == PNP_NOTIFICATION) {
            (holder as PersonalNotificationItemViewHolder

            ).setContent(notifications.get(position))
        } else {
            (holder as MarkAsReadPersonalNotificationItemViewHolder).setContent(this, position)
        }
    }

    override fun getItemCount(): Int {
        // Reporting 0 during initial loading keeps RecyclerView from requesting rows, even if
        // notifications already holds entries.
        return if (state === LoadingStateAdapterK.State.INIT_LOADING) {
            0
        } else notifications.size

    }

    override fun getItemViewType(position: Int): Int {
        // The cast relies on getData returning the notifications list, and position must lie
        // within its bounds.
        val item = getData()?.get(position) as HeaderNotifications.Notification

        return if (item.notificationId == "mark_as_read") MARK_AS_READ else PNP_NOTIFICATION
    }

    fun setNotifications(notifications: ArrayList<HeaderNotifications.Notification>) {
        // Clearing and copying, instead of keeping the caller's list, means later changes to the
        // argument list don't change the adapter's rows.
        this.notifications.clear()
        this.notifications.addAll(notifications)
        notifyDataSetChanged()
    }
}
