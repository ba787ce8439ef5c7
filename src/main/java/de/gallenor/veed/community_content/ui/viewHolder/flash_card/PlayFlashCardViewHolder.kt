/*
 * Binds one flash card to a two-sided card row in a RecyclerView, rendering each side's HTML text
 * and optional image, and flips between the sides with a pair of animators. The init block wires
 * the click listeners, inflates the flip animators and sets the camera distance once per holder;
 * setContent then stores the card and refreshes the bookmark icons, the visible side and both
 * sides' content on every bind. The card's currentlyDisplayedField is the shared state: flipCard
 * toggles it on the card before choosing animator targets, and setCardSideVisibility reads it to
 * settle which wrapper stays shown once the animation ends. Bookmarking toggles the card's flag
 * before the network call, reverts it on error and posts a sync event on the default EventBus on
 * success.
 */
package de.gallenor.veed.community_content.ui.viewHolder.flash_card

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

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.chinalwb.are.android.inner.Html
import com.chinalwb.are.render.AreTagHandler
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.snackbar.Snackbar

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.community_content.databinding.ViewholderEditPlayFlashCardBinding
import de.gallenor.veed.community_content.ui.activity.PlayFlashCardActivity
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.flash_cards.FlashCard
import de.gallenor.veed.entities.flash_cards.FlashCard.CardFields
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.helper.DrawableUtils
import de.gallenor.veed.ui.helper.Ui_Utils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

/**
 * ViewHolder class for flashcard (course learning view holder when studying the flashcard like the user would in a flashcard app)
 */
class PlayFlashCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Taken from the binding root in init; used for resources and animators, and cast to activity
     * types in the animation and bookmark callbacks.
     */
    val context: Context
    /**
     * Plays both flip halves together; built in loadAnimations and reused for every flip of this
     * holder.
     */
    private lateinit var set: AnimatorSet
    /**
     * Animates the side being hidden, while mSetLeftIn animates the side being shown; flipCard
     * sets both targets again before every start.
     */
    private lateinit var mSetRightOut: AnimatorSet
    private lateinit var mSetLeftIn: AnimatorSet
    /**
     * Null until setContent runs; most readers use safe calls, but setBookmark needs a non-null
     * id.
     */
    private var flashCard: FlashCard? = null
    val binding: ViewholderEditPlayFlashCardBinding = ViewholderEditPlayFlashCardBinding.bind(itemView)
    /**
     * Captured at construction, before setData can change it, so a recycled holder that got 22sp
     * for a short text can go back to the layout size for a long one.
     */
    private val defaultTextSizeTerm: Float = binding.htmlTextView.textSize
    private val defaultTextSizeDefinition: Float = binding.htmlTextViewBack.textSize

    /**
     * context must be assigned first because loadAnimations and changeCameraDistance both read it.
     */
    init {
        context = binding.root.context
        setClickListeners()
        loadAnimations()
        changeCameraDistance()
    }

    /**
     * Sets the appropriate content into the viewholder.
     *
     * @param flashCard the 'flashcard' object which contains all the data from one flashcard to display in that viewholder.
     */
    fun setContent(flashCard: FlashCard?) {
        // A null card throws here, before any view is touched.
        this.flashCard = flashCard!!

        setCardBookmark()

        // Restores the side stored on the card, so a recycled holder does not keep showing the
        // side of the previous card.
        setCardSideVisibility()

        setData(flashCard, CardFields.TERM)
        setData(flashCard, CardFields.DEFINITION)
    }

    /**
     * Displays the actual flashcard data in the viewholder.
     *
     * @param flashcard the 'flashcard' object which contains all the data from one flashcard to display in that viewholder.
     * @param cardField the side of the card whose data is filled in.
     */
    private fun setData(flashcard: FlashCard, cardField: CardFields) {
        // Filled per side below, so the rest of the method works on one side's data and views
        // only.
        var termText = ""
        var plainText = ""
        var pictureUrl = ""
        var imageIsInfected = false
        var imageLayout: FrameLayout? = null
        var imageLayoutInfectedImage: FrameLayout? = null
        var termHtmlTextView: TextView? = null
        var termImageView: SimpleDraweeView? = null
        var termImageZoomButton: ImageButton? = null

        if (cardField == CardFields.TERM) {
            // For a side flagged as containing math, the plain variant becomes the source passed
            // to Html.fromHtml.
            termText = if (flashcard.isTermHasMath) flashcard.termPlain else flashcard.term
            plainText = flashcard.termPlain
            // A null picture becomes "", so the single empty check further down covers both cases.
            pictureUrl = flashcard.termPicture ?: ""
            imageIsInfected = flashcard.isTermPictureIsInfected

            termHtmlTextView = binding.htmlTextView
            termImageView = binding.imageView
            imageLayout = binding.imageLayout
            imageLayoutInfectedImage = binding.imageLayoutInfectedImage
            termImageZoomButton = binding.imageZoomButton
        } else if (cardField == CardFields.DEFINITION) {
            termText = if (flashcard.isDefinitionhasMath) flashcard.definitionPlain else flashcard.definition
            plainText = flashcard.definitionPlain
            pictureUrl = flashcard.definitionPicture ?: ""
            imageIsInfected = flashcard.isDefinitionPictureIsInfected

            termHtmlTextView = binding.htmlTextViewBack
            termImageView = binding.imageViewBack
            imageLayout = binding.imageLayoutBack
            imageLayoutInfectedImage = binding.imageLayoutBackInfectedImage
            termImageZoomButton = binding.imageZoomButtonBack
        }

        //Set values
        termHtmlTextView!!.setText("")
        // With no text the view is hidden, and the image box below is given height 0 so it can
        // take the freed space.
        if (termText == "") {
            termHtmlTextView.setVisibility(View.GONE)
        } else {
            //Larger text size for short texts
            if (plainText.length < 300)
                // The threshold is measured on the plain text, not the HTML source: a
                // 120-character plain text gets 22sp, while one of 300 or more characters gets the
                // saved default size, which is stored in pixels.
                termHtmlTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
            else
                termHtmlTextView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    if (cardField == CardFields.TERM) defaultTextSizeTerm else defaultTextSizeDefinition
                )

            val areTagHandler = AreTagHandler()

            termHtmlTextView.setText("")

            // If parsing throws, the side shows its plain text instead; that fallback text then
            // also drives the image height choice below.
            try {
                val spanned = Html.fromHtml(
                    termText,
                    1,
                    null,
                    areTagHandler,
                    binding.htmlTextView.textSize
                )
                termHtmlTextView.setText(Ui_Utils.trimTrailingWhitespace(spanned))
            } catch (exception: Exception) {
                // falls back to the plain text of this side
                termText = when (cardField) {
                    // This when is used as an expression, so it must cover every CardFields value;
                    // the two branches therefore cover the whole enum, which also means the view
                    // variables above are always assigned.
                    CardFields.TERM -> flashcard.termPlain
                    CardFields.DEFINITION -> flashcard.definitionPlain
                }
                termHtmlTextView.setText(termText)
            }
            // Makes link spans in the parsed HTML respond to taps.
            termHtmlTextView.setMovementMethod(LinkMovementMethod.getInstance())
            termHtmlTextView.setVisibility(View.VISIBLE)
        }

        // An infected image is never loaded: the real image box and its zoom button are hidden and
        // a tinted placeholder box is shown in their place.
        if (imageIsInfected) {
            imageLayout!!.setVisibility(View.GONE)
            termImageZoomButton!!.setVisibility(View.GONE)
            imageLayoutInfectedImage!!.setVisibility(View.VISIBLE)
            DrawableUtils.tintDrawable(
                binding.root.getContext(), imageLayoutInfectedImage.getBackground(),
                R.color.black_300, R.color.black_400
            )

            // In a ConstraintLayout a height of 0 means match constraints, so without text the box
            // stretches to fill the card; with text it is fixed at 290dp, converted to pixels for
            // the device.
            if (termText == "") {//Adjusts the height of the infected image box
                var params: ConstraintLayout.LayoutParams =
                    imageLayoutInfectedImage.getLayoutParams() as ConstraintLayout.LayoutParams
                params.height = 0
                imageLayoutInfectedImage.setLayoutParams(params)
                imageLayoutInfectedImage.requestLayout()
            } else {
                var params: ConstraintLayout.LayoutParams =
                    imageLayoutInfectedImage.getLayoutParams() as ConstraintLayout.LayoutParams
                params.height =
                    Ui_Utils.convertDpToPixel(290f, imageLayoutInfectedImage.context).toInt()
                imageLayoutInfectedImage.setLayoutParams(params)
                imageLayoutInfectedImage.requestLayout()
            }
        } else {
            // Every branch sets visibility explicitly, because a recycled holder may still show
            // views from its previous card.
            imageLayoutInfectedImage!!.setVisibility(View.GONE)
            //hide if not needed. On recycles, showing should happen in any case
            if (pictureUrl != "") {
                // The SimpleDraweeView loads the image from the URL string itself.
                termImageView!!.setImageURI(pictureUrl)
                imageLayout!!.setVisibility(View.VISIBLE)
                termImageZoomButton!!.setVisibility(View.VISIBLE)
                if (termText == "") {
                    var params: ConstraintLayout.LayoutParams =
                        imageLayout.getLayoutParams() as ConstraintLayout.LayoutParams
                    params.height = 0
                    imageLayout.setLayoutParams(params)
                    imageLayout.requestLayout()
                } else {
                    var params: ConstraintLayout.LayoutParams =
                        imageLayout.getLayoutParams() as ConstraintLayout.LayoutParams
                    params.height = Ui_Utils.convertDpToPixel(290f, imageLayout.context).toInt()
                    imageLayout.setLayoutParams(params)
                    imageLayout.requestLayout()
                }
            } else {
                imageLayout!!.setVisibility(View.GONE)
                termImageZoomButton!!.setVisibility(View.GONE)
            }
        }

        //Add click events
        if (!imageIsInfected) termImageZoomButton?.setOnClickListener {
            // The listener is replaced on every bind, so it captures this bind's pictureUrl; the
            // event carries that URL and the side's image view under the tag
            // FC_IMAGE_THUMB_CLICKED.
            when (cardField) {
                CardFields.TERM -> EventBus.getDefault().post(
                    MessageEvent(
                        "FC_IMAGE_THUMB_CLICKED",
                        pictureUrl,
                        binding.imageView
                    )
                )

                CardFields.DEFINITION -> EventBus.getDefault().post(
                    MessageEvent(
                        "FC_IMAGE_THUMB_CLICKED",
                        pictureUrl,
                        binding.imageViewBack
                    )
                )
            }
        }
    }

    /**
     * Sets a large camera distance on both card sides to avoid distortion during the flip animation.
     */
    private fun changeCameraDistance() {
        // 240 * 80 = 19200, scaled by screen density; for example, a density of 2.0 gives 38400 on
        // both wrappers.
        val distance = 240 * 80
        val scale = context.resources.displayMetrics.density * distance
        binding.wrapperTerm.cameraDistance = scale
        binding.wrapperDefinition.cameraDistance = scale
    }

    /**
     * loads the animations to flip the card. Then sets up the actual transition group which is used for the final flipping
     * logic (on clicking the card)
     */
    private fun loadAnimations() {
        // The casts require both animator resources to have a set as their root element.
        mSetRightOut = AnimatorInflater.loadAnimator(context, R.animator.out_animation) as AnimatorSet
        mSetLeftIn = AnimatorInflater.loadAnimator(context, R.animator.in_animation) as AnimatorSet

        set = AnimatorSet()
        // with() makes both halves start together, so one side turns out while the other turns in.
        set.play(mSetRightOut).with(mSetLeftIn)
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                // Both wrappers are made visible so each half has a visible target; the assessment
                // buttons are hidden during the flip only when the host is PlayFlashCardActivity.
                if (context is PlayFlashCardActivity)
                    (context as PlayFlashCardActivity).hideAssessmentButtons()
                binding.wrapperDefinition.setVisibility(View.VISIBLE)
                binding.wrapperTerm.setVisibility(View.VISIBLE)
            }

            override fun onAnimationEnd(animator: Animator) {
                // On end, visibility is taken from the card again, which hides the turned-out side
                // and resets alpha and rotation on the shown side; any exception here is
                // swallowed.
                try {
                    setCardSideVisibility()
                    if (context is PlayFlashCardActivity)
                        (context as PlayFlashCardActivity).setAssessmentButtonVisibility()
                } catch (ignored: Exception) {
                }
            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        })
    }

    /**
     * flips the card to the other field
     */
    private fun flipCard() {
        // The card is toggled first, so currentField is the side being turned to; for example,
        // from TERM the field becomes DEFINITION, the term turns out and the definition turns in.
        flashCard?.flipCard()
        val currentField = flashCard?.currentlyDisplayedField
        when (currentField) {
            CardFields.TERM -> {
                mSetRightOut.setTarget(binding.wrapperDefinition)
                mSetLeftIn.setTarget(binding.wrapperTerm)
            }

            CardFields.DEFINITION -> {
                mSetRightOut.setTarget(binding.wrapperTerm)
                mSetLeftIn.setTarget(binding.wrapperDefinition)
            }

            else -> {}
        }

        // Starts the shared set with the children's new targets.
        set.start()
    }

    /** Show the right side of the card, wether it's the definition or the term.*/
    fun setCardSideVisibility() {
        // With no card bound nothing changes; the hidden side is INVISIBLE rather than GONE, so it
        // keeps its layout space for the next flip.
        val currentField = flashCard?.currentlyDisplayedField

        when (currentField) {
            CardFields.TERM -> {
                binding.wrapperTerm.setVisibility(View.VISIBLE)
                binding.wrapperTerm.alpha = 1.0f
                binding.wrapperTerm.rotationY = 0.0f
                binding.wrapperDefinition.setVisibility(View.INVISIBLE)
            }

            CardFields.DEFINITION -> {
                binding.wrapperDefinition.setVisibility(View.VISIBLE)
                binding.wrapperDefinition.alpha = 1.0f
                binding.wrapperDefinition.rotationY = 0.0f
                binding.wrapperTerm.setVisibility(View.INVISIBLE)
            }

            else -> {}
        }
    }

    /**
     * sets the click listeners to bookmark and flip the card.
     */
    private fun setClickListeners() {
        binding.bookmarkImageButton.setOnClickListener {
            setBookmark()
        }

        binding.bookmarkImageButtonBack.setOnClickListener {
            setBookmark()
        }

        // Taps on the text, image, placeholder or layout of either side flip the card; the
        // bookmark buttons are excluded and only bookmark.
        binding.htmlTextView.setOnClickListener { flipCard() }
        binding.imageView.setOnClickListener { flipCard() }
        binding.imageLayoutInfectedImage.setOnClickListener { flipCard() }
        binding.nestedLinearLayout.setOnClickListener { flipCard() }
        binding.htmlTextViewBack.setOnClickListener { flipCard() }
        binding.imageViewBack.setOnClickListener { flipCard() }
        binding.nestedLinearLayoutBack.setOnClickListener { flipCard() }
    }

    /**
     * Updates the bookmark icons according to the bookmark state of the card.
     */
    private fun setCardBookmark() {
        // A bookmarked card gets the filled icon tinted yellow on both sides; otherwise both sides
        // get the outline icon tinted black_700.
        if (flashCard != null && flashCard!!.isBookmark) {
            val colorStateList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    R.color.yellow_favorite
                )
            )
            binding.bookmarkImageButton.setSupportImageTintList(colorStateList)
            binding.bookmarkImageButtonBack.setSupportImageTintList(colorStateList)
            binding.bookmarkImageButton.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_bookmark_filled
                )
            )
            binding.bookmarkImageButtonBack.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_bookmark_filled
                )
            )
        } else {
            val colorStateList =
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.black_700))
            binding.bookmarkImageButton.setSupportImageTintList(colorStateList)
            binding.bookmarkImageButtonBack.setSupportImageTintList(colorStateList)
            binding.bookmarkImageButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bookmark))
            binding.bookmarkImageButtonBack.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bookmark))
        }
    }

    /**
     * Runs the API request to bookmark a card and updates the UI accordingly.
     */
    private fun setBookmark() {
        // The flag is toggled before the request, so the call sends the new state implicitly and
        // the UI can update on success.
        if (flashCard != null) flashCard!!.isBookmark = !flashCard!!.isBookmark
        // Kept so that an error reverts the card that was clicked, even if the holder has been
        // rebound to another card by then.
        val clickedCard = flashCard
        // A null card throws here; the request runs on the io scheduler and its results are
        // delivered on the main thread.
        ApiClientOAuth.getInstance().bookmarkFlashCard(flashCard?.id!!).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<GeneralApiResponse> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(generalApiResponse: GeneralApiResponse) {
                    setCardBookmark()
                    // The snackbar appears only when the card is now bookmarked; the cast throws
                    // if the context is not an ExtendedAppCompatActivity.
                    if (flashCard != null && flashCard!!.isBookmark) (context as ExtendedAppCompatActivity).showSnackBar(
                        context.resources.getString(
                            de.gallenor.veed.community_content.R.string.flashcard_bookmarked_toast
                        ), Snackbar.LENGTH_SHORT
                    )
                    // Posted after every successful response, whether the card was bookmarked or
                    // unbookmarked.
                    EventBus.getDefault().post(MessageEvent("FC_SYNC_CARD_DATA"))
                }

                override fun onError(e: Throwable) {
                    // reverts the optimistic bookmark toggle
                    if (clickedCard != null) clickedCard.isBookmark = !clickedCard.isBookmark
                    // Redraws the icons from whichever card is currently bound to this holder.
                    setCardBookmark()
                }

                override fun onComplete() {}
            })
    }
}
