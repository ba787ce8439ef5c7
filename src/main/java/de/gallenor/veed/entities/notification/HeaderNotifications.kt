package de.gallenor.veed.entities.notification

import com.google.gson.annotations.SerializedName

import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.entities.question.Question

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

/**
 * Holds the header notification list and its unread counter, which the mark-as-read calls below
 * decrement.
 */
class HeaderNotifications {
    @SerializedName("unread")
    var unread = 0

    @SerializedName("notifications")
    var notifications: ArrayList<Notification> = ArrayList<Notification>()

    inner class Notification {
        @SerializedName("read")
        var read = false

        @SerializedName("type")
        var type = ""

        @SerializedName("notification_id")
        var notificationId = ""

        @SerializedName("data")
        var data: NotificationData = NotificationData()
    }

    inner class NotificationData() {
        @SerializedName("message")
        var message = ""

        @SerializedName("url")
        var url = ""

        @SerializedName("human_time")
        var time = ""

        @SerializedName("post_id")
        var postId: Int? = null

        @SerializedName("comment_id")
        var commentId: Int? = null

        @SerializedName("user_id")
        var userId: Int? = null

        @SerializedName("group_id")
        var groupId: Int? = null

        @SerializedName("group_name")
        var groupName: String = ""

        @SerializedName("document_id")
        var documentId: Int? = null

        @SerializedName("document_name")
        var documentName: String = ""

        @SerializedName("course_id")
        var courseId: Int? = null

        @SerializedName("course_name")
        var courseName: String = ""

        @SerializedName("avatar")
        var avatar: String? = null

        @SerializedName("profile_picture")
        var profilePicture: String? = null
    }

    /**
     * Returns a notification with default data that is not added to the list.
     */
    fun createNotification(id: String): Notification {
        val notification = Notification()
        notification.notificationId = id
        return notification;
    }

    /**
     * Marks unread notifications for this question's post and its course, group or document. Read
     * ones are skipped.
     */
    fun markNotificationAsRead(question: Question) {
        val markAsReadList: ArrayList<Notification> = ArrayList<Notification>()
        for (currentNotification in notifications) {
            if (!currentNotification.read) {
                when (question.questionType) {
                    Question.Type.course -> {
                        if (currentNotification.data.postId == question.id && currentNotification.data.courseId == question.courseId) {
                            markAsReadList.add(currentNotification)
                        }
                    }

                    Question.Type.group -> {
                        if (currentNotification.data.postId == question.id && currentNotification.data.groupId == question.group.id) {
                            markAsReadList.add(currentNotification)
                        }
                    }

                    Question.Type.document -> {
                        if (currentNotification.data.postId == question.id && currentNotification.data.documentId == question.fileId) {
                            markAsReadList.add(currentNotification)
                        }
                    }
                    else -> return@markNotificationAsRead
                }
            }
        }

        for (markAsRead in markAsReadList) {
            markAsRead(markAsRead)
        }
    }

    /**
     * An unknown id does nothing.
     */
    fun markNotificationAsRead(notificationId: String) {
        val notification = notifications.firstOrNull { notification -> notification.notificationId == notificationId }

        if (notification !== null) {
            markAsRead(notification)
        }
    }

    private fun markAsRead(notification: Notification) {
        // Runs the request on the io scheduler and the callbacks on the main thread, so unread is
        // only changed there.
        ApiClientOAuthK.markNotificationRead(notification.notificationId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(any: Any) {
                    // Each successful mark lowers the count by one. The check below uses <= 0
                    // because the count can drop below zero.
                    unread--
                    if (unread <= 0) {
                        UnreadNotification.updateStickyEvent(
                            UnreadNotification.UnreadNotificationType.PNP,
                            UnreadCount().apply { unreadCount = 0 }
                        )
                    }
                }

                // Failures are ignored and leave unread unchanged.
                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }
            })
    }
}
