/*
 * Waits for an earlier step to succeed and then reloads the document details. The request runs on
 * the IO scheduler, its result arrives on the main thread, and DocumentDetailsObserver applies it
 * to the owner. The value passed to onSuccess is not used.
 */
package de.gallenor.veed.community_content.ui.activity

import de.gallenor.veed.api_clients.ApiClientOAuth

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class DocumentDetailRequestObserver(private val owner: DocumentDetailActivity) : SingleObserver<Any> {

    override fun onSubscribe(d: Disposable) {

    }

    override fun onSuccess(o: Any) {
        ApiClientOAuth.getInstance().getDocumentDetails(owner.documentId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DocumentDetailsObserver(owner))
    }

    override fun onError(e: Throwable) {

    }
}
