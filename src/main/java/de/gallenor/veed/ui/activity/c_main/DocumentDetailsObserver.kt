/*
 * Receives fetched document details, stores the document on the activity, then updates the
 * download count and triggers the download event.
 */
package de.gallenor.veed.ui.activity.c_main

import de.gallenor.veed.entities.document.DocumentDetails

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

internal class DocumentDetailsObserver(private val activity: DocumentDetailActivityK) : Observer<DocumentDetails>
{
    override fun onSubscribe(d: Disposable)
    {
    }

    override fun onNext(documentDetails: DocumentDetails)
    {
        // Assigned first because the next line reads the download count back from
        // activity.document.
        activity.document = documentDetails.document
        activity.incrementDownloads(activity.document?.getDownloadsCount()!!)
        activity.triggerDownloadFirebaseEvent()
    }

    override fun onError(e: Throwable)
    {
    }

    override fun onComplete()
    {
    }
}
