/*
 * Runs a delayed WorkManager job that fetches the AI-generated summary for one document and stores
 * it in the shared AiContentWorker.aiContentWorkerDataMap, keyed by document id.
 * createOneTimeWorker puts only the id into the input data, requires a network connection and
 * delays the start by 10 seconds. The worker reads the id in its init block. createWork then
 * subscribes to ApiClientOAuthK.getAIGeneratedSummary, stores the first emitted content and then
 * reports success.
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
import de.gallenor.veed.entities.document.StudyMaterialAIContent
import de.gallenor.veed.entities.workers.AiContentWorker
import io.reactivex.Observer
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class RefreshAiContentWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : RxWorker(
    appContext,
    workerParams
) {
    var documentId: Int = 0

    init {
        // -1 marks a missing id, which createWork turns into an error.
        documentId = workerParams.inputData.getInt(DOCUMENT_ID, -1)
    }

    override fun createWork(): Single<Result> {
        return Single.create { emitter ->

            if(documentId == -1) {
                // No API call is made without a valid id.
                emitter.onError(Throwable())
                return@create
            }

            ApiClientOAuthK.getAIGeneratedSummary(documentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<StudyMaterialAIContent> {
                    override fun onSubscribe(disposable: Disposable) {}
                    override fun onNext(aiContent: StudyMaterialAIContent) {
                        // The content is put into the map before success is signalled, so it is
                        // stored by the time the work is marked successful.
                        AiContentWorker.aiContentWorkerDataMap.put(
                            documentId, aiContent
                        )
                        emitter.onSuccess(Result.success())
                    }

                    override fun onError(e: Throwable) {
                        // Unlike the generation worker, the API error itself is passed on
                        // unchanged.
                        emitter.onError(e)
                    }

                    override fun onComplete() {}
                })
        }
    }

    companion object {
        const val DOCUMENT_ID = "DOCUMENT_ID"

        fun createOneTimeWorker(document: Document) : OneTimeWorkRequest {

            val inputData = Data.Builder()
                .putInt(DOCUMENT_ID, document.id)
                .build()

            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            return OneTimeWorkRequest.Builder(RefreshAiContentWorker::class.java)
                .setInputData(inputData)
                .setInitialDelay(10, TimeUnit.SECONDS)
                .setConstraints(constraints)
                .build()
        }
    }
}
