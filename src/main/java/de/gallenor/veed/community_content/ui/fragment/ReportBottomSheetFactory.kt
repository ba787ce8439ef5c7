/*
 * Opens a report bottom sheet for a company, job, ad, answer, question, document or flash card
 * stack, sends the reason the user picks to the server, and signals the caller's
 * SingleObserver<Boolean> with true once the request succeeds. Each show method wraps the caller's
 * observer in a SingleObserver<ReportObject>, passes it with a report type to
 * ReportFeedElementBottomSheetFragment, and shows the sheet through the activity's support
 * fragment manager. When the sheet delivers a ReportObject, company, job and ad reports go through
 * dsaReport on ApiClientOAuthK with a numeric report type. Question, answer, document and flash
 * card reports go to matching calls on the ApiClientOAuth instance. The deletion-reason sheet
 * sends no request and hands the chosen DeleteReason straight back.
 */
package de.gallenor.veed.community_content.ui.fragment

import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.community_content.entities.ReportObject
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.document.DeleteReason
import de.gallenor.veed.entities.document.Document
import de.gallenor.veed.entities.flash_cards.FlashCardStack
import de.gallenor.veed.entities.question.Answer
import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.module_provider.community_content.ReportBottomSheetFactoryProvider
import de.gallenor.veed.module_provider.community_content.ReportFeedElementBuilderProvider
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity

import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Holds no fields; each call builds a new fragment and observer chain, so calls do not share
 * state.
 */
class ReportBottomSheetFactory : ReportBottomSheetFactoryProvider() {

    /**
     * The sheet's result goes to reportCompany. A sheet error reaches the caller as a new
     * Throwable, so the original exception and its message are not passed on.
     */
    override fun showCompanyReportBottomSheet(context: ExtendedAppCompatActivity, id: Int, observer: SingleObserver<Boolean>) {
        val reportObserver = object : SingleObserver<ReportObject> {
            override fun onSuccess(reportObject: ReportObject) {
                reportCompany(reportObject, id, observer)
            }

            override fun onError(e: Throwable) {
                observer.onError(Throwable(""))
            }

            // The Disposable is discarded, so nothing in this class can cancel the sheet's
            // subscription or a request started from it.
            override fun onSubscribe(d: Disposable) {
            }
        }

        val fragment = ReportFeedElementBottomSheetFragment(ReportFeedElementBuilderProvider.Type.REPORT_COMPANY, reportObserver)
        val fragmentManager = context.supportFragmentManager
        // fragment.tag is read before show attaches the fragment, so the tag passed here is
        // whatever the new fragment holds at that point.
        fragment.show(fragmentManager, fragment.tag)
    }

    /**
     * Works like the company sheet, but the result goes to reportJob and therefore to dsaReport
     * with report type 2.
     */
    override fun showJobReportBottomSheet(context: ExtendedAppCompatActivity, id: Int, observer: SingleObserver<Boolean>) {
        val reportObserver = object : SingleObserver<ReportObject> {
            override fun onSuccess(reportObject: ReportObject) {
                reportJob(reportObject, id, observer)
            }

            override fun onError(e: Throwable) {
                observer.onError(Throwable(""))
            }

            override fun onSubscribe(d: Disposable) {
            }
        }

        val fragment = ReportFeedElementBottomSheetFragment(ReportFeedElementBuilderProvider.Type.REPORT_JOB, reportObserver)
        val fragmentManager = context.supportFragmentManager
        fragment.show(fragmentManager, fragment.tag)
    }

    /**
     * The ad id arrives as a String and is only converted to an Int later, in reportAd, after the
     * user has picked a reason.
     */
    override fun showAdReportBottomSheet(context: ExtendedAppCompatActivity, id: String, observer: SingleObserver<Boolean>) {
        val reportObserver = object : SingleObserver<ReportObject> {
            override fun onSuccess(reportObject: ReportObject) {
                reportAd(reportObject, id, observer)
            }

            override fun onError(e: Throwable) {
            }

            override fun onSubscribe(d: Disposable) {
            }
        }

        val fragment = ReportFeedElementBottomSheetFragment(ReportFeedElementBuilderProvider.Type.REPORT_AD, reportObserver)
        val fragmentManager = context.supportFragmentManager
        fragment.show(fragmentManager, fragment.tag)
    }

