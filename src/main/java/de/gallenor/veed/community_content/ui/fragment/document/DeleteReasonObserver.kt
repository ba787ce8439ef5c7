/*
 * Observes a delete-reason request but ignores every callback, so neither the response, an error
 * nor completion has any effect.
 */
package de.gallenor.veed.community_content.ui.fragment.document

import de.gallenor.veed.entities.GeneralApiResponse
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class DeleteReasonObserver : Observer<GeneralApiResponse> {
    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(response: GeneralApiResponse) {

    }

    override fun onError(e: Throwable) {

    }

    override fun onComplete() {

    }
}
