/*
 * Fetches a Braze content card through a WorkManager job and hands it to a single listener.
 * initGetContentCard resets state to PENDING, asks Braze to refresh cards and enqueues the job;
 * when the job ends, its observer passes whatever contentCard holds to the listener. A listener
 * set later gets the card at once, but only when state is COMPLETE, which is set from outside this
 * object's own methods.
 */
package de.gallenor.veed.entities.workers

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.braze.Braze
import com.braze.models.cards.Card
import de.gallenor.veed.entities.workers.braze_card.BrazeContentCardWorker

object BrazeWorker {
    internal var contentCard: Card? = null
    private var listener: BrazeWorkerListener? = null
    /**
     * Starts as PENDING and is reset to PENDING on each initGetContentCard call.
     */
    internal var state : BrazeWorkerState = BrazeWorkerState.PENDING

    interface BrazeWorkerListener {
        fun onContentCardReceived(contentCard: Card?)
    }

    enum class BrazeWorkerState {
        PENDING, COMPLETE
    }

    fun getState(): BrazeWorkerState {
        return state
    }

    fun setState(state: BrazeWorkerState) {
        this.state = state
    }

    fun setListener(listener: BrazeWorkerListener?) {
        this.listener = listener
        if (listener != null) {
            // A listener registered after the card arrived gets it right away
            when (state) {
                BrazeWorkerState.PENDING -> return
                BrazeWorkerState.COMPLETE -> this.listener?.onContentCardReceived(contentCard)
            }
        }
    }

    fun getContentCard(): Card? {
        return contentCard
    }

    fun setContentCard(contentCard: Card?) {
        this.contentCard = contentCard
    }

    /**
     * Does nothing while no card is stored.
     */
    fun logCardImpression() {
        contentCard?.logImpression()
    }

    fun initGetContentCard(activity: FragmentActivity) {
        state = BrazeWorkerState.PENDING
        val brazeInstance = Braze.getInstance(activity)
        brazeInstance.requestContentCardsRefresh()
        val workManager = WorkManager.getInstance(activity.applicationContext)
        val workRequest = BrazeContentCardWorker.createOneTimeWorker()
        workManager.enqueue(workRequest)
        val workInfoLiveData: LiveData<WorkInfo?> = workManager.getWorkInfoByIdLiveData(workRequest.id)
        workInfoLiveData.observe(activity) { workInfo ->
            if(workInfo?.state == WorkInfo.State.SUCCEEDED || workInfo?.state == WorkInfo.State.FAILED) {
                // Runs on failure as well as success, so the listener may receive null or a card
                // kept from an earlier fetch.
                listener?.onContentCardReceived(contentCard)
            }
        }
    }
}
