/*
 * After the open request succeeds, fetches the document's details and hands them to
 * DocumentDetailsObserver; a failed open request is ignored and no details are fetched.
 */
package de.gallenor.veed.ui.activity.c_main

import de.gallenor.veed.api_clients.ApiClientOAuth as ApiClient

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

internal class OpenDocumentSingleObserver(private val activity: DocumentDetailActivityK) : SingleObserver<Any> {
    override fun onSubscribe(d: Disposable) {}
    override fun onSuccess(o: Any) {
        // The request runs on the io scheduler and delivers on the Android main thread, where
        // DocumentDetailsObserver changes the activity.
        ApiClient.getInstance().getDocumentDetails(activity.documentId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DocumentDetailsObserver(activity))
    }

    override fun onError(e: Throwable) {}
}