    /**
     * Only the question's type name comes from the question; the id sent is the answer's. Sheet
     * errors are passed through unchanged here, unlike the company and job sheets.
     */
    override fun showAnswerReportBottomSheet(context: ExtendedAppCompatActivity, question: Question, answer: Answer, observer: SingleObserver<Boolean>) {
        val reportObserver = object : SingleObserver<ReportObject> {
            override fun onSuccess(reportObject: ReportObject) {
                reportAnswer(reportObject, question.questionType.name, answer.id, observer)
            }

            override fun onError(e: Throwable) {
                observer.onError(e)
            }

            override fun onSubscribe(d: Disposable) {
            }
        }

        val fragment = ReportFeedElementBottomSheetFragment(ReportFeedElementBuilderProvider.Type.REPORT_ANSWER, reportObserver)
        val fragmentManager = context.supportFragmentManager
        fragment.show(fragmentManager, fragment.tag)
    }

    /**
     * Sends the question's type name together with the question's own id, so one Question object
     * supplies both values of the request.
     */
    override fun showQuestionReportBottomSheet(context: ExtendedAppCompatActivity, question: Question, observer: SingleObserver<Boolean>) {
        val reportObserver = object : SingleObserver<ReportObject> {
            override fun onSuccess(reportObject: ReportObject) {
                reportQuestion(reportObject, question.questionType.name, question.id, observer)
            }

            override fun onError(e: Throwable) {
                observer.onError(e)
            }

            override fun onSubscribe(d: Disposable) {
            }
        }

        val fragment = ReportFeedElementBottomSheetFragment(ReportFeedElementBuilderProvider.Type.REPORT_QUESTION, reportObserver)
        val fragmentManager = context.supportFragmentManager
        fragment.show(fragmentManager, fragment.tag)
    }

    /**
     * The whole Document is captured, but reportDocument uses only its id.
     */
    override fun showDocumentReportBottomSheet(context: ExtendedAppCompatActivity, document: Document, observer: SingleObserver<Boolean>) {
        val reportObserver = object : SingleObserver<ReportObject> {
            override fun onSuccess(reportObject: ReportObject) {
                reportDocument(reportObject, document, observer)
            }

            override fun onError(e: Throwable) {
                observer.onError(e)
            }

            override fun onSubscribe(d: Disposable) {
            }
        }

        val fragment = ReportFeedElementBottomSheetFragment(ReportFeedElementBuilderProvider.Type.REPORT_DOCUMENT, reportObserver)
        val fragmentManager = context.supportFragmentManager
        fragment.show(fragmentManager, fragment.tag)
    }

    /**
     * The whole FlashCardStack is captured, but reportFlashCard uses only its id.
     */
    override fun showFlashcardReportBottomSheet(context: ExtendedAppCompatActivity, flashCardStack: FlashCardStack, observer: SingleObserver<Boolean>) {
        val reportObserver = object : SingleObserver<ReportObject> {
            override fun onSuccess(reportObject: ReportObject) {
                reportFlashCard(reportObject, flashCardStack, observer)
            }

            override fun onError(e: Throwable) {
                observer.onError(e)
            }

            override fun onSubscribe(d: Disposable) {
            }
        }

        val fragment = ReportFeedElementBottomSheetFragment(ReportFeedElementBuilderProvider.Type.REPORT_FLASHCARD, reportObserver)
        val fragmentManager = context.supportFragmentManager
        fragment.show(fragmentManager, fragment.tag)
    }

    /**
     * Uses the fragment constructor without a report type. The wrapper only relays success and
     * error, so the caller gets the DeleteReason exactly as the sheet produced it.
     */
    override fun showDocumentDeletionReasonBottomSheet(context: ExtendedAppCompatActivity, observer: SingleObserver<DeleteReason>) {
        val reportObjectObserver = object : SingleObserver<DeleteReason> {
            override fun onSuccess(reportObject: DeleteReason) {
                observer.onSuccess(reportObject)
            }

            override fun onError(e: Throwable) {
                observer.onError(e)
            }

            override fun onSubscribe(d: Disposable) {
            }
        }

        val fragment = ReportFeedElementBottomSheetFragment(reportObjectObserver)
        val fragmentManager = context.supportFragmentManager
        fragment.show(fragmentManager, fragment.tag)
    }

