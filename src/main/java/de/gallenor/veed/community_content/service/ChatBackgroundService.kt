package de.gallenor.veed.community_content.service

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.entities.chat.UnreadMessages
import de.gallenor.veed.entities.notification.UnreadCount
import de.gallenor.veed.entities.notification.UnreadNotification
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * Started by class name from FeedContentActivity. Chat has no push channel (REST polling only), so
 * while the feed runs this polls the unread-chats endpoint and hands the count on to the chat
 * badges (the CHAT entry of the sticky UnreadNotification) and to the sticky UnreadMessages
 * subscribers.
 */
class ChatBackgroundService : Service() {

    private val handler = Handler(Looper.getMainLooper())
    private var request: Disposable? = null
    private val poll = object : Runnable {
        override fun run() {
            fetchUnreadChats()
            handler.postDelayed(this, POLL_INTERVAL_MS)
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        handler.removeCallbacks(poll)
        handler.post(poll)
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        handler.removeCallbacks(poll)
        request?.dispose()
        super.onDestroy()
    }

    private fun fetchUnreadChats() {
        request?.dispose()
        ApiClientOAuthK.unreadChats
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<UnreadMessages> {
                override fun onSubscribe(d: Disposable) {
                    request = d
                }

                override fun onNext(unreadMessages: UnreadMessages) {
                    AppDataHolder.getInstance().chatUnreadCount = unreadMessages.count
                    UnreadNotification.updateStickyEvent(
                        UnreadNotification.UnreadNotificationType.CHAT,
                        UnreadCount().apply { unreadCount = unreadMessages.count }
                    )
                    EventBus.getDefault().postSticky(unreadMessages)
                }

                // A failed poll keeps the last count; the next poll tries again.
                override fun onError(e: Throwable) {}

                override fun onComplete() {}
            })
    }

    companion object {
        private const val POLL_INTERVAL_MS = 30_000L
    }
}
