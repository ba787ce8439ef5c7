/*
 * Relays document details and errors to the wrapped observer; subscription and completion signals
 * stop here and never reach it.
 */
package de.gallenor.veed.community_content.ui.fragment.document

import de.gallenor.veed.entities.document.DocumentDetails
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class LoadDocumentDetailsObserver(private val observer: Observer<DocumentDetails>) : Observer<DocumentDetails> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(documentDetails: DocumentDetails) {
        observer.onNext(documentDetails)
    }

    override fun onError(e: Throwable) {
        observer.onError(e)
    }

    override fun onComplete() {}
}
