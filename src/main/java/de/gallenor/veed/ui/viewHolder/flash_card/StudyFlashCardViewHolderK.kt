/*
 * Binds one flash card to a recycled list row. It shows the card's position, bookmark icon, term
 * and definition text and pictures, and an assessment colour and picker. setContent must run first
 * because it assigns the card that every other method reads, then styles the row and attaches
 * listeners. Bookmark and assessment changes update the card right away and send it to the API on
 * an io thread. Results come back on the main thread, where a failure reverts the card. EventBus
 * messages tell other screens to resync or recount.
 */
package de.gallenor.veed.ui.viewHolder.flash_card

import android.content.res.ColorStateList
import android.os.Handler
import android.os.Looper
import android.text.method.LinkMovementMethod
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView

import com.chinalwb.are.android.inner.Html
import com.chinalwb.are.render.AreTagHandler
import com.google.android.material.snackbar.BaseTransientBottomBar

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth as ApiClient
import de.gallenor.veed.databinding.ViewholderFlashCardBinding
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.selectable.SelectableSpinner
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.flash_cards.FlashCard
import de.gallenor.veed.entities.flash_cards.FlashCard.CardStatus
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.fragment.SelectOptionBottomSheetFragment
import de.gallenor.veed.ui.helper.UiUtils

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class StudyFlashCardViewHolderK(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Assigned only in setContent, so any method called before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var card: FlashCard
    val binding = ViewholderFlashCardBinding.bind(itemView)

    /**
     * Option matching the card's current assessment code. setItemBackground dereferences it with
     * !!, so it must be set first, either by selectCardAssessment or by a pick from the bottom
     * sheet.
     */
    private var selectedAssessment: SelectableSpinner? = null
    /**
     * Options handed to the bottom sheet. setAssessmentSpinner rebuilds the list on each bind, so
     * a recycled holder does not collect duplicates.
     */
    private val allAssessments: MutableList<SelectableSpinner> = mutableListOf()

    /**
     * Order matters: card is set first, then the four assessment helpers run, because setListeners
     * and selectCardAssessment read the card and selectCardAssessment needs
     * allAssessments-independent options built from context strings.
     */
    fun setContent(flashcard: FlashCard, position: Int) {
        card = flashcard
        // numbers with more than two digits are shown one digit per line
        val cardNumber = "${position + 1}"
        binding.cardNumberTextView.text = if (cardNumber.length > 2) {
            cardNumber
                .map { it.toString() }
                .fold("") { acc, it -> "$acc$it\n" }
        } else {
            cardNumber
        }
        setCardBookmark()

        // An infected picture replaces the normal frame with a placeholder frame. Both branches
        // set both frames, so a recycled row never keeps the previous card's visibility.
        if (flashcard.isTermPictureIsInfected){
            binding.termImageFrameLayout.visibility = View.GONE
            binding.termImageInfectedFrameLayout.visibility = View.VISIBLE
        } else {

            binding.termImageInfectedFrameLayout.visibility = View.GONE

            // A thumbnail that is null or empty hides the picture frame instead of loading a blank
            // URI.
            if(flashcard.termPictureThumbnail != null && flashcard.termPictureThumbnail != ""){
                binding.termImageFrameLayout.visibility = View.VISIBLE
                binding.termImageView.setImageURI(flashcard.termPictureThumbnail)

            } else {
                binding.termImageFrameLayout.visibility = View.GONE

            }
        }

        if (flashcard.isDefinitionPictureIsInfected){
            binding.definitionImageFrameLayout.visibility = View.GONE
            binding.definitionInfectedImageFrameLayout.visibility = View.VISIBLE
        } else {

            binding.definitionInfectedImageFrameLayout.visibility = View.GONE

            if(flashcard.definitionPictureThumbnail != null && flashcard.definitionPictureThumbnail != ""){
                binding.definitionImageFrameLayout.visibility = View.VISIBLE
                binding.definitionImageView.setImageURI(flashcard.definitionPictureThumbnail)
            }
            else {
                binding.definitionImageFrameLayout.visibility = View.GONE

            }
        }

        val areTagHandler = AreTagHandler()

        // Cleared first so that if parsing fails before assignment, the old card's text is not
        // left visible.
        binding.termHtmlTextView.text = ""
        // Cards flagged as containing math are rendered from the plain field rather than the HTML
        // field.
        val term = if (flashcard.isTermHasMath) flashcard.termPlain else flashcard.term
        // Any exception from parsing or trimming falls back to showing the plain text unformatted.
        try {
            val spannedTextTerm = Html.fromHtml(
                term,
                1,
                null, areTagHandler, binding.termHtmlTextView.textSize
            )
            binding.termHtmlTextView.text = UiUtils.trimTrailingWhitespace(spannedTextTerm)
        }
        catch (ignored: Exception) {
            binding.termHtmlTextView.setText(flashcard.termPlain)
        }


        // LinkMovementMethod makes links inside the rendered HTML clickable.
        binding.termHtmlTextView.movementMethod = LinkMovementMethod.getInstance()
        binding.definitionHtmlTextView.text = ""
        // A null or empty definition becomes "" so fromHtml always receives a string when math is
        // off.
        val definition = if (flashcard.isDefinitionhasMath) flashcard.definitionPlain else
            if (flashcard.definition.isNullOrEmpty()) "" else flashcard.definition
        try {
            val spannedTextDefinition = Html.fromHtml(
                definition,
                1,
                null, areTagHandler, binding.termHtmlTextView.textSize
            )
            binding.definitionHtmlTextView.text = UiUtils.trimTrailingWhitespace(spannedTextDefinition)
        }
        catch (ignored: Exception) {
            binding.definitionHtmlTextView.setText(flashcard.definitionPlain)
        }

        binding.definitionHtmlTextView.movementMethod = LinkMovementMethod.getInstance()

        setAssessment()
        setAssessmentSpinner()
        setListeners()
        selectCardAssessment()

        // The inner layout is made visible 500 ms after binding, on the main looper. The posted
        // task keeps a reference to this binding even if the holder is rebound meanwhile.
        val h = Handler(Looper.getMainLooper())
        h.postDelayed({binding.cardViewWrapperInnerLayout.visibility = View.VISIBLE}, 500)

    }

    private fun selectCardAssessment() {
        // Only ids 0 to 4 get a selected option. An id of 0 goes through
        // getFlashcardStatusFromCode's else branch to CORRECT, code "3", although
        // setAssessmentSpinner hides the picker views for 0.
        if (card.assessmentId in 0..4){
            selectedAssessment = getOptionFromFlashcardStatus(getFlashcardStatusFromCode(card.assessmentId.toString()))
            setItemBackground()
        }
    }

    /**
     * The number label is reset to half alpha and dark text on every call, so only id 4 shows it
     * fully opaque on a light colour. Ids outside 0 to 4 leave the sidebar colour unchanged.
     */
    private fun setAssessment() {
        binding.cardNumberTextView.alpha = 0.5f
        binding.cardNumberTextView.setTextColor(binding.root.context.resources.getColor(R.color.black_700))
        when (card.assessmentId) {
            0 -> {
                binding.sideBarStatus.setBackgroundColor(binding.root.context.resources.getColor(R.color.black_300))
            }
            1 -> {
                binding.sideBarStatus.setBackgroundColor(binding.root.context.resources.getColor(R.color.red_400))
            }
            2 -> {
                binding.sideBarStatus.setBackgroundColor(binding.root.context.resources.getColor(R.color.orange_300))
            }
            3 -> {
                binding.sideBarStatus.setBackgroundColor(binding.root.context.resources.getColor(R.color.green_like))
            }
            4 -> {
                binding.cardNumberTextView.alpha = 1f
                binding.cardNumberTextView.setTextColor(binding.root.context.resources.getColor(R.color.surface))

                binding.sideBarStatus.setBackgroundColor(binding.root.context.resources.getColor(R.color.black_700))
            }
        }
    }


    private fun setAssessmentSpinner() {
        // Id 0 hides the assessment picker entirely. Any other id shows it with four options in
        // the order CORRECT, UNSURE, INCORRECT, HIDDEN (codes 3, 2, 1, 4).
        if (card.assessmentId == 0) {
            binding.textViewAssesment.visibility = View.GONE
            binding.imageViewAssessment.visibility = View.GONE
        } else {
            binding.textViewAssesment.visibility = View.VISIBLE
            binding.imageViewAssessment.visibility = View.VISIBLE

            allAssessments.clear()
            allAssessments.add(getOptionFromFlashcardStatus(CardStatus.CORRECT))
            allAssessments.add(getOptionFromFlashcardStatus(CardStatus.UNSURE))
            allAssessments.add(getOptionFromFlashcardStatus(CardStatus.INCORRECT))
            allAssessments.add(getOptionFromFlashcardStatus(CardStatus.HIDDEN))
            setupAssesmentsBottomSheet()

        }
    }

    private fun setupAssesmentsBottomSheet(){
        // One observer is shared by both click targets. A pick triggers the API call only when its
        // code differs from the card's current id, but it restyles the sidebar and chip either
        // way.
        val observer : SingleObserver<SelectableSpinner> = object : SingleObserver<SelectableSpinner>{
            override fun onSubscribe(d: Disposable) {}

            override fun onSuccess(value: SelectableSpinner) {
                selectedAssessment = value
                if (card.assessmentId != value.codeToSend.toInt()) {
                    setCardAssessment(value.codeToSend.toInt())
                }
                setAssessment()
                setItemBackground()
            }

            override fun onError(e: Throwable) {}
        }
        // The context is cast to AppCompatActivity for its fragment manager, so this row must be
        // inflated with an activity context of that type.
        binding.textViewAssesment.setOnClickListener {
            val fragment = SelectOptionBottomSheetFragment(observer,binding.root.context.getString(R.string.assessment_title),allAssessments)
            fragment.show((binding.root.context as AppCompatActivity).supportFragmentManager, fragment.tag)
        }

        binding.imageViewAssessment.setOnClickListener {
            val fragment = SelectOptionBottomSheetFragment(observer,binding.root.context.getString(R.string.assessment_title),allAssessments)
            fragment.show((binding.root.context as AppCompatActivity).supportFragmentManager, fragment.tag)
        }
    }

    private fun setListeners() {
        binding.bookmarkImageButton.setOnClickListener {
            setBookmark()
        }
        // Zoom listeners are attached only for pictures not flagged as infected. The click posts
        // the full picture field, not the thumbnail.
        if(!card.isTermPictureIsInfected){
            binding.termZoomButton.setOnClickListener {
                EventBus.getDefault().post(
                    MessageEvent(
                        "FC_IMAGE_THUMB_CLICKED",
                        card.termPicture
                    )
                )
            }
        }
        if(!card.isDefinitionPictureIsInfected) {
            binding.definitionZoomButton.setOnClickListener {
                EventBus.getDefault().post(
                    MessageEvent(
                        "FC_IMAGE_THUMB_CLICKED",
                        card.definitionPicture
                    )
                )
            }
        }
    }

    private fun setCardBookmark() {
        // Bookmarked cards get the filled icon tinted yellow; others get the outline icon tinted
        // grey.
        if (card.isBookmark) {
            binding.bookmarkImageButton.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.yellow_favorite
                )
            )
            binding.bookmarkImageButton.setImageDrawable(
                ContextCompat.getDrawable(
                    binding.root.context,
                    R.drawable.ic_bookmark_filled
                )
            )
        } else {
            binding.bookmarkImageButton.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.black_600
                )
            )
            binding.bookmarkImageButton.setImageDrawable(
                ContextCompat.getDrawable(
                    binding.root.context,
                    R.drawable.ic_bookmark
                )
            )
        }
    }

    private fun setItemBackground() {
        // Throws NumberFormatException if codeToSend is not numeric. The icon tint is reset to
        // black_700 each time, and only code 4 overrides it with the surface colour.
        val code = selectedAssessment!!.codeToSend.toInt()
        val drawable = ContextCompat.getDrawable(binding.root.context, R.drawable.button_primary_rounded_4)
        binding.imageViewAssessment.imageTintList = ColorStateList.valueOf(binding.root.context.resources.getColor(R.color.black_700))
        // Codes outside 1 to 4 leave the chip background as it was.
        when (code) {
            1 -> {
                DrawableCompat.setTint(drawable!!, ContextCompat.getColor(binding.root.context, R.color.red_400))
                binding.textViewAssesment.background = drawable
            }
            2 -> {
                DrawableCompat.setTint(drawable!!, ContextCompat.getColor(binding.root.context, R.color.orange_300))
                binding.textViewAssesment.background = drawable
            }
            3 -> {
                DrawableCompat.setTint(drawable!!, ContextCompat.getColor(binding.root.context, R.color.green_like))
                binding.textViewAssesment.background = drawable
            }
            4 -> {
               DrawableCompat.setTint(drawable!!, ContextCompat.getColor(binding.root.context, R.color.black_700))
               binding.imageViewAssessment.imageTintList = ColorStateList.valueOf(binding.root.context.resources.getColor(R.color.surface))
               binding.textViewAssesment.background = drawable
            }
        }
    }

    /**
     * Maps a status to a label plus the code string sent to the API. Any other status leaves the
     * lateinit local unassigned, so the return throws UninitializedPropertyAccessException.
     */
    private fun getOptionFromFlashcardStatus(status: CardStatus): SelectableSpinner {
        lateinit var selectableSpinner : SelectableSpinner
        when (status) {
            CardStatus.INCORRECT -> selectableSpinner = SelectableSpinner(binding.root.context.getString(R.string.assessment_1),"1")
            CardStatus.UNSURE -> selectableSpinner = SelectableSpinner(binding.root.context.getString(R.string.assessment_2),"2")
            CardStatus.CORRECT -> selectableSpinner = SelectableSpinner(binding.root.context.getString(R.string.assessment_3),"3")
            CardStatus.HIDDEN -> selectableSpinner = SelectableSpinner(binding.root.context.getString(R.string.assessment_4),"4")
            else -> {}
        }
        return selectableSpinner
    }

    /**
     * Parses the code with toInt, which throws on non-numeric input. Every number outside 1 to 4
     * maps to CORRECT.
     */
    private fun getFlashcardStatusFromCode(code: String): CardStatus{
        return when (code.toInt()) {
            1 -> CardStatus.INCORRECT
            2 -> CardStatus.UNSURE
            3 -> CardStatus.CORRECT
            4 -> CardStatus.HIDDEN
            else -> {
                CardStatus.CORRECT
            }
        }
    }

    private fun setBookmark() {
        // The flag is flipped before the request and flipped back in onError. The icon is redrawn
        // only when the response or error arrives, so until then it shows the old state.
        card.isBookmark = !card.isBookmark
        val observable: Observable<GeneralApiResponse> = ApiClient.getInstance().bookmarkFlashCard(card.id)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<GeneralApiResponse> {
                override fun onSubscribe(d: Disposable) {}

                override fun onError(e: Throwable) {
                    card.isBookmark = !card.isBookmark
                    setCardBookmark()
                }

                override fun onNext(t: GeneralApiResponse) {
                    setCardBookmark()
                    // The snackbar appears only when the card ended up bookmarked, and requires
                    // the context to be an ExtendedAppCompatActivity.
                    if(card.isBookmark){
                        (binding.bookmarkImageButton.context as ExtendedAppCompatActivity).showSnackBar(
                            binding.bookmarkImageButton.context.resources.getString(
                                R.string.flashcard_bookmarked_toast),
                            BaseTransientBottomBar.LENGTH_SHORT)
                    }
                    EventBus.getDefault().post(
                        MessageEvent(
                            "FC_SYNC_CARD_DATA"
                        )
                    )

                }

                override fun onComplete() {}
            })
    }

    private fun setCardAssessment(assessmentId: Int) {
        // The old id is captured so the error handler can restore it after the optimistic update
        // below.
        val assessmentIdBeforeAssessed = card.assessmentId
        card.assessmentId = assessmentId
        // Posted before the request so listeners can recount immediately. On failure it is posted
        // again after the rollback, so they see the restored id.
        EventBus.getDefault().post(
            MessageEvent(
                "FC_CARD_ASSESSED"
            )
        )
        val observable: Observable<GeneralApiResponse> =
            ApiClient.getInstance().assessFlashCard(card.id, assessmentId)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<GeneralApiResponse> {
                override fun onSubscribe(d: Disposable) {}

                override fun onError(e: Throwable) {
                    // Rollback restores the sidebar colour and the selected option from the
                    // previous id. Example: changing 2 to 3 and failing returns the card to 2 and
                    // the orange styling.
                    card.assessmentId = assessmentIdBeforeAssessed
                    setAssessment()
                    selectCardAssessment()
                    EventBus.getDefault().post(
                        MessageEvent(
                            "FC_CARD_ASSESSED"
                        )
                    )
                }

                override fun onNext(t: GeneralApiResponse) {
                    // Only a successful response asks other screens to resync card data.
                    EventBus.getDefault().post(
                        MessageEvent(
                            "FC_SYNC_CARD_DATA"
                        )
                    )
                }

                override fun onComplete() {}
            })
    }

}
