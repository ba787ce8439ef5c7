/*
 * Event carrying a set of triggered event-name strings; updateQuestHubEvent builds one and posts
 * it on the default EventBus. Subscribers call checkForUpdateNeeded to decide whether to act.
 * GROUP_LEFT always requires an update, COURSE_LEFT requires one only when the user has at most
 * one course, and every other name is ignored.
 */
package de.gallenor.veed.entities.eventbus

import de.gallenor.veed.core.UserDataHolder

import org.greenrobot.eventbus.EventBus

class QuestHubUpdateEvent {
    var eventsTriggered: HashSet<String> = HashSet()

    fun checkForUpdateNeeded(): Boolean {
        for (eventName in eventsTriggered) {
            when (eventName) {
                // A null course list counts as zero. So 0 or 1 courses returns true, while with 2
                // courses the loop moves on to the next name.
                COURSE_LEFT -> if ((UserDataHolder.getCourses()?.size ?: 0) <= 1) {
                    return true
                }

                GROUP_LEFT -> return true
                else -> {}
            }
        }
        return false
    }

    companion object {
        const val DOC_UPLOADED: String = "document_uploaded"
        const val DOC_DELETED: String = "document_deleted"
        const val COURSE_JOINED: String = "course_joined"
        const val COURSE_LEFT: String = "course_left"
        const val GROUP_JOINED: String = "group_joined"
        const val GROUP_LEFT: String = "group_left"
        const val ACCOUNT_CREATED: String = "account_created"
        const val REFRESH: String = "refresh"

        fun updateQuestHubEvent(eventName: String) {
            // Any earlier sticky copy is cleared first. The new event is sent with post, not
            // postSticky, so it is not kept as sticky itself.
            if (EventBus.getDefault().getStickyEvent(QuestHubUpdateEvent::class.java) != null) EventBus.getDefault()
                .removeStickyEvent(QuestHubUpdateEvent::class.java)

            val questHubUpdateEvent = QuestHubUpdateEvent()
            questHubUpdateEvent.eventsTriggered.add(eventName)
            EventBus.getDefault().post(questHubUpdateEvent)
        }
    }
}
