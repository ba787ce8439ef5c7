/*
 * Finishes an edit made in the question bottom sheet. On success the question returned by the
 * server is posted as an UPDATE event before the sheet is dismissed. On failure the inputs are
 * re-enabled and the top progress bar is hidden, with no error dialog.
 */
package de.gallenor.veed.community_content.ui.fragment.question

import android.view.View

import de.gallenor.veed.entities.eventbus.ContentCUDEvent
import de.gallenor.veed.entities.question.Question

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus

internal class UpdateQuestionObserver(fragment: CreateEditQuestionBottomSheetFragment) : SingleObserver<Question> {
    private val fragment: CreateEditQuestionBottomSheetFragment
    override fun onSubscribe(d: Disposable) {}
    override fun onSuccess(question: Question) {
        // post the updated question
        EventBus.getDefault().post(ContentCUDEvent(ContentCUDEvent.OperationType.UPDATE, question))

        // dismiss dialog fragment
        fragment.dismiss()
    }

    override fun onError(e: Throwable) {
        fragment.enableInputs(true)
        fragment.binding?.progressbarTop?.setVisibility(View.GONE)
    }

    init {
        this.fragment = fragment
    }
}
