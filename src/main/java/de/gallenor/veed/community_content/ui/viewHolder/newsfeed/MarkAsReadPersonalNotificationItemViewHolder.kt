/*
 * Binds a "mark as read" row in the header notification list. A tap removes the row from the
 * adapter at once. It then calls the API to mark the notifications as read on an IO thread. Each
 * response is delivered on the main thread and announced with an EventBus event, so other screens
 * can refresh.
 */
package de.gallenor.veed.community_content.ui.viewHolder.newsfeed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.community_content.databinding.ViewholderMarkAsReadNotificationsBinding
import de.gallenor.veed.community_content.ui.adapter.newsfeed.HeaderNotificationRecyclerViewAdapter
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.eventbus.MessageEvent
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class MarkAsReadPersonalNotificationItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding: ViewholderMarkAsReadNotificationsBinding

    init {
        binding = ViewholderMarkAsReadNotificationsBinding.bind(itemView)
    }

    /**
     * The position is fixed when the row is bound, and the click later notifies removal at that
     * index.
     */
    fun setContent(adapter: HeaderNotificationRecyclerViewAdapter, position: Int) {
        binding.textViewMarkAsRead.text = itemView.context.getString(R.string.mark_as_read)
        binding.textViewMarkAsRead.setOnClickListener {
            // Removal is announced before the request starts, and the empty onError leaves the row
            // gone even if the request fails.
            adapter.notifyItemRemoved(position)
            ApiClientOAuthK.markPnPNotificationsAsRead()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<GeneralApiResponse?> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(options: GeneralApiResponse) {
                        // The event is posted only after a response arrives, not on tap.
                        EventBus.getDefault().post(MessageEvent("MARK_PNP_NOTIFICATIONS_AS_READ"))
                    }

                    override fun onError(e: Throwable) {}

                    override fun onComplete() {}
                })
        }
    }
}
