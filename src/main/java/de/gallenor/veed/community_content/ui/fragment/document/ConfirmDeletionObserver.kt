/*
 * Handles the server's answer to a document deletion on behalf of a DocumentDetailFragment. On
 * success, it sends the delete reason and posts a DELETE ContentCUDEvent with the fragment's
 * document. It then shows a success snackbar, leaves the screen and removes the content source
 * from the history. On error, it only shows the default error dialog.
 */
package de.gallenor.veed.community_content.ui.fragment.document

import de.gallenor.veed.community_content.R
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.eventbus.ContentCUDEvent
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.helper.Ui_Utils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus

class ConfirmDeletionObserver(private val fragment: DocumentDetailFragment):
    Observer<GeneralApiResponse> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(response: GeneralApiResponse) {
        fragment.sendDocDeleteReason()
        EventBus.getDefault().post(
            ContentCUDEvent(
                ContentCUDEvent.OperationType.DELETE,
                fragment.document
            )
        )
        val newsfeedActivity =
            fragment.activity as? NavigationFeedActivityK
        newsfeedActivity?.showSnackBar(
            fragment.resources.getString(
                R.string.delete_document_success_toast
            ), -1
        )
        // Leaving the screen is posted to the root view rather than done at once, so it runs after
        // the current main-thread work; with no binding, the screen stays open.
        fragment.binding?.root?.postDelayed({
            fragment
                .requireActivity().onBackPressed()
        }, 0)
        AppDataHolder.getInstance().removeSingleItemFromHistory(
            2,
            fragment.activityContentSource?.contentSourceId!!
        )
    }

    override fun onError(e: Throwable) {
        Ui_Utils.createDefaultErrorDialog(fragment.activity)?.show()
    }

    override fun onComplete() {}
}
