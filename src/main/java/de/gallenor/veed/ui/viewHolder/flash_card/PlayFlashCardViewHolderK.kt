/*
 * Shows one flash card as a two-sided view, with the term on the front and the definition on the
 * back. Each side gets rendered HTML text and either an image, a placeholder for an infected
 * image, or nothing. Taps on a side's text, image or layout flip the card: the bound FlashCard
 * switches its displayed field, and a paired animator set rotates the old side out and the new
 * side in. Bookmark taps flip the card's flag, call the API, and reverse the flag if the request
 * fails. The holder reaches its hosting activity by casting its context and reaches the rest of
 * the app through EventBus messages.
 */
package de.gallenor.veed.ui.viewHolder.flash_card

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Context
import android.content.res.ColorStateList
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chinalwb.are.android.inner.Html
import com.chinalwb.are.render.AreTagHandler
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.snackbar.Snackbar
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth as ApiClient
import de.gallenor.veed.databinding.ViewholderEditPlayFlashCardBinding
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.flash_cards.FlashCard
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.activity.f_flash_card.PlayFlashCardActivityK
import de.gallenor.veed.ui.helper.UiUtils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class PlayFlashCardViewHolderK(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Every view on both sides is reached through this binding, which is created once per holder.
     */
    val binding:ViewholderEditPlayFlashCardBinding = ViewholderEditPlayFlashCardBinding.bind(itemView)
    /**
     * Taken from the root view. It is used for resources, and the animation and bookmark callbacks
     * cast it to activity types.
     */
    val context: Context
    /**
     * Holds the card bound by the latest setContent and stays null until then. Flip and bookmark
     * handlers read it when the click happens, so they always act on the current card.
     */
    private var flashCard: FlashCard? = null
    /**
     * mSetRightOut animates the side that leaves and mSetLeftIn the side that enters; set plays
     * both at once. All three are built in loadAnimations during init.
     */
    private lateinit var mSetRightOut: AnimatorSet
    private lateinit var mSetLeftIn: AnimatorSet
    private lateinit var set: AnimatorSet

    /**
     * context must be assigned before loadAnimations and changeCameraDistance run, because both
     * read it. Click listeners are attached once here rather than on each bind.
     */
    init {
        context = binding.root.context
        setClickListeners()
        loadAnimations()
        changeCameraDistance()
    }

    /**
     * Draws the bookmark state first, then shows only the side the card has displayed, then
     * renders both sides. A recycled holder therefore shows the new card on the side that card was
     * last left on.
     */
    fun setContent(flashCard: FlashCard) {
        this.flashCard = flashCard
        setCardBookmark()
        setCardSideVisibility()
        setData(flashCard, FlashCard.CardFields.TERM)
        setData(flashCard, FlashCard.CardFields.DEFINITION)
    }

    /**
     * Fills one side. The when picks that side's data and views, then the text is rendered, then
     * one of three image cases is applied.
     */
    private fun setData(flashCard: FlashCard, cardField: FlashCard.CardFields) {
        var fieldHTML = ""
        var imageData: String? = ""
        var textView: TextView? = null
        var image: SimpleDraweeView? = null
        var layout: FrameLayout? = null
        var zoomButton: ImageButton? = null
        var imageIsInfected = false
        var layoutInfectedImage: FrameLayout? = null
        var fieldPlain = ""

        when (cardField) {
            FlashCard.CardFields.TERM -> {
                // When the field contains math, the plain version is used as the HTML source
                // instead of the marked-up one.
                fieldHTML = if (flashCard.isTermHasMath) flashCard.termPlain else flashCard.term
                fieldPlain = flashCard.termPlain
                imageData = flashCard.termPicture
                imageIsInfected = flashCard.isTermPictureIsInfected

                layoutInfectedImage = binding.imageLayoutInfectedImage
                textView = binding.htmlTextView
                image = binding.imageView
                layout = binding.imageLayout
                zoomButton = binding.imageZoomButton
            }
            FlashCard.CardFields.DEFINITION -> {
                fieldHTML = if (flashCard.isDefinitionhasMath) flashCard.definitionPlain else flashCard.definition
                fieldPlain = flashCard.definitionPlain
                imageData = flashCard.definitionPicture
                imageIsInfected = flashCard.isDefinitionPictureIsInfected

                layoutInfectedImage = binding.imageLayoutBackInfectedImage
                textView = binding.htmlTextViewBack
                image = binding.imageViewBack
                layout = binding.imageLayoutBack
                zoomButton = binding.imageZoomButtonBack
            }
        }

        // Cleared first so a recycled view never shows the previous card's text.
        textView?.text = ""
        // An empty field hides the text view. The same empty check later decides the image height.
        if (fieldHTML == "") {
            textView?.visibility = View.GONE
        } else {
            // Fields whose plain text is under 300 characters, for example 120, are set to 22sp.
            // Longer fields keep whatever size the view already has.
            if (fieldPlain.length < 300) {
                (textView as TextView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
            }
            val handler: Html.TagHandler = AreTagHandler()

            textView?.text = ""
            try {
                // Rendered with AreTagHandler, using the front text view's size for both sides,
                // and trailing whitespace is trimmed from the result.
                textView?.text = UiUtils.trimTrailingWhitespace(Html.fromHtml(fieldHTML, 1, null, handler, binding.htmlTextView.textSize))

            } catch (e: Exception) {
                // Fall back to the plain text of this field when the HTML cannot be rendered
                fieldHTML = when (cardField) {
                    FlashCard.CardFields.TERM -> flashCard.termPlain
                    FlashCard.CardFields.DEFINITION -> flashCard.definitionPlain
                }
                // fieldHTML is reassigned here, so the image-height check below tests the plain
                // text in this case.
                textView?.text = fieldHTML
            }
            // Makes links inside the rendered text clickable.
            textView?.movementMethod = LinkMovementMethod.getInstance()
            textView?.visibility = View.VISIBLE
        }
        // The infected-image placeholder is hidden by default and shown only in the infected case
        // below.
        layoutInfectedImage!!.visibility = View.GONE
        // Three cases: an infected picture shows the placeholder and hides the image; non-empty
        // image data loads the image; otherwise the image area is hidden.
        if (imageIsInfected) {
            layout!!.visibility = View.GONE
            layoutInfectedImage!!.visibility = View.VISIBLE
            if (fieldHTML == "") {
                // With no text, the height is 0, which ConstraintLayout treats as
                // match-constraint, so the placeholder fills the side. With text, it gets a fixed
                // 290dp.
                val params = layoutInfectedImage.layoutParams as LayoutParams
                params.height = 0
                layoutInfectedImage.layoutParams = params
                layoutInfectedImage.requestLayout()
            } else {
                val params = layoutInfectedImage.layoutParams as LayoutParams
                params.height = UiUtils.convertDpToPixel(290f, layoutInfectedImage.context).toInt()
                layoutInfectedImage.layoutParams = params
                layoutInfectedImage.requestLayout()
            }
        } else if (!imageData.equals("")) {
            // The image data string is handed to the Fresco view as its URI.
            image!!.setImageURI(imageData)
            layout!!.visibility = View.VISIBLE
            if (fieldHTML == "") {
                // The same height rule as the placeholder: 0 for an image-only side, 290dp when
                // text sits beside it.
                val params = layout.layoutParams as LayoutParams
                params.height = 0
                layout.layoutParams = params
                layout.requestLayout()
            } else {
                val params = layout.layoutParams as LayoutParams
                params.height = UiUtils.convertDpToPixel(290f, layout.context).toInt()
                layout.layoutParams = params
                layout.requestLayout()
            }
        } else {
            layout!!.visibility = View.GONE
        }
        // The zoom listener is attached only for non-infected images. It posts
        // FC_IMAGE_THUMB_CLICKED with this side's image data.
        if (!imageIsInfected) {
            val finalImageData = imageData
            zoomButton!!.setOnClickListener { EventBus.getDefault().post(MessageEvent("FC_IMAGE_THUMB_CLICKED", finalImageData)) }
        }
    }

    /**
     * Scaling by screen density keeps the perspective of the Y rotation similar across devices.
     * For example, a density of 2.0 gives 2.0 × 19200 = 38400.
     */
    private fun changeCameraDistance() {
        val distance = 19200
        val scale = context.resources.displayMetrics.density * distance
        binding.wrapperTerm.cameraDistance = scale
        binding.wrapperDefinition.cameraDistance = scale
    }

    /**
     * Both inflated animators are joined into one set so that the out and in rotations start
     * together. The listener is added once and reused for every flip.
     */
    private fun loadAnimations() {
        mSetRightOut = AnimatorInflater.loadAnimator(context, R.animator.out_animation) as AnimatorSet
        mSetLeftIn = AnimatorInflater.loadAnimator(context, R.animator.in_animation) as AnimatorSet
        set = AnimatorSet()
        set.play(mSetRightOut).with(mSetLeftIn)
        set.addListener(object : Animator.AnimatorListener {
            // Both wrappers must be visible while rotating, or one half of the flip would be
            // unseen. Assessment buttons are hidden only when the host is PlayFlashCardActivityK.
            override fun onAnimationStart(animator: Animator) {
                if (context is PlayFlashCardActivityK) {
                    (context).hideAssessmentButtons()
                }
                binding.wrapperDefinition.visibility = View.VISIBLE
                binding.wrapperTerm.visibility = View.VISIBLE
            }

            // Hides the now-hidden side again, resets its alpha and rotation, and lets the
            // activity decide whether to show the assessment buttons.
            override fun onAnimationEnd(animator: Animator) {
                setCardSideVisibility()
                if (context is PlayFlashCardActivityK) {
                    (context).setAssessmentButtonVisibility()
                }
            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        })
    }

    /**
     * The card's field is toggled first, so the newly displayed side receives the in-animation and
     * the side that was shown receives the out-animation.
     */
    private fun flipCard() {
        flashCard?.flipCard()

        when (flashCard?.currentlyDisplayedField) {
            FlashCard.CardFields.TERM -> {
                mSetRightOut.setTarget(binding.wrapperDefinition)
                mSetLeftIn.setTarget(binding.wrapperTerm)
            }
            FlashCard.CardFields.DEFINITION -> {
                mSetRightOut.setTarget(binding.wrapperTerm)
                mSetLeftIn.setTarget(binding.wrapperDefinition)
            }
            else -> {}
        }
        set.start()
    }

    /**
     * Shows only the displayed side and resets the alpha and rotation that the animators change.
     * The other side becomes INVISIBLE, so it keeps its layout space. Nothing changes when no card
     * is bound.
     */
    fun setCardSideVisibility() {
        when (flashCard?.currentlyDisplayedField) {
            FlashCard.CardFields.TERM -> {
                binding.wrapperTerm.visibility = View.VISIBLE
                binding.wrapperTerm.alpha = 1.0f
                binding.wrapperTerm.rotationY = 0f
                binding.wrapperDefinition.visibility = View.INVISIBLE
            }
            FlashCard.CardFields.DEFINITION -> {
                binding.wrapperDefinition.visibility = View.VISIBLE
                binding.wrapperDefinition.alpha = 1.0f
                binding.wrapperDefinition.rotationY = 0f
                binding.wrapperTerm.visibility = View.INVISIBLE
            }
            else -> {}
        }
    }

    /**
     * Each text, image and layout area on both sides flips the card. The bookmark buttons on both
     * sides toggle the bookmark.
     */
    private fun setClickListeners() {
        binding.bookmarkImageButton.setOnClickListener { setBookmark() }
        binding.bookmarkImageButtonBack.setOnClickListener { setBookmark() }
        binding.htmlTextView.setOnClickListener { flipCard() }
        binding.imageView.setOnClickListener { flipCard() }
        binding.imageLayoutInfectedImage.setOnClickListener { flipCard() }
        binding.nestedLinearLayout.setOnClickListener { flipCard() }
        binding.htmlTextViewBack.setOnClickListener { flipCard() }
        binding.imageViewBack.setOnClickListener { flipCard() }
        binding.nestedLinearLayoutBack.setOnClickListener { flipCard() }
    }

    /**
     * Both buttons always mirror the same state: a filled yellow icon when bookmarked, an outlined
     * black icon otherwise.
     */
    private fun setCardBookmark() {
        if (flashCard != null && flashCard!!.isBookmark) {
            binding.bookmarkImageButton.supportImageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.yellow_favorite))
            binding.bookmarkImageButtonBack.supportImageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.yellow_favorite))
            binding.bookmarkImageButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bookmark_filled))
            binding.bookmarkImageButtonBack.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bookmark_filled))
        } else {
            binding.bookmarkImageButton.supportImageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.black_700))
            binding.bookmarkImageButtonBack.supportImageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.black_700))
            binding.bookmarkImageButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bookmark))
            binding.bookmarkImageButtonBack.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bookmark))
        }
    }

    /**
     * The flag is toggled before the request, but the icon is redrawn only when a response
     * arrives, so it keeps the old state until then.
     */
    private fun setBookmark() {
        if (flashCard != null) {
            flashCard!!.isBookmark = !flashCard!!.isBookmark
        }
        // The request runs on the IO scheduler and its result is delivered on the main thread,
        // where the views are touched.
        ApiClient.getInstance()
            .bookmarkFlashCard(flashCard!!.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<GeneralApiResponse> {
                // The Disposable is not kept, so the request is never cancelled when the holder is
                // recycled.
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(answerResponse: GeneralApiResponse) {
                    // The icon is redrawn from the already-toggled flag, and the snackbar appears
                    // only when the card is now bookmarked.
                    setCardBookmark()
                    if (flashCard != null && flashCard!!.isBookmark) {
                        (context as ExtendedAppCompatActivity).showSnackBar(context.resources.getString(R.string.flashcard_bookmarked_toast), Snackbar.LENGTH_SHORT)
                    }
                    // Tells other listeners that the card's data changed.
                    EventBus.getDefault().post(MessageEvent("FC_SYNC_CARD_DATA"))
                }

                // Toggling again restores the flag from before the tap, and setCardBookmark
                // redraws the icon to match.
                override fun onError(e: Throwable) {
                    if (flashCard != null) {
                        flashCard!!.isBookmark = !flashCard!!.isBookmark
                    }
                    // Reset bookmark icon
                    setCardBookmark()
                }

                override fun onComplete() {}
            })
    }
}
