/*
 * Handles the server's reply to a document delete request for DocumentDetailActivityK. A
 * successful reply broadcasts a document_deleted ModifyObjectEvent, shows a success snackbar and
 * then returns the activity to the newsfeed. An unsuccessful reply or a stream error shows the
 * default error dialog unless the maintenance dialog is already showing.
 */
package de.gallenor.veed.ui.activity.c_main

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.google.android.material.snackbar.Snackbar

import de.gallenor.veed.R
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.eventbus.ModifyObjectEvent
import de.gallenor.veed.ui.helper.UiUtils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus

internal class DeleteDocumentObserver(private val activity: DocumentDetailActivityK) :
    Observer<GeneralApiResponse> {
    override fun onSubscribe(d: Disposable) {}
    override fun onNext(response: GeneralApiResponse) {
        if (response.isSuccess) {
            // Requires activity.document to be set: the !! on fileId and isOwner throws if it is
            // null, before any event is posted.
            EventBus.getDefault()
                .post(
                    ModifyObjectEvent(
                        "document_deleted",
                        activity.document?.fileId!!,
                        activity.document?.isOwner!!
                    )
                )
            activity.showSnackBar(
                activity.resources.getString(R.string.delete_document_success_toast),
                Snackbar.LENGTH_SHORT
            )

            val mainLooper = Looper.getMainLooper()
            val handler = Handler(mainLooper)
            // A zero delay still queues resetToNewsfeed on the main looper, so it runs only after
            // this onNext has returned and the snackbar call above has been made.
            handler.postDelayed(activity::resetToNewsfeed, 0)
        } else {
            if (!AppDataHolder.getInstance().showsMaintenanceDialog()) {
                UiUtils.createDefaultErrorDialog(activity as Context).show()
            }
        }
    }

    override fun onError(e: Throwable) {
        if (!AppDataHolder.getInstance().showsMaintenanceDialog()) {
            UiUtils.createDefaultErrorDialog(activity as Context).show()
        }
    }

    override fun onComplete() {}
}
