/*
 * Base type for showing report and deletion-reason bottom sheets, whose concrete class is loaded
 * by its full name at runtime. Each show method takes the hosting activity and an RxJava
 * SingleObserver for the outcome: a DeleteReason for document deletion and a Boolean for every
 * report. All show methods here have empty bodies, so on this base nothing is shown and no
 * observer is ever notified.
 */
package de.gallenor.veed.module_provider.community_content

import de.gallenor.veed.entities.document.DeleteReason
import de.gallenor.veed.entities.document.Document
import de.gallenor.veed.entities.flash_cards.FlashCardStack
import de.gallenor.veed.entities.question.Answer
import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity

import io.reactivex.SingleObserver

open class ReportBottomSheetFactoryProvider {
    companion object {
        private val className = "de.gallenor.veed.community_content.ui.fragment.ReportBottomSheetFactory"

        /**
         * Returns null when the class lookup, the no-argument construction or the cast to this
         * type throws an exception, so callers must check before showing any sheet.
         */
        fun createInstance() : ReportBottomSheetFactoryProvider? {
            return try {
                val clazz = Class.forName(className)
                clazz.newInstance() as ReportBottomSheetFactoryProvider
            } catch (error: Exception) {
                null
            }
        }
    }

    /**
     * Empty default; an observer passed to this base never receives onSuccess or onError, so code
     * waiting on it would wait forever.
     */
    open fun showDocumentDeletionReasonBottomSheet(context: ExtendedAppCompatActivity,
                                                  observer: SingleObserver<DeleteReason>) {}

    open fun showDocumentReportBottomSheet(context: ExtendedAppCompatActivity,
                                          document: Document, observer: SingleObserver<Boolean>) {}

    open fun showFlashcardReportBottomSheet(context: ExtendedAppCompatActivity, 
        flashCardStack: FlashCardStack, observer: SingleObserver<Boolean>) {}


    open fun showQuestionReportBottomSheet(context: ExtendedAppCompatActivity, 
        question: Question, observer: SingleObserver<Boolean>) {}

    open fun showAnswerReportBottomSheet(context: ExtendedAppCompatActivity, 
        question: Question, answer: Answer, observer: SingleObserver<Boolean>) {}

    /**
     * The ad is identified by a String id, while the company and job reports below take an Int id.
     */
    open fun showAdReportBottomSheet(context: ExtendedAppCompatActivity, 
        id: String, observer: SingleObserver<Boolean>) {}


    open fun showCompanyReportBottomSheet(context: ExtendedAppCompatActivity, 
        reportedId: Int, observer: SingleObserver<Boolean>) {}

    open fun showJobReportBottomSheet(context: ExtendedAppCompatActivity, 
        reportedId: Int, observer: SingleObserver<Boolean>) {}
}
