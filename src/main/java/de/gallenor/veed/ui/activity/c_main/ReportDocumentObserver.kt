/*
 * Handles the reply to a document report: success shows a confirmation snackbar and marks the
 * activity's document as reported by the user, and both outcomes hide the top progress bar.
 */
package de.gallenor.veed.ui.activity.c_main

import android.content.Context
import android.view.View

import com.google.android.material.snackbar.Snackbar

import de.gallenor.veed.R
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.ui.helper.UiUtils

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import retrofit2.HttpException

internal class ReportDocumentObserver(private val activity: DocumentDetailActivityK) :
    SingleObserver<Any> {
    override fun onSubscribe(d: Disposable) {}
    override fun onSuccess(o: Any) {
        activity.showSnackBar(
            activity.resources.getString(R.string.document_report_sent),
            Snackbar.LENGTH_SHORT
        )
        if (activity.document != null) {
            activity.document!!.setUserReport(true)
        }
        activity.binding.progressbarTop.setVisibility(View.INVISIBLE)
    }

    override fun onError(e: Throwable) {
        // Only an HTTP error other than 403 can show the error dialog; a 403 or any non-HTTP error
        // is passed over silently.
        if (e is HttpException && e.code() != 403) {
            if (!AppDataHolder.getInstance().showsMaintenanceDialog()) {
                UiUtils.createDefaultErrorDialog(activity as Context).show()
            }
        }
        activity.binding.progressbarTop.setVisibility(View.INVISIBLE)
    }
}
