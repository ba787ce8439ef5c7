/*
 * Handles the server's answer to deleting the document shown in DocumentDetailActivity. On success
 * it announces the deletion on the default EventBus, shows a short confirmation snackbar, queues
 * closing the screen and removes the document from the stored history. On error it shows the
 * default error dialog.
 */
package de.gallenor.veed.community_content.ui.activity

import android.os.Handler
import android.os.Looper

import com.google.android.material.snackbar.Snackbar

import de.gallenor.veed.community_content.R
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.eventbus.ContentCUDEvent
import de.gallenor.veed.ui.helper.Ui_Utils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus

/**
 * Observer for a document delete request.
 */
internal class DocumentDeleteObserver(private val owner: DocumentDetailActivity) : Observer<GeneralApiResponse> {

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(response: GeneralApiResponse) {
        EventBus.getDefault().post(ContentCUDEvent(ContentCUDEvent.OperationType.DELETE, owner.document))
        owner.showSnackBar(
            owner.resources.getString(R.string.delete_document_success_toast), Snackbar.LENGTH_SHORT)

        // Closing is posted to the main looper instead of being called directly, so it runs only
        // after the current main-thread task has finished, not inside this callback.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({ owner.onBackPressed() }, 0)

        // Remove the document from the history.
        AppDataHolder.getInstance().removeSingleItemFromHistory(2, owner.documentId)
    }

    override fun onError(e: Throwable) {
        val alert = Ui_Utils.createDefaultErrorDialog(owner)
        alert?.show()
    }

    override fun onComplete() {

    }
}
