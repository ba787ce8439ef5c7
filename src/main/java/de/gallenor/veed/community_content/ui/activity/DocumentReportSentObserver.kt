/*
 * Handles the server's answer to reporting a document. Success shows a confirmation snackbar and
 * marks the document as reported by the user, while failure may show the default error dialog.
 * Both paths hide the top progress bar.
 */
package de.gallenor.veed.community_content.ui.activity

import android.view.View

import com.google.android.material.snackbar.Snackbar

import de.gallenor.veed.community_content.R
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.ui.helper.Ui_Utils

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import retrofit2.HttpException

/**
 * Observer for a document report.
 */
internal class DocumentReportSentObserver(private val owner: DocumentDetailActivity) : SingleObserver<Any> {

    override fun onSubscribe(d: Disposable) {

    }

    override fun onSuccess(anyResponse: Any) {
        owner.showSnackBar(
            owner.resources.getString(R.string.document_report_sent), Snackbar.LENGTH_SHORT)

        owner.document?.userReport = true
        owner.binding?.progressbarTop?.visibility = View.INVISIBLE
    }

    override fun onError(e: Throwable) {
        // The error dialog appears only for HTTP errors other than 403, and only while no
        // maintenance dialog is showing. Any other exception shows nothing.
        if (e is HttpException) {
            if (e.code() != 403 && !AppDataHolder.getInstance().showsMaintenanceDialog()) {
                val alert = Ui_Utils.createDefaultErrorDialog(owner)
                alert?.show()
            }
        }
        owner.binding?.progressbarTop?.visibility = View.INVISIBLE
    }
}
