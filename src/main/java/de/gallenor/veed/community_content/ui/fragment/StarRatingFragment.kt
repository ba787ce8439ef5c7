/*
 * Shows a bottom sheet in which the user rates a document or flashcard stack from one to five
 * stars and sends the rating to the server. The arguments supply the material and whether it is a
 * document. A slider sets currentRating and previousRating, and animateValues uses them to show or
 * hide filled star images. Releasing the slider schedules sendRating on the main-thread handler. A
 * rating of 2 or less opens a reason panel instead, whose options are loaded from the server
 * shortly after the view is created and whose submit button is gated by checkSubmitButton. A
 * successful response writes the new scores back into the material, posts a ContentCUDEvent, shows
 * a snackbar and dismisses the sheet.
 */
package de.gallenor.veed.community_content.ui.fragment

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.core.view.children

import com.google.android.material.slider.Slider

import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.FragmentStarRatingBottomSheetBinding
import de.gallenor.veed.entities.StudyMaterial
import de.gallenor.veed.entities.document.Document
import de.gallenor.veed.entities.document.DocumentLowRatingReason
import de.gallenor.veed.entities.eventbus.ContentCUDEvent
import de.gallenor.veed.entities.flash_cards.FlashCardStack
import de.gallenor.veed.entities.vote.VoteResponse
import de.gallenor.veed.module_provider.community_content.StarRatingFragmentProvider
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.view.SelectionViewK

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.DecimalFormat
import java.text.Format

import kotlin.math.round

import org.greenrobot.eventbus.EventBus

