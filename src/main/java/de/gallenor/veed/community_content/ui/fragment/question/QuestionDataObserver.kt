/*
 * Receives the fetched data of a just-created question and broadcasts it as a CREATE event. Before
 * posting, it flags the question as newly created and, when a page was given, attaches the page,
 * rectangle and size as mark data. Errors and completion are ignored.
 */
package de.gallenor.veed.community_content.ui.fragment.question

import android.graphics.RectF

import com.pspdfkit.utils.Size

import de.gallenor.veed.entities.eventbus.ContentCUDEvent
import de.gallenor.veed.entities.question.Question

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus

internal class QuestionDataObserver : Observer<Question> {
    private val page: Int?
    private val annotationRect: RectF?
    private val pageSize: Size?

    constructor(page: Int?, annotationRect: RectF?, pageSize: Size?) {
        this.page = page
        this.annotationRect = annotationRect
        this.pageSize = pageSize
    }

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(question: Question) {
        // mark as newly created
        question.setNewlyCreated(true)
        // A null page means the question is unmarked, so the rectangle and size are not applied
        // even if set.
        if (page != null) {
            question.setMarkData(page, annotationRect, pageSize)
        }

        // post the created question
        EventBus.getDefault().post(ContentCUDEvent(ContentCUDEvent.OperationType.CREATE, question))
    }

    override fun onError(e: Throwable) {}

    override fun onComplete() {}
}
