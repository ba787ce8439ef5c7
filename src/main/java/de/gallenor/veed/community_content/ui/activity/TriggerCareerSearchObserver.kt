package de.gallenor.veed.community_content.ui.activity

import de.gallenor.veed.entities.GeneralApiResponse
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Observer for the job seeker status update sent with a career search. The update is
 * fire-and-forget: its result and errors are ignored.
 */
internal class TriggerCareerSearchObserver : Observer<GeneralApiResponse> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(generalApiResponse: GeneralApiResponse) {
    }

    override fun onError(e: Throwable) {
    }

    override fun onComplete() {
    }
}