    /**
     * The three DSA callers pass report types 3, 2 and 1 for company, job and ad; changing a
     * number changes what the server is told was reported.
     */
    private fun reportCompany(reportObject: ReportObject, id: Int, observer: SingleObserver<Boolean>) {
        dsaReport(reportObject, id, 3, observer)
    }

    private fun reportJob(reportObject: ReportObject, id: Int, observer: SingleObserver<Boolean>) {
        dsaReport(reportObject, id, 2, observer)
    }

    private fun reportAd(reportObject: ReportObject, id: String, observer: SingleObserver<Boolean>) {
        // The id must be a decimal integer string, for example "42" becomes 42; otherwise
        // Integer.parseInt throws NumberFormatException inside the sheet observer's onSuccess, and
        // no request is sent.
        dsaReport(reportObject, Integer.parseInt(id), 1, observer)
    }

    // Sends the report only for a signed-in user; otherwise the observer gets an error.
    private fun dsaReport(reportObject: ReportObject, id: Int, dsaReportType: Int, observer: SingleObserver<Boolean>) {
        // UserDataHolder is used as a shared object; the signed-in user is read from it at the
        // time the report is sent, not when the sheet was opened.
        val dataHolder = UserDataHolder
        if(dataHolder.selfUser != null) {
            // reasonId is force-unwrapped, so a ReportObject without a reason throws before any
            // request is built. A null message is sent as "". Work runs on the io scheduler and
            // results come back on the Android main thread, so the caller's observer is called on
            // the UI thread.
            ApiClientOAuthK.postDsaReport(reportObject.reasonId!!, reportObject.reportMessage ?: "", id, dsaReportType, dataHolder.selfUser!!.userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<Any> {
                        override fun onSubscribe(d: Disposable) {}
                        // Any failure of the request reaches the caller as a new Throwable, so
                        // network or server details are not passed on.
                        override fun onError(e: Throwable) { observer.onError(Throwable("")) }

                        // Each emission is treated as success without looking at the response. If
                        // the stream completes without emitting, the caller is never notified,
                        // because onComplete does nothing.
                        override fun onNext(response: Any) {
                            observer.onSuccess(true)
                        }

                        override fun onComplete() {}

                    })
        } else {
            // Without a signed-in user no request is made and the caller gets an error right away.
            observer.onError(Throwable(""))
        }
    }

    private fun reportQuestion(reportObject: ReportObject, questionType: String, id: Int, observer: SingleObserver<Boolean>) {
        // Threading is left to ApiClientOAuth. Success is reduced to true, and errors are passed
        // on unchanged.
        ApiClientOAuth.getInstance().reportQuestion(questionType, id, reportObject, object : SingleObserver<Any> {
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(response: Any) {
                observer.onSuccess(true)
            }
            override fun onError(e: Throwable) {
                observer.onError(e)
            }

        })
    }

    private fun reportAnswer(reportObject: ReportObject, questionType: String, id: Int, observer: SingleObserver<Boolean>) {
        // Takes the answer's id, sent under the question type name that
        // showAnswerReportBottomSheet took from the question.
        ApiClientOAuth.getInstance().reportAnswer(questionType, id, reportObject, object : SingleObserver<Any> {
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(response: Any) {
                observer.onSuccess(true)
            }
            override fun onError(e: Throwable) {
                observer.onError(e)
            }
        })
    }

    private fun reportDocument(reportObject: ReportObject, document: Document, observer: SingleObserver<Boolean>) {
        // Only document.id is sent along with the ReportObject. A failure reaches the caller as
        // the original exception.
        ApiClientOAuth.getInstance().reportDocument(document.id, reportObject, object : SingleObserver<Any> {
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(response: Any) {
                observer.onSuccess(true)
            }
            override fun onError(e: Throwable) {
                observer.onError(e)
            }
        })
    }

    private fun reportFlashCard(reportObject: ReportObject, flashCardStack: FlashCardStack, observer: SingleObserver<Boolean>) {
        // Reports the whole stack by its id, not single cards. The result is relayed just as in
        // the other ApiClientOAuth calls.
        ApiClientOAuth.getInstance().reportFlashCardStack(flashCardStack.id, reportObject, object : SingleObserver<Any> {
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(response: Any) {
                observer.onSuccess(true)
            }
            override fun onError(e: Throwable) {
                observer.onError(e)
            }
        })
    }

}
