/*
 * Shows one flash card inside a swipe pager. Each side of the card holds the term or the
 * definition, as text and an optional image. A single tap turns the card over with a spring
 * animation, and a sideways drag is graded into LIKE, DISLIKE or RESET. The pager supplies which
 * field goes on each side through setContent, reports the graded card to the API and moves to the
 * next card. Taps and drags only take effect after setActive(true), and the animation listeners
 * share nextSide and flipAnimationInProgress with flipCard.
 */
package de.gallenor.veed.community_content.ui.view.flash_card

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.dynamicanimation.animation.FloatValueHolder
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import com.chinalwb.are.android.inner.Html
import com.chinalwb.are.render.AreTagHandler
import com.facebook.drawee.view.SimpleDraweeView
import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.ViewFlashCardBinding
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.entities.flash_cards.FlashCard
import de.gallenor.veed.entities.question.Attachment
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.fragment.MediaCollectionDetailFragment
import de.gallenor.veed.ui.helper.DrawableUtils
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.view.swipeView.SwipePagerView
import de.gallenor.veed.ui.view.swipeView.SwipeViewInterface
import kotlin.math.pow

/**
 * Receives taps, drags and releases from binding.swipeView as its SwipeViewInterface and turns
 * them into flips, highlight overlays and calls on the owning pager.
 */
class FlashCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), SwipeViewInterface {
    /**
     * Inflating with attachToRoot set to true returns this FrameLayout, so bind finds the
     * generated views among this view's children.
     */
    val binding: ViewFlashCardBinding = ViewFlashCardBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_flash_card, this, true))
    /**
     * Both flashCard and pager stay null until setContent runs, so nextCard skips the API call and
     * pager navigation until then.
     */
    private var flashCard: FlashCard? = null
    private var pager: FlashCardSwipePagerView? = null
    /**
     * flipCard checks this flag, and setActive toggles it together with draggability, so only the
     * active card can be flipped or dragged.
     */
    private var isActive = false

    enum class CardSide {
        FRONT,
        BACK
    }
    private var currentCardSide = CardSide.FRONT
    private var flipAnimationInProgress = false
    /**
     * Holds the rotation in degrees that springAnimation drives, from 0 for the front to 180 for
     * the back; the update listener copies it onto flipContainer.
     */
    private val floatValue = FloatValueHolder(0f)
    private val springAnimation = SpringAnimation(floatValue)
    /**
     * Passed to every Html.fromHtml call in setCardSideText, so the tags of the rich text are
     * parsed the same way on both sides.
     */
    private val tagHandler: Html.TagHandler = AreTagHandler()

    /**
     * The front side starts out as the swipe view's scrollable and text target. The update
     * listener switches these targets whenever the card turns.
     */
    init {
        binding.swipeView.setScrollableView(binding.nestedScrollViewFront)
        binding.swipeView.setTextView(binding.htmlTextView)
        binding.swipeView.mediator.allowYAxisFling = true
        setupFlipListener()
        binding.swipeView.swipeViewInterface = this
    }

    /**
     * pager.frontData and pager.backData choose whether the term or the definition appears on each
     * side, so the pager controls the card's orientation.
     */
    fun setContent(pager: FlashCardSwipePagerView, flashCard: FlashCard) {
        this.flashCard = flashCard
        this.pager = pager

        setDataForCardSide(flashCard, pager.frontData, CardSide.FRONT)
        setDataForCardSide(flashCard, pager.backData, CardSide.BACK)

        setSelectedAssessment(flashCard.assessmentId)
    }

    /**
     * fields chooses the source (TERM, or the definition for any other value), and cardSide
     * chooses which group of views receives it.
     */
    private fun setDataForCardSide(
        flashCard: FlashCard,
        fields: FlashCard.CardFields,
        cardSide: CardSide,
    ) {
        var cardText = ""
        var plainText: String? = ""
        var cardImage: String? = null
        var isInvected = false

        if (fields == FlashCard.CardFields.TERM) {
            // When the field is flagged as containing math, the plain variant is shown instead of
            // the HTML, and the text is still passed through Html.fromHtml later.
            cardText = if (flashCard.isTermHasMath) {
                flashCard.termPlain
            } else {
                flashCard.term
            }
            plainText = flashCard.termPlain
            cardImage = flashCard.getOptimizedTermImageUrl(Ui_Utils.Companion.WidthSpec.FULL, context)
            isInvected = flashCard.isTermPictureIsInfected
        } else {
            cardText = if (flashCard.isDefinitionhasMath) {
                flashCard.definitionPlain
            } else {
                flashCard.definition
            }
            plainText = flashCard.definitionPlain
            cardImage = flashCard.getOptimizedDefinitionImageUrl(Ui_Utils.Companion.WidthSpec.FULL, context)
            isInvected = flashCard.isDefinitionPictureIsInfected
        }

        var textView: TextView
        var imageLayout: FrameLayout
        var imageView: SimpleDraweeView
        var imageLayoutInfectedImage: FrameLayout
        var zoomButton: View

        if (cardSide == CardSide.FRONT) {
            textView = binding.htmlTextView
            imageLayout = binding.imageLayout
            imageView = binding.imageView
            imageLayoutInfectedImage = binding.imageLayoutInfectedImage
            zoomButton = binding.imageZoomButton
        } else {
            textView = binding.htmlTextViewBack
            imageLayout = binding.imageLayoutBack
            imageView = binding.imageViewBack
            imageLayoutInfectedImage = binding.imageLayoutBackInfectedImage
            zoomButton = binding.imageZoomButtonBack
        }
        setCardSideText(textView, cardText, plainText)

        // A null or empty URL hides the image area and the zoom button. A flagged picture shows
        // the placeholder layout instead of the image.
        if (cardImage != null && cardImage.isNotEmpty()) {
            if (isInvected) {
                imageLayout.visibility = View.GONE
                zoomButton.visibility = View.GONE
                setInfectedLayout(imageLayoutInfectedImage, cardText)
            } else {
                zoomButton.visibility = View.VISIBLE
                setCardSideImage(imageLayout, imageView, cardImage, cardText)
                // The zoom button opens the URL from the overload without arguments, not the
                // FULL-width URL shown on the card.
                zoomButton.setOnClickListener {
                    if (fields == FlashCard.CardFields.TERM) {
                        openDetailFragment(imageView, flashCard.getOptimizedTermImageUrl())
                    } else {
                        openDetailFragment(imageView, flashCard.getOptimizedDefinitionImageUrl())
                    }
                }
            }
        } else {
            imageLayout.visibility = View.GONE
            zoomButton.visibility = View.GONE
        }
    }

    /**
     * A card without text gives the placeholder height 0, which in a ConstraintLayout means it
     * fills its constraints. Otherwise it gets a fixed 290dp so the text has room. The cast
     * requires the parent to be a ConstraintLayout.
     */
    private fun setInfectedLayout(imageLayoutInfected: FrameLayout, cardText: String) {
        imageLayoutInfected.visibility = View.VISIBLE
        val context = binding.root.context
        DrawableUtils.tintDrawable(context, imageLayoutInfected.background, de.gallenor.veed.R.color.slate_200, de.gallenor.veed.R.color.slate_300)

        if (cardText == "") {
            val layoutParams = imageLayoutInfected.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.height = 0
            imageLayoutInfected.layoutParams = layoutParams
        } else {
            val layoutParams = imageLayoutInfected.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.height = Ui_Utils.convertDpToPixel(290f, getContext()).toInt()
            imageLayoutInfected.layoutParams = layoutParams
        }
    }

    /**
     * The one-entry attachment list is handed over through the AppDataHolder singleton, and
     * item_position 0 points at that only entry. The bundle passes the tapped view's position on
     * screen and its size.
     */
    private fun openDetailFragment(targetView: View, imageUrl: String?) {
        val attachmentsList: ArrayList<Attachment> = ArrayList()
        attachmentsList.add(Attachment(imageUrl))
        AppDataHolder.getInstance().qaAttachmentsView = attachmentsList

        val location = IntArray(2)
        targetView.getLocationOnScreen(location)
        val y = location[1]
        val x = location[0]

        // create bundle
        val bundle = Bundle()
        bundle.putString("image_to_preload", imageUrl)
        bundle.putInt("pos_y", y)
        bundle.putInt("pos_x", x)
        bundle.putInt("width", targetView.width)
        bundle.putInt("height", targetView.height)
        bundle.putInt("item_position", 0)

        // show fragment
        val mediaCollectionDetailFragment = MediaCollectionDetailFragment()
        mediaCollectionDetailFragment.setArguments(bundle)

        val appCompatActivity = unwrap() as AppCompatActivity
        mediaCollectionDetailFragment.show(appCompatActivity.supportFragmentManager, mediaCollectionDetailFragment.tag)
        (unwrap() as AppCompatActivity).getSupportFragmentManager().executePendingTransactions()
    }

    /**
     * Applies the same height rule as setInfectedLayout: 0 when there is no text, otherwise 290dp.
     */
    private fun setCardSideImage(imageLayout: FrameLayout, imageView: SimpleDraweeView, cardImage: String, cardText: String) {
        imageView.setImageURI(cardImage)
        imageLayout.visibility = View.VISIBLE
        if (cardText == "") {
            val layoutParams = imageLayout.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.height = 0
            imageLayout.layoutParams = layoutParams
        } else {
            val layoutParams = imageLayout.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.height = Ui_Utils.convertDpToPixel(290f, context).toInt()
            imageLayout.layoutParams = layoutParams
        }
    }

    // Sets spannable text
    private fun setCardSideText(textView: TextView, cardText: String, plainText: String?) {
        // Empty text hides the view entirely. Both callers pass a non-null string, falling back to
        // "".
        if (cardText.isEmpty()) {
            textView.visibility = View.GONE
        } else {
            // texts under 300 characters get a fixed font size
            if (plainText != null && plainText.length < 300) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0f)
            }

            try {
                // The base text size always comes from the front text view, even when the back
                // side is being filled.
                val spanned = Html.fromHtml(cardText, 1, null, tagHandler, binding.htmlTextView.textSize)
                textView.setText(Ui_Utils.trimTrailingWhitespace(spanned), TextView.BufferType.SPANNABLE)
            } catch(exception: Exception) {
                // If parsing fails, the plain variant is shown, or nothing if it is null.
                textView.text = plainText ?: ""
            }

            textView.visibility = View.VISIBLE
        }
    }

    /**
     * The side the current or latest flip is heading to. flipCard sets it, and both animation
     * listeners read it.
     */
    private var nextSide = CardSide.BACK

    private fun setupFlipListener() {
        // The end listener commits the side and releases the lock that flipCard sets, so a new
        // flip can only begin after the spring settles.
        springAnimation.addEndListener { dynamicAnimation, canceled, value, velocity ->
            currentCardSide = nextSide
            flipAnimationInProgress = false
        }
        springAnimation.addUpdateListener { dynamicAnimation, value, velocity ->
            if (binding.flipContainer.rotationY != value) {
                binding.flipContainer.rotationY = value
            }

            // The visible side changes once the turn passes 90°, where the card is edge-on.
            // cardContainer gets -180° while the back is shown and 0° for the front. This block
            // runs again on every frame past the midpoint.
            if (nextSide == CardSide.FRONT && value <= 90f) {
                binding.cardContainer.rotationY = 0f
                currentCardSide = nextSide
                binding.innerCardViewBack.visibility = View.GONE
                binding.innerCardViewFront.visibility = View.VISIBLE
                binding.swipeView.setScrollableView(binding.nestedScrollViewFront)
                binding.swipeView.setTextView(binding.htmlTextView)
            }
            if (nextSide == CardSide.BACK && value >= 90f) {
                binding.cardContainer.rotationY = -180f
                currentCardSide = nextSide
                binding.innerCardViewFront.visibility = View.GONE
                binding.innerCardViewBack.visibility = View.VISIBLE
                binding.swipeView.setScrollableView(binding.nestedScrollViewBack)
                binding.swipeView.setTextView(binding.htmlTextViewBack)
            }
        }
    }

    /**
     * Taps are ignored while a flip is running or while the card is not active.
     */
    private fun flipCard() {
        if (flipAnimationInProgress || !isActive) {
            return
        }
        flipAnimationInProgress = true

            // For example, at a density of 2 the camera distance is 64 × 600 = 38400.
            val cameraDist = 300 * resources.displayMetrics.density
            binding.flipContainer.cameraDistance = 64 * cameraDist

            val floatingValue: Float
            // Only a rotation of exactly 0 counts as the front. Any other value starts the flip
            // back from 180, whatever the actual angle is.
            if (binding.flipContainer.rotationY == 0f) {
                springAnimation.setStartValue(0f)
                floatingValue = 180f
                nextSide = CardSide.BACK
            } else {
                springAnimation.setStartValue(180f)
                floatingValue = 0f
                nextSide = CardSide.FRONT
            }

            springAnimation.spring = SpringForce(floatingValue)
            springAnimation.spring.stiffness = 75f
            // A damping ratio below 1 makes the spring overshoot and settle, which gives the
            // bounce at the end of the flip.
            springAnimation.spring.dampingRatio = 0.65f
            springAnimation.start()
    }

    override fun onSingleTap() {
        flipCard()
    }

    /**
     * Long presses are intentionally ignored.
     */
    override fun onLongPress() {

    }

    /**
     * Only the horizontal offset is used, and percentage equals |deltaX| / width. With a width of
     * 1000: deltaX 300 gives factor 0.7 and LIKE at 0.3, deltaX -300 gives 1.3 and DISLIKE, and
     * deltaX 200 gives 0.2, which is RESET with 0.
     */
    private fun getNewState(deltaX: Float, deltaY: Float): Pair<SwipePagerView.STATE, Float> {
        val viewCentreX = this.binding.root.width - deltaX
        val deltaFactorX = viewCentreX / this.binding.root.width

        val percentage = if (deltaFactorX > 1) (deltaFactorX - 1) else (1 - deltaFactorX)

        if (percentage > 0.25) {
            return if (deltaFactorX < 1){
                Pair(SwipePagerView.STATE.LIKE, percentage)
            } else {
                Pair(SwipePagerView.STATE.DISLIKE, percentage)
            }
        } else {
            return Pair(SwipePagerView.STATE.RESET, 0f)
        }
    }

    override fun highlightState(state: SwipePagerView.STATE?, percentage: Float) {
        // The pager receives a value that rises gently (percentage / 6), while the card overlay
        // uses a cubic curve that stays at 0 until percentage passes 0.15. For example, 0.3 gives
        // (1.5)^3 / 10 = 0.3375 before smoothing.
        val alpha = Ui_Utils.smoothstep(0f, 0.3f, percentage / 6.0f)

        val cardAlpha = if (percentage - 0.15f > 0) (10.0f * (percentage - 0.15f)).pow(3.0f) / 10.0f else 0.0f
        val cardAlphaSmooth = Ui_Utils.smoothstep(0f, 1f, cardAlpha)


        if (pager != null) {
            pager!!.highlightState(state, alpha)
        }

        when(state) {
            // RESET only fades both overlays and leaves their visibility as it is. LIKE and
            // DISLIKE show one overlay and hide the other. HIDE and null change nothing.
            SwipePagerView.STATE.RESET -> {
                binding.knowHighlightCardView.alpha = cardAlphaSmooth
                binding.unvibeHighlightCardView.alpha = cardAlphaSmooth
            }
            SwipePagerView.STATE.LIKE -> {
                binding.unvibeHighlightCardView.alpha = 0f
                binding.unvibeHighlightCardView.visibility = View.GONE
                binding.knowHighlightCardView.visibility = View.VISIBLE
                binding.knowHighlightCardView.alpha = cardAlphaSmooth
            }
            SwipePagerView.STATE.DISLIKE -> {
                binding.knowHighlightCardView.alpha = 0f
                binding.knowHighlightCardView.visibility = View.GONE
                binding.unvibeHighlightCardView.visibility = View.VISIBLE
                binding.unvibeHighlightCardView.alpha = cardAlphaSmooth
            }
            else -> {}
        }
    }

    override fun getCardStateForTranslation(
        x: Float,
        y: Float
    ): Pair<SwipePagerView.STATE, Float> {
        return getNewState(x, y)
    }

    /**
     * Release uses the same 0.25 threshold as the live highlight, so the state seen while dragging
     * matches the outcome.
     */
    override fun onCardReleased(
        x: Float,
        y: Float
    ) {
        nextCard(getNewState(x, y).first)
    }

    /**
     * Every state other than RESET is reported to the pager's API call first. LIKE and DISLIKE are
     * tracked with the set id, or 0 when it is missing, and then remove the card to the right or
     * left. RESET snaps the card back.
     */
    private fun nextCard(state: SwipePagerView.STATE) {
        // do api call
        if (flashCard != null && pager != null && state != SwipePagerView.STATE.RESET) {
            pager!!.doApiCallForChangedState(flashCard!!, state)
        }

        when (state) {
            SwipePagerView.STATE.RESET -> {
                binding.swipeView.resetCardPosition()
            }
            SwipePagerView.STATE.LIKE -> {
                ApiClientDataLake.getInstance().trackFlashcardInteraction(
                    "card_correct_app",
                    if (pager != null) (pager!!.flashcardSetId ?: 0) else 0
                )
                if (pager != null) {
                    pager!!.nextItem(SwipePagerView.RemoveDirection.RIGHT)
                }
            }
            SwipePagerView.STATE.DISLIKE -> {
                ApiClientDataLake.getInstance().trackFlashcardInteraction(
                    "card_incorrect_app",
                    if (pager != null) (pager!!.flashcardSetId ?: 0) else 0
                )
                if (pager != null) {
                    pager!!.nextItem(SwipePagerView.RemoveDirection.LEFT)
                }
            }
            SwipePagerView.STATE.HIDE -> {
                if (pager != null) {
                    pager!!.nextItem(SwipePagerView.RemoveDirection.HIDE)
                }
            }
        }
    }

    override fun setActive(isActive: Boolean) {
        this.isActive = isActive
        binding.swipeView.setDraggable(isActive)
    }

    fun setSelectedAssessment(assessment: Int) {
    }

    /**
     * Follows the chain of baseContext values until an ExtendedAppCompatActivity is found. If
     * there is none, the final cast throws.
     */
    private fun unwrap(): Activity? {
        var context: Context = context

        while (context !is ExtendedAppCompatActivity && context is ContextWrapper) {
            context = context.baseContext
        }

        return context as ExtendedAppCompatActivity
    }
}
