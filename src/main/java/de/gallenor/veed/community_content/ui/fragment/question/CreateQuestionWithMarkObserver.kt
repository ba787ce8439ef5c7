/*
 * Handles the reply to creating a question that is anchored to a marked area of a document page.
 * The page index, annotation rectangle and page size given at construction are passed to
 * getQuestionData, so the fetched question keeps its mark. On success it also ends the marking
 * action through the hosting NavigationFeedActivityK. On failure it restores the form and shows an
 * error dialog for HTTP errors other than 403.
 */
package de.gallenor.veed.community_content.ui.fragment.question

import android.graphics.RectF
import android.os.Bundle
import android.view.View

import com.pspdfkit.utils.Size

import de.gallenor.veed.core.AppController
import de.gallenor.veed.entities.eventbus.ContentCUDEvent
import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.helper.Ui_Utils

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus

import retrofit2.HttpException

internal class CreateQuestionWithMarkObserver(fragment: CreateEditQuestionBottomSheetFragment, page: Int, annotationRect: RectF, pageSize: Size) : SingleObserver<Question> {
    private val fragment: CreateEditQuestionBottomSheetFragment
    private val annotationRect: RectF
    private val pageSize: Size
    private val page: Int
    override fun onSubscribe(d: Disposable) {}
    override fun onSuccess(question: Question) {
        if (question.isInappropriateContent) {
            EventBus.getDefault().post(ContentCUDEvent(ContentCUDEvent.OperationType.CREATE_NSFW, question))
        } else {
            // finish the marking action
            val fragmentInterface = (fragment.activity as NavigationFeedActivityK).fragmentInterface
            // When fragmentInterface is null, finalizing is skipped, but fetching and logging
            // still run.
            fragmentInterface?.finalizeMarkingAction()

            // fetch the new question data
            fragment.getQuestionData(fragment.questionType!!, fragment.questionId, page, annotationRect, pageSize)

            // log with firebase
            val bundle = Bundle()
            bundle.putString("University", fragment.universityName)
            AppController.getInstance().logFirebaseEvent(fragment.context, "create_post", bundle)
            AppController.getInstance().logAdjustEvent("n1h60p")
            fragment.logAdjustCreatePostEvent(if (fragment.questionType == null) "" else fragment.questionType!!)
        }

        // dismiss dialog fragment
        fragment.dismiss()
    }

    /**
     * Throwables that are not HttpException only restore the inputs and progress bar, with no
     * dialog.
     */
    override fun onError(e: Throwable) {
        fragment.enableInputs(true)
        fragment.binding?.progressbarTop?.setVisibility(View.GONE)

        // show error dialog unless the request was forbidden
        if (e is HttpException && e.code() != 403) Ui_Utils.createDefaultErrorDialog(fragment.activity)?.show()
    }

    /**
     * This runs after the property declarations, so each val here is assigned exactly once from
     * the constructor arguments.
     */
    init {
        this.fragment = fragment
        this.page = page
        this.annotationRect = annotationRect
        this.pageSize = pageSize
    }
}
