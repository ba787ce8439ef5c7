/*
 * Applies reloaded document details to DocumentDetailActivity. It stores the new document first,
 * then calls the owner's download-count, Firebase-event and download-tracking methods in that
 * order.
 */
package de.gallenor.veed.community_content.ui.activity

import de.gallenor.veed.entities.document.DocumentDetails

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Observer for the document details reloaded after a download.
 */
internal class DocumentDetailsObserver(private val owner: DocumentDetailActivity) : Observer<DocumentDetails> {

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(documentDetails: DocumentDetails) {
        owner.document = documentDetails.document
        // Runs after the assignment above, so the count comes from the fresh document. A null
        // document or a null count throws here.
        owner.incrementDownloads(owner.document?.downloadsCount!!)
        owner.triggerDownloadFirebaseEvent()
        owner.trackDownload(true)
    }

    override fun onError(e: Throwable) {

    }

    override fun onComplete() {

    }
}
