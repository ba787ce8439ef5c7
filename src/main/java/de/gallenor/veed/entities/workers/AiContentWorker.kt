/*
 * Starts background AI-content jobs for a document through WorkManager and relays their progress
 * to one shared listener. Each call builds a one-time request, enqueues it, then observes its
 * WorkInfo tied to the given activity's lifecycle, so updates stop once that activity is
 * destroyed. The listener is read at each update, so whichever one is set at that moment gets the
 * callback.
 */
package de.gallenor.veed.entities.workers

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.work.WorkInfo
import androidx.work.WorkManager
import de.gallenor.veed.entities.document.Document
import de.gallenor.veed.entities.document.StudyMaterialAIContent
import de.gallenor.veed.entities.workers.ai_content.InitGenerateAiContentWorker
import de.gallenor.veed.entities.workers.ai_content.RefreshAiContentWorker

object AiContentWorker {

    interface AiContentWorkerInterface {
        fun initGenerateCallback(workInfo: WorkInfo)
        fun refreshCallBack(workInfo: WorkInfo)
    }

    /**
     * Only one listener is held at a time; setting a new one redirects updates from every job
     * already being observed.
     */
    var listener: AiContentWorkerInterface? = null

    var aiContentWorkerDataMap: HashMap<Int, StudyMaterialAIContent> = HashMap()

    fun initAiContentGenerate(activity: FragmentActivity, document: Document, documentKey: Int) {
        val workManager = WorkManager.getInstance(activity.applicationContext)
        val workRequest = InitGenerateAiContentWorker.createOneTimeWorker(document, documentKey)
        workManager.enqueue(workRequest)
        val workInfoLiveData: LiveData<WorkInfo?> = workManager.getWorkInfoByIdLiveData(workRequest.id)
        // Fires on each state change of the request, for example ENQUEUED, then RUNNING, then
        // SUCCEEDED, while null updates are dropped.
        workInfoLiveData.observe(activity) { workInfo ->
            if (workInfo != null) listener?.initGenerateCallback(workInfo)
        }
    }

    fun refreshAiContent(activity: FragmentActivity, document: Document) {
        val workManager = WorkManager.getInstance(activity.applicationContext)
        val workRequest = RefreshAiContentWorker.createOneTimeWorker(document)
        workManager.enqueue(workRequest)
        val workInfoLiveData: LiveData<WorkInfo?> = workManager.getWorkInfoByIdLiveData(workRequest.id)
        workInfoLiveData.observe(activity) { workInfo ->
            if (workInfo != null) listener?.refreshCallBack(workInfo)
        }
    }
}
