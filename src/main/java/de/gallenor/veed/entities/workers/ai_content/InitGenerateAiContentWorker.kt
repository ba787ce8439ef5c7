/*
 * Runs one WorkManager job that asks the API to start AI content generation for a document.
 * createOneTimeWorker packs the document id, name and description, plus a page count given by the
 * caller, into the input data and requires a network connection. The worker reads those values
 * back in its init blocks, and createWork checks them before subscribing to
 * ApiClientOAuthK.generateAiContent. The first emitted item ends the returned Single with success,
 * and any error ends it with an error.
 */
package de.gallenor.veed.entities.workers.ai_content

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.entities.document.Document
import io.reactivex.Observer
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class InitGenerateAiContentWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : RxWorker(
    appContext,
    workerParams
) {
    val documentId: Int

    init {
        // -1 marks a missing id, which createWork rejects.
        documentId = workerParams.inputData.getInt(DOCUMENT_ID, -1)
    }

    val documentName: String
    val documentPages: Int
    val documentDescription: String

    /**
     * A missing name or description becomes an empty string and a missing page count becomes -1;
     * only the description may stay empty and still pass the check in createWork.
     */
    init {
        documentName = workerParams.inputData.getString(DOCUMENT_NAME) ?: ""
        documentPages = workerParams.inputData.getInt(DOCUMENT_PAGES, -1)
        documentDescription = workerParams.inputData.getString(DOCUMENT_DESCRIPTION) ?: ""
    }

    override fun createWork(): Single<Result> {
        return Single.create { emitter ->

            if(documentId == -1 || documentName.length == 0 || documentPages == -1) {
                // Ends the work with an error, without calling the API, when the id or page count
                // is -1 or the name is empty.
                emitter.onError(Throwable())
                return@create
            }

            // The request runs on the io scheduler and its results arrive on the main thread; the
            // emitted value itself is ignored and only its arrival counts.
            ApiClientOAuthK.generateAiContent(documentId, documentName, documentPages, documentDescription)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Any?> {
                    override fun onSubscribe(disposable: Disposable) {}
                    override fun onNext(aiContent: Any) {
                        // Only an emitted item ends the work with success; onComplete alone does
                        // not end the Single.
                        emitter.onSuccess(Result.success())
                    }

                    override fun onError(e: Throwable) {
                        // The API error is replaced by a plain Throwable, so its cause does not
                        // reach the result.
                        emitter.onError(Throwable())
                    }

                    override fun onComplete() {}
                })
        }
    }

    companion object {
        const val DOCUMENT_ID = "DOCUMENT_ID"
        const val DOCUMENT_NAME = "DOCUMENT_NAME"
        const val DOCUMENT_PAGES = "DOCUMENT_PAGES"
        const val DOCUMENT_DESCRIPTION = "DOCUMENT_DESCRIPTION"

        /**
         * pages is passed in apart from the document; a value of -1 makes the worker end with an
         * error.
         */
        fun createOneTimeWorker(document: Document, pages: Int) : OneTimeWorkRequest {

            val inputData = Data.Builder()
                .putInt(DOCUMENT_ID, document.id)
                .putString(DOCUMENT_NAME, document.contentName)
                .putInt(DOCUMENT_PAGES, pages)
                .putString(DOCUMENT_DESCRIPTION, document.description)
                .build()

            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            return OneTimeWorkRequest.Builder(InitGenerateAiContentWorker::class.java)
                .setInputData(inputData)
                .setConstraints(constraints)
                .build()
        }
    }
}