class StarRatingFragment : StarRatingFragmentProvider() {
    /**
     * Set in onCreateView and read only through safe calls, so any code that runs while it is null
     * does nothing.
     */
    private var binding: FragmentStarRatingBottomSheetBinding? = null
    /**
     * Read from the "is_document" argument; it picks the title and the class studyMaterial is cast
     * to, while updateRating and setupReasonsList branch on getContentType() instead.
     */
    private var isDocument = false
    private var studyMaterial: StudyMaterial? = null
    /**
     * The rating the UI currently shows: 0 means no star is chosen, otherwise 1 to 5 from the
     * rounded slider value.
     */
    private var currentRating = 0
    /**
     * The rating before the latest change, kept so animateValues only touches the stars between
     * the old and new value.
     */
    private var previousRating = 0
    /**
     * Main-looper handler that holds the delayed sendRating; its queue is cleared on every slider
     * press and in onDestroyView.
     */
    private var handler: Handler? = null
    /**
     * The id of the chosen low-rating reason, or -1 while none is chosen.
     */
    private var currentLowRatingReason = -1
    /**
     * Written only by checkSubmitButton and read by the submit button's click listener.
     */
    private var canSubmit = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The layout is inflated with the fragment's own layoutInflater and is not attached to
        // container.
        binding = FragmentStarRatingBottomSheetBinding.inflate(layoutInflater)
        handler = Handler(Looper.getMainLooper())
        // Passes this fragment to the sheet view, which later handles drag toggling and height
        // changes.
        binding?.customBottomSheet?.setDialogFragment(this)
        return binding!!.getRoot()
    }

    override fun onDestroyView() {
        // Removes a pending sendRating so it cannot fire after the view is gone.
        handler?.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The !! throws if there is no arguments bundle.
        isDocument = arguments?.getBoolean("is_document", false)!!

        if (isDocument) {
            // The as casts throw if the serialized material is not of the class matching
            // "is_document".
            studyMaterial = arguments?.getSerializable("studyMaterial") as Document
            binding?.questionTitleTextView?.setText(resources.getString(R.string.star_rating_title))
        } else {
            studyMaterial =
                arguments?.getSerializable("studyMaterial") as FlashCardStack
            binding?.questionTitleTextView?.setText(resources.getString(R.string.star_rating_title_flashcards))
        }

        // A nonzero userStarScore means the user rated before, so the stars are prefilled. For
        // example, 3.0 gives currentRating 3 and previousRating 3, and setValue fills stars 1–3
        // and hides 4–5. The slider position is not set here.
        if (studyMaterial?.userStarScore != 0f) {
            currentRating = studyMaterial?.userStarScore!!.toInt()
            previousRating = currentRating
            setValue()
        }

        // Slider values are rounded to whole stars, so 3.6 becomes 4. State and animation change
        // only when that integer differs from currentRating, which keeps small drags within one
        // star from re-animating.
        binding?.seekbar?.addOnChangeListener(Slider.OnChangeListener { slider: Slider?, value: Float, fromUser: Boolean ->
            val intValue = round(value.toDouble()).toFloat().toInt()
            if (intValue != currentRating) {
                previousRating = currentRating
                currentRating = intValue
                animateValues()
            }
        })

        // Pattern "0.0" keeps one decimal, so a score of 4.27 shows "4.3", and a missing score
        // shows "0.0".
        val df: Format = DecimalFormat("0.0")
        binding?.ratingTextView?.setText(df.format(studyMaterial?.starScore ?: 0f))

        val numberRatings = studyMaterial?.numberRatings ?: 0
        var ratingsText: String? = null
        // The plural form is chosen by the rating count, so 1 and 12 can get different words, as
        // in "(12 <plural>)".
        if (context?.getResources() != null) {
            ratingsText = context?.getResources()?.getQuantityString(
                R.plurals.ratings,
                studyMaterial?.numberRatings ?: 0
            )
        }

        binding?.numberRatingTextView?.setText("(" + numberRatings + " " + ratingsText + ")")

        // Returning false lets the slider handle the touch as usual. Pressing locks the sheet's
        // dragging so sliding does not move the sheet, and it cancels any pending send. Releasing
        // or cancelling re-enables dragging and schedules sendRating after 750 ms, so only the
        // last release in a quick series sends.
        binding?.seekbar?.setOnTouchListener({ _: View?, event: MotionEvent? ->
            if (event?.getAction() == MotionEvent.ACTION_UP || event?.getAction() == MotionEvent.ACTION_CANCEL || event?.getAction() == MotionEvent.ACTION_OUTSIDE) {
                binding?.customBottomSheet?.isDraggable = true
                handler?.postDelayed({ sendRating() }, 750)
            } else if (event?.getAction() == MotionEvent.ACTION_DOWN) {
                binding?.customBottomSheet?.isDraggable = false
                handler?.removeCallbacksAndMessages(null)
            }
            false
        })

        // The text field gets the same drag lock while touched, without any send timer.
        binding?.textInputEditText?.setOnTouchListener({ _: View?, event: MotionEvent? ->
            if (event?.getAction() == MotionEvent.ACTION_UP || event?.getAction() == MotionEvent.ACTION_CANCEL || event?.getAction() == MotionEvent.ACTION_OUTSIDE) {
                binding?.customBottomSheet?.isDraggable = true
            } else if (event?.getAction() == MotionEvent.ACTION_DOWN) {
                binding?.customBottomSheet?.isDraggable = false
            }
            false
        })

        // Reason loading and listener setup run 300 ms after layout through the root view's queue,
        // not the handler, so onDestroyView does not cancel them.
        binding?.root?.postDelayed({ setupReasonsList() }, 300)
    }

    /**
     * Applies currentRating to all five stars at once. With 0, every filled star fades out.
     */
    fun setValue() {
        for (i in 1..5) {
            setItem(i, i <= currentRating)
        }
    }

    /**
     * Only the stars between the two ratings change. Going from 4 to 2 hides stars 4 and 3. Going
     * from 1 to 3 shows stars 2 and 3.
     */
    private fun animateValues() {
        if (previousRating > currentRating) {
            for (i in previousRating downTo currentRating + 1) {
                val filledStar = getFilledStarByPosition(i)
                startAnimation(filledStar, false)
            }
        } else {
            for (i in previousRating + 1..currentRating) {
                val filledStar = getFilledStarByPosition(i)
                startAnimation(filledStar, true)
            }
        }
    }

    // Low ratings ask for a reason first, others are sent right away
    private fun sendRating() {
        // A rating of 0 also takes this branch, because it is not above 2.
        if (currentRating <= 2) {
            openReasonDialog()
            return
        }
        updateRating()
    }

    private fun updateRating() {
        var lowRatingReason: Int? = null
        // A reason is sent only for a low rating with a chosen reason. If the user raises the
        // rating after picking one, the reason is dropped.
        if (currentRating <= 2 && currentLowRatingReason >= 0) {
            lowRatingReason = currentLowRatingReason
        }
        var reasonText: String? = null
        // Free text is sent only for reason ids 5 and 9; for every other id reasonText stays null.
        if (lowRatingReason != null && (lowRatingReason == 5 || lowRatingReason == 9)) {
            reasonText = binding?.textInputEditText?.getText().toString()
        }
        // The document and flashcard branches differ in the API call, the event cast, the popup
        // key and where userStarScore comes from.
        if (studyMaterial?.getContentType() == "document") {
            val id = studyMaterial?.id!!
            ApiClientOAuthK.rateDocument(
                id, currentRating, lowRatingReason, reasonText
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<VoteResponse> {
                    // The Disposable is not kept, so the request keeps running after the sheet is
                    // dismissed.
                    override fun onSubscribe(d: Disposable) {
                    }

                    // The material and event are updated before the isAdded check, so listeners
                    // get the new scores even if this fragment has already been detached.
                    override fun onNext(voteResponse: VoteResponse) {
                        studyMaterial?.starScore = voteResponse.starScore
                        // For documents the user's score is taken from the local rating, not from
                        // the response.
                        studyMaterial?.userStarScore = currentRating.toFloat()
                        studyMaterial?.numberRatings = voteResponse.numberRatings
                        EventBus.getDefault()
                            .post(
                                ContentCUDEvent(
                                    ContentCUDEvent.OperationType.UPDATE,
                                    studyMaterial as Document
                                )
                            )
                        if (!isAdded) return
                        (requireActivity() as ExtendedAppCompatActivity).showSnackBar(
                            (requireContext().getString(R.string.star_rating_toast)), 0
                        )
                        // Ratings of 4 or 5 also ask the activity to show its "do you like the
                        // app" popup, tagged with the content kind.
                        if (currentRating >= 4) {
                            (requireActivity() as ExtendedAppCompatActivity).showDoYouLikeTheAppPopUp(
                                "document_rate"
                            )
                        }
                        // dismissAllowingStateLoss still closes the sheet when the response
                        // arrives after the activity saved its state.
                        dismissAllowingStateLoss()
                    }

                    // Errors are swallowed: the sheet stays open with no message, and the user can
                    // release the slider again to retry.
                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }
                })
        } else {
            val id = studyMaterial?.id!!
            ApiClientOAuthK.rateFlashcard(
                id, currentRating, lowRatingReason, reasonText
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<VoteResponse> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(voteResponse: VoteResponse) {
                        studyMaterial?.starScore = voteResponse.starScore
                        // For flashcards the user's score is taken from the server's userStarVote.
                        studyMaterial?.userStarScore = voteResponse.userStarVote.toFloat()
                        studyMaterial?.numberRatings = voteResponse.numberRatings
                        EventBus.getDefault()
                            .post(
                                ContentCUDEvent(
                                    ContentCUDEvent.OperationType.UPDATE,
                                    studyMaterial as FlashCardStack
                                )
                            )
                        if (!isAdded) return
                        (requireActivity() as ExtendedAppCompatActivity).showSnackBar(
                            (requireContext().getString(R.string.star_rating_toast)), 0
                        )
                        if (currentRating >= 4) {
                            (requireActivity() as ExtendedAppCompatActivity).showDoYouLikeTheAppPopUp(
                                "flashcard_rate"
                            )
                        }
                        dismissAllowingStateLoss()
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }
                })
        }
    }

    private fun openReasonDialog() {
        // The height is fixed before the visibility change and updated after it, so the sheet
        // resizes to fit the panel. Alpha is animated from its current value up to 1.
        binding?.customBottomSheet?.fixBottomSheetHeight()
        binding?.reasonContainer?.setVisibility(View.VISIBLE)
        binding?.customBottomSheet?.updateBottomSheetHeight()
        binding?.reasonContainer?.animate()
            ?.alpha(1f)?.setDuration(250)?.start()
    }

    private fun setupReasonsList() {
        // The reason options come from a separate server list for documents and for flashcards.
        val reasons =
            if (studyMaterial?.getContentType() == "document") ApiClientOAuthK.docRatingReasons
            else ApiClientOAuthK.flashcardRatingReasons

        reasons.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ArrayList<DocumentLowRatingReason>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(reasons: ArrayList<DocumentLowRatingReason>) {
                    // Each emitted list is appended to the existing reason views without clearing
                    // them first.
                    addReasonViews(reasons)
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })

        // The card's outline turns blue while the text field has focus and gray otherwise.
        binding?.textInputEditText?.setOnFocusChangeListener({ view: View?, hasFocus: Boolean ->
            if (hasFocus) {
                binding?.textMaterialCard?.setStrokeColor(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(),
                            de.gallenor.veed.R.color.blue_600
                        )
                    )
                )
            } else {
                binding?.textMaterialCard?.setStrokeColor(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(requireContext(), de.gallenor.veed.R.color.selection_border_gray)
                    )
                )
            }
        })

        // Input is capped at 255 characters.
        binding?.textInputEditText?.setFilters(arrayOf<InputFilter?>(InputFilter.LengthFilter(255)))
        binding?.textInputEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                // Every edit re-runs the submit rule, because reason 5 depends on the text length.
                checkSubmitButton()
            }

            override fun afterTextChanged(editable: Editable) {
            }
        })

        // Submit calls updateRating directly rather than sendRating, so a low rating is actually
        // sent instead of reopening the panel.
        binding?.submitButton?.setOnClickListener {
            if (canSubmit) {
                updateRating()
            }
        }

        // Cancel only hides the panel; the chosen reason, the typed text and canSubmit are left as
        // they were.
        binding?.cancelButton?.setOnClickListener({
            binding?.customBottomSheet?.fixBottomSheetHeight()
            binding?.reasonContainer?.setVisibility(View.GONE)
            binding?.customBottomSheet?.updateBottomSheetHeight()
            binding?.reasonContainer?.animate()
                ?.alpha(0f)?.setDuration(250)?.start()
        })

    }

    /**
     * Each reason becomes a selectable row tagged with its id as a string, which selectReason
     * later matches against.
     */
    private fun addReasonViews(reasons: ArrayList<DocumentLowRatingReason>) {
        for (ratingReason in reasons) {
            val selectionViewK = SelectionViewK(requireContext())
            selectionViewK.setSimpleContent(ratingReason.translation, false)
            selectionViewK.setTag(ratingReason.id.toString())

            // The click captures this reason's id, action and tag.
            selectionViewK.setOnClickListener({
                selectReason(
                    ratingReason.id,
                    ratingReason.action,
                    ratingReason.id.toString()
                )
            })
            binding?.reasons?.addView(
                selectionViewK, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        }
    }

    private fun selectReason(id: Int, action: String, tagId: String) {
        // Without a binding, nothing is selected and no state changes.
        val reasons = binding?.reasons?.children ?: return

        for (reasonView in reasons) {
            // This cast expects every child of the reasons container to be a SelectionViewK added
            // by addReasonViews.
            val selectionViewK = reasonView as SelectionViewK
            val viewTagId = selectionViewK.tag
            // The tags are compared as strings, so clicking reason 5 marks only the row tagged "5"
            // and clears all others.
            selectionViewK.setSubscribeState(viewTagId == tagId)
        }

        currentLowRatingReason = id

        binding?.customBottomSheet?.fixBottomSheetHeight()
        // The "text" action shows the text card and the others hide it. The sheet height is
        // refreshed only when the visibility actually changes.
        if (action == "text") {
            if (binding?.textMaterialCard != null && binding?.textMaterialCard?.getVisibility() == View.GONE) {
                binding?.textMaterialCard?.setVisibility(View.VISIBLE)
                binding?.customBottomSheet?.updateBottomSheetHeight()
            }
        } else {
            if (binding?.textMaterialCard != null && binding?.textMaterialCard?.getVisibility() == View.VISIBLE) {
                binding?.textMaterialCard?.setVisibility(View.GONE)
                binding?.customBottomSheet?.updateBottomSheetHeight()
            }
        }
        checkSubmitButton()
    }

    private fun checkSubmitButton() {
        // Submitting needs a chosen reason, and for reason 5 at least 3 characters. Reason 5 with
        // "ok" is blocked, while "bad" is allowed. Reason 9 is allowed even with empty text.
        val submitNotAllowed = (currentLowRatingReason == -1
                || (currentLowRatingReason == 5
                && binding?.textInputEditText?.getText().toString().length < 3))
        if (!submitNotAllowed) {
            canSubmit = true
            binding?.submitButton?.setButtonBackgroundColor(de.gallenor.veed.R.color.blue_600)
        } else {
            canSubmit = false
            binding?.submitButton?.setButtonBackgroundColor(de.gallenor.veed.R.color.slate_300)
        }
    }

    /**
     * setItem fills or clears a single star through the same animation that slider changes use.
     */
    private fun setItem(position: Int, fill: Boolean) {
        val starView = getFilledStarByPosition(position)
        startAnimation(starView, fill)
    }

    private fun startAnimation(star: ImageView?, fill: Boolean) {
        if (star == null) {
            return
        }
        // Filling fades the star in at normal size. Clearing fades it out while it grows to twice
        // its size. Both take 250 ms.
        if (fill) {
            star.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(250).start()
        } else {
            star.animate().alpha(0f).scaleX(2f).scaleY(2f).setDuration(250).start()
        }
    }

    private fun getFilledStarByPosition(position: Int): ImageView? {
        // Positions outside 1–5 give null, which startAnimation ignores; this covers position 0
        // when the rating drops to 0.
        return when (position) {
            1 -> binding?.starFilled1
            2 -> binding?.starFilled2
            3 -> binding?.starFilled3
            4 -> binding?.starFilled4
            5 -> binding?.starFilled5
            else -> null
        }
    }
}
