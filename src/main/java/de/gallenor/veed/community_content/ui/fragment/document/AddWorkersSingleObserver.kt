/*
 * Once a single succeeds, refetches the document details for the fragment's content source id on
 * an IO thread and handles the result on the main thread. There it logs a "download_or_study"
 * analytics event with type "study", then posts a task that stores the fetched document on the
 * fragment and runs its download tracking. Errors from the single and from the details request are
 * both ignored.
 */
package de.gallenor.veed.community_content.ui.fragment.document

import android.os.Bundle
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.core.AppController
import de.gallenor.veed.entities.document.DocumentDetails
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class AddWorkersSingleObserver(private val fragment: DocumentDetailFragment) : SingleObserver<Any> {
    override fun onSubscribe(d: Disposable) {}
    override fun onSuccess(o: Any) {
        // The success value is not used; only the signal matters. Both activityContentSource and
        // its contentSourceId must be non-null here, or the !! throws before any request is made.
        ApiClientOAuth.getInstance().getDocumentDetails(fragment.activityContentSource!!.contentSourceId!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<DocumentDetails> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(documentDetails: DocumentDetails) {
                    val bundle = Bundle()
                    bundle.putString("typ", "study")
                    bundle.putInt("content_id", fragment.activityContentSource!!.contentSourceId!!)
                    AppController.getInstance()
                        .logFirebaseEvent(fragment.context, "download_or_study", bundle)
                    // Posting to the root view defers storing the document and tracking until the
                    // view's queue runs. If binding is null, nothing is posted and the fetched
                    // document is dropped, although the event above has already been logged.
                    fragment.binding?.getRoot()?.post(Runnable {
                        fragment.document = documentDetails.document
                        fragment.triggerDownloadFirebaseEvent()
                        fragment.trackDownload(true)
                    })
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    override fun onError(e: Throwable) {}
}
