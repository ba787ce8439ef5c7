/*
 * Runs a WorkManager job that waits for the next Braze content-card update and records the first
 * card not yet viewed in BrazeWorker's shared fields. createOneTimeWorker builds a request with
 * empty input data that needs a network connection. createWork registers a one-time synchronous
 * subscription on the Braze instance and ends the Single from inside that callback.
 */
package de.gallenor.veed.entities.workers.braze_card

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.braze.Braze
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.models.cards.Card
import de.gallenor.veed.entities.workers.BrazeWorker
import io.reactivex.Single

class BrazeContentCardWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : RxWorker(
    appContext,
    workerParams
) {

    var context: Context

    init {
        // Kept so that createWork can look up the Braze instance.
        context = appContext
    }

    override fun createWork(): Single<Result> {
        return Single.create { emitter ->

            Braze.Companion.getInstance(context).addSingleSynchronousSubscription({ message: ContentCardsUpdatedEvent ->
                // first content card not yet viewed, or null if there is none
                val contentCard = message.allCards.firstOrNull { card: Card -> !card.viewed }
                // The card is written before the state is set to COMPLETE, so COMPLETE is only set
                // after this update's card, or null, is in place.
                BrazeWorker.contentCard = contentCard
                BrazeWorker.state = BrazeWorker.BrazeWorkerState.COMPLETE
                // Success comes only from this callback, and nothing here requests a refresh, so
                // the work keeps running until Braze posts an update.
                emitter.onSuccess(Result.success())
            }, ContentCardsUpdatedEvent::class.java)
        }
    }

    companion object {

        fun createOneTimeWorker() : OneTimeWorkRequest {

            val inputData = Data.Builder()
                .build()

            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            return OneTimeWorkRequest.Builder(BrazeContentCardWorker::class.java)
                .setInputData(inputData)
                .setConstraints(constraints)
                .build()
        }
    }
}
