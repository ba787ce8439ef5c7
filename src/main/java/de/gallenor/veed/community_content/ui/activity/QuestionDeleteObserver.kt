/*
 * Handles the server's answer to deleting a question. Success announces the deletion on the
 * default EventBus, leaves the screen and dismisses the progress dialog if one was given.
 */
package de.gallenor.veed.community_content.ui.activity

import android.app.ProgressDialog

import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.entities.eventbus.ContentCUDEvent
import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.ui.helper.Ui_Utils

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus

import retrofit2.HttpException

internal class QuestionDeleteObserver(private val question: Question, private val owner: QuestionDetailActivity, private val progressDialog: ProgressDialog?) : SingleObserver<Any> {
    override fun onSubscribe(d: Disposable) {

    }

    override fun onSuccess(o: Any) {
        EventBus.getDefault().post(ContentCUDEvent(ContentCUDEvent.OperationType.DELETE, question))
        owner.onBackPressed()
        progressDialog?.dismiss()
    }

    override fun onError(e: Throwable) {
        // The dialog is dismissed before any error handling. After that, only HTTP errors other
        // than 403 bring up the default error dialog, and only while no maintenance dialog is
        // showing.
        progressDialog?.dismiss()

        if (e is HttpException) {
            if (e.code() != 403 && !AppDataHolder.getInstance().showsMaintenanceDialog()) {
                val alert = Ui_Utils.createDefaultErrorDialog(owner)
                alert?.show()
            }
        }
    }
}
