/*
 * Posts a DashboardUpdateEvent for recently viewed documents on the default EventBus for each
 * emitted item, whatever its value; subscription, errors and completion are ignored, so a failure
 * posts nothing.
 */
package de.gallenor.veed.community_content.ui.fragment.document

import de.gallenor.veed.entities.eventbus.DashboardUpdateEvent
import de.gallenor.veed.entities.notification.Notification
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus

class DashboardUpdateObserver : Observer<Any> {
    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(t: Any) {
        EventBus.getDefault().post(DashboardUpdateEvent(Notification.Type.RECENTLY_VIEWED_DOCS))
    }

    override fun onError(e: Throwable) {

    }

    override fun onComplete() {

    }
}
