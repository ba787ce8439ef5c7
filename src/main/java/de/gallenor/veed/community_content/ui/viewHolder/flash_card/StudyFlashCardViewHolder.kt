/*
 * Renders one flash card inside a RecyclerView list for studying it: its position number, bookmark
 * state, term and definition images (or a placeholder for infected pictures), HTML text, and an
 * assessment sidebar and picker. setContent is the entry point. It stores the card in a shared
 * field, then calls the bookmark, assessment, picker, listener and selection helpers in turn, and
 * all of these read that field. Picking an assessment in a bottom sheet goes through a
 * SingleObserver into setCardAssessment. That method changes the card before the network call and
 * restores it if the call fails. Bookmarks are toggled the same way through setBookmark.
 */
package de.gallenor.veed.community_content.ui.viewHolder.flash_card

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.os.Bundle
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
import com.google.android.material.snackbar.Snackbar

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.community_content.databinding.ViewholderFlashCardBinding
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.eventbus.ContentCUDEvent
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.flash_cards.FlashCard
import de.gallenor.veed.entities.question.Attachment
import de.gallenor.veed.entities.selectable.SelectableSpinner
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.fragment.MediaCollectionDetailFragment
import de.gallenor.veed.ui.fragment.SelectOptionBottomSheetFragmentK
import de.gallenor.veed.ui.helper.DrawableUtils
import de.gallenor.veed.ui.helper.Ui_Utils

import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.annotations.NonNull
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus

class StudyFlashCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The picker's options. They are rebuilt whenever a card with a non-zero assessment is bound,
     * and the same list object is handed to each bottom sheet.
     */
    private var allAssessments: MutableList<SelectableSpinner> = mutableListOf()
    /**
     * Null until selectCardAssessment or a bottom-sheet pick sets it. setItemBackground
     * dereferences it with !!, so each caller assigns it just before that call.
     */
    private var selectedAssessment: SelectableSpinner? = null
    /**
     * Assigned only in setContent. Every helper and click listener reads it, so calling them
     * before the first bind throws UninitializedPropertyAccessException.
     */
    private lateinit var card: FlashCard
    val binding = ViewholderFlashCardBinding.bind(itemView)

    fun setContent(flashcard: FlashCard, flashCardPos: Int) {
        this.card = flashcard

        // flashCardPos is zero-based and the shown number is one-based. For example, position 99
        // gives "100", which has three digits, so the loop below produces "1\n0\n0\n", trailing
        // newline included.
        val cardCount = flashCardPos + 1
        val number = cardCount.toString()

        // Numbers with more than two digits are shown one digit per line
        if (number.length > 2) {
            var numberString = ""
            number.toCharArray().forEach { numberString += "$it\n" }
            binding.cardNumberTextView.text = numberString
        } else {
            binding.cardNumberTextView.text = number
        }


        setCardBookmark()

        // Because views are recycled, each branch here sets the visibility of both the image frame
        // and the infected frame, so nothing from the previously bound card stays visible.
        if(flashcard.isTermPictureIsInfected) {
            val currentActivity: Context = binding.root.context
            DrawableUtils.tintDrawable(currentActivity, binding.termImageInfectedFrameLayout.background, R.color.slate_200, R.color.slate_300)
            binding.termImageFrameLayout.visibility = View.GONE
            binding.termImageInfectedFrameLayout.visibility = View.VISIBLE
        }
        else {
            binding.termImageInfectedFrameLayout.visibility = View.GONE
            // An empty optimized thumbnail URL means the term has no picture, so its frame is
            // hidden rather than left showing an old image.
            if(flashcard.getOptimizedTermThumbUrl().isNotEmpty()) {
                binding.termImageFrameLayout.visibility = View.VISIBLE
                binding.termImageView.setImageURI(flashcard.getOptimizedTermThumbUrl())
            }
            else {
                binding.termImageFrameLayout.visibility = View.GONE
            }
        }
        if(flashcard.isDefinitionPictureIsInfected) {
            val currentActivity: Context = binding.root.context
            DrawableUtils.tintDrawable(currentActivity, binding.definitionInfectedImageFrameLayout.background, R.color.slate_200, R.color.slate_300)
            binding.definitionImageFrameLayout.visibility = View.GONE
            binding.definitionInfectedImageFrameLayout.visibility = View.VISIBLE
        }
        else {
            binding.definitionInfectedImageFrameLayout.visibility = View.GONE
            if(flashcard.getOptimizedDefinitionThumbUrl().isNotEmpty()) {
                binding.definitionImageFrameLayout.visibility = View.VISIBLE
                binding.definitionImageView.setImageURI(flashcard.getOptimizedDefinitionThumbUrl())
            }
            else {
                binding.definitionImageFrameLayout.visibility = View.GONE
            }
        }

        // One tag handler instance is shared by the term and definition parses below.
        val areTagHandler = AreTagHandler()

        binding.termHtmlTextView.text = ""
        var termContent = flashcard.term
        // Cards flagged as containing math use the plain variant as the markup source instead of
        // the rich term.
        if (flashcard.isTermHasMath)
            termContent = flashcard.termPlain
        try {
            // The parse uses the ARE library's Html with flag 1, no image getter, and the view's
            // text size. If it throws any Exception, the catch shows the unparsed plain term
            // instead.
            val spannedHtml = Html.fromHtml(termContent, 1, null, areTagHandler, binding.termHtmlTextView.textSize)
            binding.termHtmlTextView.text = Ui_Utils.trimTrailingWhitespace(spannedHtml)
        } catch (e: java.lang.Exception) {
            binding.termHtmlTextView.text = flashcard.termPlain
        }
        binding.termHtmlTextView.movementMethod = LinkMovementMethod.getInstance()

        binding.definitionHtmlTextView.text = ""
        // Defaults to an empty string, so a definition that is null or empty and has no math is
        // parsed as empty text rather than passed on as null.
        var definitionContent = ""
        if (flashcard.isDefinitionhasMath)
            definitionContent = flashcard.definitionPlain
        else if (!flashcard.definition.isNullOrEmpty())
            definitionContent = flashcard.definition
        try {
            val spannedHtml = Html.fromHtml(definitionContent, 1, null, areTagHandler, binding.termHtmlTextView.textSize)
            binding.definitionHtmlTextView.text = Ui_Utils.trimTrailingWhitespace(spannedHtml)
        } catch (e: java.lang.Exception) {
            binding.definitionHtmlTextView.text = flashcard.definitionPlain
        }
        binding.definitionHtmlTextView.movementMethod = LinkMovementMethod.getInstance()
        // These calls are ordered. setAssessment colours the sidebar, the picker setup needs the
        // current id, and selectCardAssessment needs the listeners' target views to already
        // reflect the card.
        setAssessment()
        setAssessmentSpinner()
        setListeners()
        selectCardAssessment()

        // A new delayed callback is posted on every bind. Nothing in this class sets the inner
        // layout back to hidden.
        val handler = Handler(Looper.getMainLooper())

        handler.postDelayed({
            binding.cardViewWrapperInnerLayout.visibility = View.VISIBLE
        }, 500)

    }

    /**
     * Only ids 0 to 4 update the picker. For example, id 0 parses to CORRECT, which becomes option
     * code "3", so the picker background turns green. Ids outside the range leave
     * selectedAssessment and the picker background as they were.
     */
    private fun selectCardAssessment() {
        if (card.assessmentId >= 0 && card.assessmentId < 5) {
            val cardStatus = getFlashcardStatusFromCode(card.assessmentId.toString())
            selectedAssessment = getOptionFromFlashcardStatus(cardStatus)
            setItemBackground()
        }
    }

    private fun setAssessment() {
        // The number's alpha and colour are reset first because only case 4 changes them, and a
        // recycled holder could otherwise keep case 4's look. Ids outside 0 to 4 leave the sidebar
        // colour unchanged.
        binding.cardNumberTextView.alpha = 0.5f
        binding.cardNumberTextView.setTextColor(ContextCompat.getColor(binding.root.context, R.color.content_primary))

        when(card.assessmentId) {
            0 -> binding.sideBarStatus.setBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.slate_200))
            1 -> binding.sideBarStatus.setBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.red_500))
            2 -> binding.sideBarStatus.setBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.orange_200))
            3 -> binding.sideBarStatus.setBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.green_600))
            4 -> {
                binding.cardNumberTextView.alpha = 1f
                binding.cardNumberTextView.setTextColor(ContextCompat.getColor(binding.root.context, R.color.surface))
                binding.sideBarStatus.setBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.content_primary))
            }
        }

    }

    private fun setAssessmentSpinner() {
        // Id 0 hides the picker entirely. Any other id rebuilds the four options in the order
        // correct, unsure, incorrect, hidden, which carry codes 3, 2, 1 and 4.
        if(card.assessmentId == 0) {
            binding.textViewAssesment.visibility = View.GONE
            binding.imageViewAssessment.visibility = View.GONE
        }
        else {
            binding.textViewAssesment.visibility = View.VISIBLE
            binding.imageViewAssessment.visibility = View.VISIBLE
            allAssessments.clear()
            allAssessments.add(getOptionFromFlashcardStatus(FlashCard.CardStatus.CORRECT))
            allAssessments.add(getOptionFromFlashcardStatus(FlashCard.CardStatus.UNSURE))
            allAssessments.add(getOptionFromFlashcardStatus(FlashCard.CardStatus.INCORRECT))
            allAssessments.add(getOptionFromFlashcardStatus(FlashCard.CardStatus.HIDDEN))

            setupAssesmentsBottomSheet()
        }
    }

    private fun setupAssesmentsBottomSheet() {
        // One observer serves both click targets. Its onError does nothing, so a failed or
        // dismissed sheet changes no state.
        val assessmentSingleObserver = object : SingleObserver<SelectableSpinner> {
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(selectableSpinner: SelectableSpinner) {
                selectedAssessment = selectableSpinner
                val currentAssessmentId = card.assessmentId

                // The request is sent only when the picked code differs from the card's id. For
                // example, if the card is at 2 and the user picks code "3", a request is made;
                // picking "2" again skips it, but both cases still redraw the sidebar and picker.
                if (Integer.valueOf(selectableSpinner.codeToSend) != currentAssessmentId) {
                    setCardAssessment(Integer.valueOf(selectableSpinner.codeToSend))
                }
                setAssessment()
                setItemBackground()
            }

            override fun onError(e: Throwable) {}
        }

        binding.textViewAssesment.setOnClickListener {
            val options = binding.root.context.getString(de.gallenor.veed.community_content.R.string.assessment_title)

            val bottomSheetFragment = SelectOptionBottomSheetFragmentK(assessmentSingleObserver, options, allAssessments)
            // This needs the root view's context to be an AppCompatActivity itself. A wrapped
            // context would fail this cast.
            bottomSheetFragment.show((binding.root.context as AppCompatActivity).supportFragmentManager, bottomSheetFragment.tag)
        }

        binding.imageViewAssessment.setOnClickListener {
            val options = binding.root.context.getString(de.gallenor.veed.community_content.R.string.assessment_title)

            val bottomSheetFragment = SelectOptionBottomSheetFragmentK(assessmentSingleObserver, options, allAssessments)
            bottomSheetFragment.show((binding.root.context as AppCompatActivity).supportFragmentManager, bottomSheetFragment.tag)
        }

    }

    private fun setListeners() {
        // The bookmark listener is set on every bind. The zoom listeners below are set only when
        // the image is present and not flagged as infected.
        binding.bookmarkImageButton.setOnClickListener {
            setBookmark()
        }

        if (!card.isTermPictureIsInfected) {
            if (card.hasTermImage()) {
                binding.termZoomButton.setOnClickListener {
                    val termImageView: View = binding.termImageView
                    openDetailFragment(termImageView, card.getOptimizedTermImageUrl())
                }
            }
        }

        if (!card.isDefinitionPictureIsInfected) {
            if (card.hasDefinitionImage()) {
                binding.definitionZoomButton.setOnClickListener {
                    val definitionImageView: View = binding.definitionImageView
                    openDetailFragment(definitionImageView, card.getOptimizedDefinitionImageUrl())
                }
            }
        }

    }

    /**
     * The single attachment is handed over through the AppDataHolder singleton. The bundle carries
     * the thumbnail's screen position and size, and item_position 0 points at that single
     * attachment.
     */
    private fun openDetailFragment(v: View, imageUrl: String) {
        val attachments = ArrayList<Attachment>()
        attachments.add(Attachment(imageUrl))
        AppDataHolder.getInstance().qaAttachmentsView = attachments

        val location = IntArray(2)
        // Fills location with the x value first and the y value second.
        v.getLocationOnScreen(location)
        val y = location[1]
        val x = location[0]
        var width = v.width
        var height = v.height

        val bundle = Bundle()
        bundle.putString("image_to_preload", imageUrl)
        bundle.putInt("pos_y", y)
        bundle.putInt("pos_x", x)
        bundle.putInt("width", width)
        bundle.putInt("height", height)
        bundle.putInt("item_position", 0)

        val mediaDetailFragment = MediaCollectionDetailFragment()
        mediaDetailFragment.arguments = bundle
        mediaDetailFragment.show((unwrap() as AppCompatActivity).supportFragmentManager, mediaDetailFragment.tag)
        (unwrap() as AppCompatActivity).supportFragmentManager.executePendingTransactions()
    }


    private fun setCardBookmark() {
        // A bookmarked card shows a filled yellow icon. Otherwise the outline icon is shown in the
        // secondary colour.
        if (card.isBookmark) {
            binding.bookmarkImageButton.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(binding.root.context, R.color.yellow_500))
            binding.bookmarkImageButton.setImageDrawable(ContextCompat.getDrawable(binding.root.context, R.drawable.ic_new_bookmark_filled))
        } else {
            binding.bookmarkImageButton.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(binding.root.context, R.color.content_secondary))
            binding.bookmarkImageButton.setImageDrawable(ContextCompat.getDrawable(binding.root.context, R.drawable.ic_new_bookmark))
        }
    }

    private fun setItemBackground() {
        val currentAssessmentId = Integer.valueOf(selectedAssessment!!.codeToSend)

        // mutate() gives this holder its own drawable state, so tinting it does not recolour other
        // views using the same resource.
        val drawable = ContextCompat.getDrawable(binding.root.context, R.drawable.b_rect_4dp)!!.mutate()
        DrawableCompat.setTint(drawable, ContextCompat.getColor(binding.root.context, R.color.blue_600))
        // The icon tint is reset to the primary colour first, because only case 4 switches it to
        // the surface colour.
        binding.imageViewAssessment.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(binding.root.context, R.color.content_primary)))

        // The blue tint set above is applied only if a case below assigns the drawable. Codes
        // outside 1 to 4 leave the picker's previous background.
        when (currentAssessmentId) {
            1 -> {
                DrawableCompat.setTint(drawable, ContextCompat.getColor(binding.root.context, R.color.red_500))
                binding.textViewAssesment.background = drawable
            }
            2 -> {
                DrawableCompat.setTint(drawable, ContextCompat.getColor(binding.root.context, R.color.orange_200))
                binding.textViewAssesment.background = drawable
            }
            3 -> {
                DrawableCompat.setTint(drawable, ContextCompat.getColor(binding.root.context, R.color.green_600))
                binding.textViewAssesment.background = drawable
            }
            4 -> {
                DrawableCompat.setTint(drawable, ContextCompat.getColor(binding.root.context, R.color.content_primary))
                binding.imageViewAssessment.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(binding.root.context, R.color.surface))
                binding.textViewAssesment.background = drawable
            }

        }
    }

    private fun getOptionFromFlashcardStatus(status: FlashCard.CardStatus): SelectableSpinner {
        // Any status not listed below leaves this unassigned, so reading it at the return throws
        // UninitializedPropertyAccessException.
        lateinit var selectableSpinner: SelectableSpinner

        when (status) {
            FlashCard.CardStatus.INCORRECT -> {
                val incorrectString = binding.root.context.getString(de.gallenor.veed.community_content.R.string.assessment_1)
                selectableSpinner = SelectableSpinner(incorrectString,"1")
            }
            FlashCard.CardStatus.UNSURE -> {
                val incorrectString = binding.root.context.getString(de.gallenor.veed.community_content.R.string.assessment_2)
                selectableSpinner = SelectableSpinner(incorrectString,"2")

            }
            FlashCard.CardStatus.CORRECT -> {
                val incorrectString = binding.root.context.getString(de.gallenor.veed.community_content.R.string.assessment_3)
                selectableSpinner = SelectableSpinner(incorrectString,"3")
            }
            FlashCard.CardStatus.HIDDEN -> {
                val incorrectString = binding.root.context.getString(de.gallenor.veed.community_content.R.string.assessment_4)
                selectableSpinner = SelectableSpinner(incorrectString,"4")
            }
            else -> {}
        }

        return selectableSpinner
    }

    private fun getFlashcardStatusFromCode(code: String): FlashCard.CardStatus {
        // Codes 0 and 3, and any other integer, all map to CORRECT. A non-numeric code makes
        // Integer.valueOf throw NumberFormatException.
        val cardStatus = when (Integer.valueOf(code)) {
            0 -> FlashCard.CardStatus.CORRECT
            1 -> FlashCard.CardStatus.INCORRECT
            2 -> FlashCard.CardStatus.UNSURE
            3 -> FlashCard.CardStatus.CORRECT
            4 -> FlashCard.CardStatus.HIDDEN
            else -> FlashCard.CardStatus.CORRECT
        }

        return cardStatus
    }

    private fun setBookmark() {
        // The flag is flipped before the request, but the icon is redrawn only once a response or
        // error arrives.
        card.isBookmark = !card.isBookmark

        val oAuthService = ApiClientOAuth.getInstance()
        oAuthService.bookmarkFlashCard(card.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<GeneralApiResponse?> {
                override fun onSubscribe(d: Disposable) {}
                // The snackbar appears only when the card became bookmarked, and it needs the
                // button's context to be an ExtendedAppCompatActivity.
                override fun onNext(@NonNull result: GeneralApiResponse) {
                    setCardBookmark()
                    if(card.isBookmark) {
                        (binding.bookmarkImageButton.context as ExtendedAppCompatActivity).showSnackBar(
                            binding.bookmarkImageButton.context.resources.getString(de.gallenor.veed.community_content.R.string.flashcard_bookmarked_toast), Snackbar.LENGTH_SHORT)
                    }
                    // Posted after every successful toggle, whether the card was added to or
                    // removed from the bookmarks.
                    EventBus.getDefault().post(MessageEvent("FC_SYNC_CARD_DATA"))
                }

                override fun onError(@NonNull e: Throwable) {
                    // Flips the flag back to its value before the tap and redraws the icon to
                    // match.
                    card.isBookmark = !card.isBookmark
                    setCardBookmark()
                }

                override fun onComplete() {}
            })
    }

    /**
     * The card is updated before the request and restored on failure, together with the sidebar
     * and picker colours. FC_CARD_ASSESSED is posted both times so listeners re-read the current id.
     */
    private fun setCardAssessment(assessment: Int) {
        // The previous id is kept so onError can restore it.
        val oldAssessmentId = card.assessmentId
        card.assessmentId = assessment

        EventBus.getDefault().post(MessageEvent("FC_CARD_ASSESSED"))

        val oAuthService = ApiClientOAuth.getInstance()

        oAuthService.assessFlashCard(card.id, assessment)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<GeneralApiResponse?> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(@NonNull result: GeneralApiResponse)
                {
                    // On success, the updated card object is broadcast as an UPDATE content event.
                    EventBus.getDefault().post(ContentCUDEvent(ContentCUDEvent.OperationType.UPDATE, card))
                }

                override fun onError(@NonNull e: Throwable) {
                    card.assessmentId = oldAssessmentId
                    setAssessment()
                    // Rebuilds selectedAssessment from the restored id and recolours the picker.
                    // If the old id is outside 0 to 4, the picker keeps the newly picked colour.
                    selectCardAssessment()
                    EventBus.getDefault().post(MessageEvent("FC_CARD_ASSESSED"))
                }

                override fun onComplete() {}
            })

    }

    // Walks up the ContextWrapper chain to the hosting activity
    private fun unwrap(): Activity {
        var context: Context = binding.root.context
        // The loop stops at the first ExtendedAppCompatActivity in the chain. If the chain ends
        // without one, the final cast throws ClassCastException.
        while (context is ContextWrapper) {
            if (context is ExtendedAppCompatActivity)
                return context
            context = context.baseContext
        }
        return context as ExtendedAppCompatActivity
    }

}
