/*
 * Handles the server's reply to a request that creates a question from the bottom sheet fragment.
 * If the server flags the question as inappropriate, the observer only posts a CREATE_NSFW event.
 * Otherwise it marks the question as newly created, asks the fragment to fetch its data, and logs
 * analytics events. The sheet is dismissed last on either path. On failure it re-enables the
 * inputs and hides the top progress bar, so the form can be used again.
 */
package de.gallenor.veed.community_content.ui.fragment.question

import android.os.Bundle
import android.view.View

import de.gallenor.veed.core.AppController
import de.gallenor.veed.entities.eventbus.ContentCUDEvent
import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus

class CreateQuestionObserver : SingleObserver<Question> {
    private val fragment: CreateEditQuestionBottomSheetFragment

    constructor(fragment: CreateEditQuestionBottomSheetFragment) {
        this.fragment = fragment
    }

    override fun onSubscribe(d: Disposable) {}
    override fun onSuccess(question: Question) {
        // Flagged questions skip fetching and logging, so no CREATE event follows from here for
        // them.
        if (question.isInappropriateContent) {
            EventBus.getDefault().post(ContentCUDEvent(ContentCUDEvent.OperationType.CREATE_NSFW, question))
        } else {
            // mark as newly created
            question.setNewlyCreated(true)

            // fetch the new question data
            fragment.getQuestionData(fragment.questionType!!, fragment.questionId)

            // log with firebase
            val bundle = Bundle()
            bundle.putString("University", fragment.universityName)
            AppController.getInstance().logFirebaseEvent(fragment.context, "create_post", bundle)

            // log with adjust
            AppController.getInstance().logAdjustEvent("n1h60p")
            fragment.logAdjustCreatePostEvent(fragment.questionType ?: "")
            // The rating pop-up is requested only for course posts, and the hosting activity must
            // be an ExtendedAppCompatActivity for the cast to succeed.
            if (fragment.questionType == "course") (fragment.requireActivity() as ExtendedAppCompatActivity).showDoYouLikeTheAppPopUp("course_post")
        }

        // dismiss dialog fragment
        fragment.dismiss()
    }

    /**
     * No error dialog is shown on this path; only the form state is restored.
     */
    override fun onError(e: Throwable) {
        fragment.enableInputs(true)
        fragment.binding?.progressbarTop?.setVisibility(View.GONE)
    }
}
