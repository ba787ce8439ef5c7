/*
 * A flash card deck built on a generic swipe pager. Each item becomes either a stats view or a
 * card view, and each card is placed in a stacked layout whose scale, depth and offset depend on
 * its distance from the current position. Assessments are applied to the item and its view before
 * the API call is made. If the call fails, the change is rolled back. Views are stored in viewMap,
 * keyed by data position, which both the layout methods and the assessment callbacks use to find
 * them.
 */
package de.gallenor.veed.community_content.ui.view.flash_card

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator

import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.community_content.ui.fragment.flash_card.FlashCardPlayFragment
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.eventbus.ContentCUDEvent
import de.gallenor.veed.entities.flash_cards.FlashCard
import de.gallenor.veed.entities.flash_cards.FlashcardStatsCard
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.view.swipeView.SwipePagerView

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class FlashCardSwipePagerView : SwipePagerView<FlashCard> {
    var frontData: FlashCard.CardFields = FlashCard.CardFields.TERM
    var backData: FlashCard.CardFields = FlashCard.CardFields.DEFINITION
    var flashcardSetId: Int? = null
    var fragment: FlashCardPlayFragment? = null
    var animateEntry: Boolean = false

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    /**
     * The stats card is checked first because FlashcardStatsCard is itself a FlashCard. Both kinds
     * of view receive this pager through setContent.
     */
    override fun getViewForItem(item: FlashCard, position: Int): View? {
        if (item is FlashcardStatsCard) {
            val statsView = FlashCardPlayStatsView(context)
            statsView.setContent(this)
            return statsView
        }

        val view = FlashCardView(context)
        view.setContent(this, item)
        return view
    }

    override fun addSwipeView(view: View?, dataPosition: Int, currentViewPosition: Int) {
        if (view == null) {
            return
        }

        // This is the distance of the card behind the current one. For example, with current
        // position 3 and data position 5, the distance is 2.
        val relativePosition = dataPosition - currentViewPosition

        viewMap.put(dataPosition, view)

        // A distance of 1 gives depth -1, scale 0.9 and a 40dp downward offset. A distance of 2
        // gives scale 0.8 and 80dp, and the card is fully transparent until it moves forward.
        view.translationZ = -relativePosition.toFloat()
        view.scaleY = 1 - (0.1f * relativePosition)
        view.scaleX = 1 - (0.1f * relativePosition)
        view.alpha = if (relativePosition == 2) 0f else 1f
        view.translationY = relativePosition * Ui_Utils.convertDpToPixel(40f, context)

        // Only data positions 0 and 1 fly in from the bottom right. The delay 100*(1-dataPosition)
        // makes position 0 wait 100 ms, while position 1 starts at once. The stacked Y offset is
        // saved before the view is moved off screen so the animation can end there.
        if (dataPosition < 2 && animateEntry) {
            val finalYPos = view.translationY
            view.translationY = binding.root.height.toFloat()
            view.translationX = binding.root.width.toFloat()
            view.alpha = 0f

            view.animate().translationY(finalYPos).translationX(0f).alpha(1f)
                .setInterpolator(AccelerateDecelerateInterpolator()).setDuration(450)
                .setStartDelay((100 * (1 - dataPosition)).toLong()).start()
        }

        binding.itemContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun addPreviousSwipeView(view: View?, dataPosition: Int, currentViewPosition: Int) {
        if (view == null) {
            return
        }

        viewMap.put(dataPosition, view)

        // A returning card sits at depth 0 and slides in from the bottom left to its current Y
        // offset, after a 100 ms delay.
        view.translationZ = 0f
        val finalYPos = view.translationY
        view.translationY = binding.root.height.toFloat()
        view.translationX = -binding.root.width.toFloat()
        view.alpha = 0f

        view.animate().translationY(finalYPos).translationX(0f).alpha(1f)
            .setInterpolator(AccelerateDecelerateInterpolator()).setDuration(450)
            .setStartDelay(100)
            .start()

        binding.itemContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * LIKE maps to 3, DISLIKE to 1 and HIDE to 4. Any other state returns early, so nothing
     * changes and no request is sent.
     */
    override fun doApiCallForChangedState(item: FlashCard, state: SwipePagerView.STATE) {
        var assessmentState = 0
        when (state) {
            SwipePagerView.STATE.LIKE -> assessmentState = 3
            SwipePagerView.STATE.DISLIKE -> assessmentState = 1
            SwipePagerView.STATE.HIDE -> assessmentState = 4
            else -> return
        }

        val oldAssessmentState = item.assessmentId
        // The position is captured now because the pager can move on before the response arrives;
        // hideCard calls nextItem straight after this method.
        val assessedPosition = currentPosition
        item.assessmentId = assessmentState
        if (viewMap.get(currentPosition) is FlashCardView) {
            (viewMap.get(currentPosition) as FlashCardView).setSelectedAssessment(assessmentState)
        }
        fragment?.updateStats()

        ApiClientOAuth.getInstance().assessFlashCard(item.id, assessmentState)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object :
            Observer<GeneralApiResponse> {
            override fun onSubscribe(d: Disposable) {
            }

            // On success, an update event carrying the changed item is posted on the default
            // EventBus.
            override fun onNext(result: GeneralApiResponse) {
                val contentCUDEvent = ContentCUDEvent(ContentCUDEvent.OperationType.UPDATE, item)
                EventBus.getDefault().post(contentCUDEvent)
            }

            override fun onError(e: Throwable) {
                // Roll back the optimistic assessment change
                item.assessmentId = oldAssessmentState

                // The saved position is used instead of currentPosition, so the rollback reaches
                // the card that was actually assessed.
                if (viewMap.get(assessedPosition) is FlashCardView) {
                    (viewMap.get(assessedPosition) as FlashCardView).setSelectedAssessment(item.assessmentId)
                }

                fragment?.updateStats()
            }

            override fun onComplete() {
            }
        })
    }

    fun restartPlay() {
        fragment?.startPlay()
    }

    /**
     * The assessment is sent before nextItem, while currentPosition still points at this card. A
     * null card still advances the deck.
     */
    fun hideCard(card: FlashCard?) {
        if (card != null) {
            doApiCallForChangedState(card, SwipePagerView.STATE.HIDE)
        }
        nextItem(SwipePagerView.RemoveDirection.HIDE)
    }

    fun applyForJob() {
    }

    fun openEditProfile() {
    }

    fun openUrl(url: String?) {
    }

    /**
     * Returns the list unchanged, so no duplicates are removed at this level.
     */
    override fun enhanceRemoveDuplicates(all: ArrayList<FlashCard>, listStart: Int): ArrayList<FlashCard> {
        return all
    }

    fun openJobBoard() {
    }
}
