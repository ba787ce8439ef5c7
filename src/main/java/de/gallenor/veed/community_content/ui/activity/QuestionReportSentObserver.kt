/*
 * Handles the server's answer to a question report. Success shows a snackbar, marks the question
 * as reported by the user and refreshes the post option chooser dialog for it.
 */
package de.gallenor.veed.community_content.ui.activity

import com.google.android.material.snackbar.Snackbar

import de.gallenor.veed.community_content.R
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.ui.helper.Ui_Utils

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import retrofit2.HttpException

internal class QuestionReportSentObserver(private val owner: QuestionDetailActivity, private val question: Question) : SingleObserver<Any> {
    override fun onSubscribe(d: Disposable) {

    }

    override fun onSuccess(anyResponse: Any) {
        owner.showSnackBar(owner.getString(R.string.feedback_report_sent), Snackbar.LENGTH_SHORT)

        question.isUserReported = true

        owner.updatePostOptionChooserDialog(question)
    }

    override fun onError(e: Throwable) {

        // The default error dialog appears only for HTTP errors other than 403, and only while no
        // maintenance dialog is showing. Other exceptions show nothing.
        if (e is HttpException) {
            if (e.code() != 403 && !AppDataHolder.getInstance().showsMaintenanceDialog()) {
                val alert = Ui_Utils.createDefaultErrorDialog(owner)
                alert?.show()
            }
        }
    }
}
