/*
 * First step of reporting a question. Once the report content arrives as a ReportObject, it is
 * sent together with the question's type name and id. QuestionReportSentObserver then handles the
 * server's answer to that second request.
 */
package de.gallenor.veed.community_content.ui.activity

import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.community_content.entities.ReportObject
import de.gallenor.veed.entities.question.Question

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

internal class QuestionReportObserver(private val question: Question, private val owner: QuestionDetailActivity) : SingleObserver<ReportObject> {
    override fun onSubscribe(d: Disposable) {

    }

    override fun onSuccess(reportObject: ReportObject) {
        ApiClientOAuth.getInstance().reportQuestion(question.questionType.name, question.id, reportObject, QuestionReportSentObserver(owner, question))
    }

    override fun onError(e: Throwable) {

    }
}
