/*
 * Completes a question deletion started from the detail fragment. On success it posts a DELETE
 * event for the question given at construction and navigates back through the hosting activity. On
 * failure it shows an error dialog only for HTTP errors other than 403, and only when no
 * maintenance dialog is showing. The optional progress dialog is closed on both paths.
 */
package de.gallenor.veed.community_content.ui.fragment.question

import android.app.ProgressDialog

import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.entities.eventbus.ContentCUDEvent
import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.helper.Ui_Utils

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus

import retrofit2.HttpException

class DeleteQuestionObserver(private val question: Question, private val fragment: QuestionDetailFragment, private val progressDialog: ProgressDialog?) : SingleObserver<Any> {
    override fun onSubscribe(d: Disposable) {}
    /**
     * The response body is ignored, and the question passed in is what gets broadcast.
     */
    override fun onSuccess(o: Any) {
        // post the deleted question
        EventBus.getDefault().post(ContentCUDEvent(ContentCUDEvent.OperationType.DELETE, question))
        (fragment.requireActivity() as NavigationFeedActivityK).onBackPressed()
        progressDialog?.dismiss()
    }

    override fun onError(e: Throwable) {
        // show error dialog unless the request was forbidden or maintenance is shown
        progressDialog?.dismiss()
        if (e is HttpException && e.code() != 403 && !AppDataHolder.getInstance().showsMaintenanceDialog()) Ui_Utils.createDefaultErrorDialog(fragment.requireActivity())?.show()
    }
}
