package de.gallenor.veed.entities.notification

import java.util.HashMap

import org.greenrobot.eventbus.EventBus

/**
 * Sticky EventBus event holding one unread count per notification type.
 */
class UnreadNotification {
    var unreadNotificationMap: HashMap<UnreadNotificationType, UnreadCount> = HashMap()

    fun getUnreadCountForType(unreadNotificationType: UnreadNotificationType): Int {
        // A type with no entry reads as 0.
        return unreadNotificationMap[unreadNotificationType]?.unreadCount ?: 0;
    }

    companion object {
        private var updateInProgress = false

        fun updateStickyEvent(type: UnreadNotificationType, unreadCount: UnreadCount) {
            // A call made while another is running, such as one from a subscriber of the post
            // below, is dropped, not queued.
            if (updateInProgress) return else updateInProgress = true

            // Reuses the current sticky map so other types' counts survive and only this type's
            // entry is replaced.
            val stickyNotification: UnreadNotification = if (EventBus.getDefault().getStickyEvent(UnreadNotification::class.java) != null) {
                val stickyEvent = EventBus.getDefault().getStickyEvent(UnreadNotification::class.java)
                EventBus.getDefault().removeStickyEvent(UnreadNotification::class.java)
                stickyEvent
            } else {
                UnreadNotification()
            }

            stickyNotification.unreadNotificationMap[type] = unreadCount

            EventBus.getDefault().postSticky(stickyNotification)
            updateInProgress = false
        }
    }

    enum class UnreadNotificationType {
        PNP,
        CHAT,
        JOBS
    }
}
