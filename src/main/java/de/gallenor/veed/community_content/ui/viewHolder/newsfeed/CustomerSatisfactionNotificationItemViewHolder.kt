/*
 * Binds a newsfeed survey card that shows a question with two to five answer options, highlights
 * the chosen option and reveals a send button and, for some answers, a feedback field. setContent
 * must run first on each bind, because it stores the survey ID, the answer list and a start
 * timestamp that markSelected and the reporting methods read later. Layout changes go through
 * ConstraintSet, with delayed transitions on the survey layout or the parent layout. Closing the
 * card reports the action to the survey API and to the data lake, then asks the adapter to remove
 * the card. The outcome of each report is ignored.
 */
package de.gallenor.veed.community_content.ui.viewHolder.newsfeed

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionManager

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.community_content.databinding.ViewholderCustomerSatisfactionSurveyBinding
import de.gallenor.veed.community_content.ui.adapter.newsfeed.DiscussionFeedRecyclerViewAdapter
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.newsfeed.CustomerSurveyAction
import de.gallenor.veed.entities.newsfeed.CustomerSurveyAnswer
import de.gallenor.veed.ui.helper.DrawableUtils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Date

/**
 * One holder is rebound many times as the list scrolls, so every field and listener here is
 * overwritten by the latest setContent call.
 */
class CustomerSatisfactionNotificationItemViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * Bound once to itemView and reused across binds.
     */
    private val binding: ViewholderCustomerSatisfactionSurveyBinding =
        ViewholderCustomerSatisfactionSurveyBinding.bind(itemView)

    /**
     * Stays -1 until setContent runs, and is the ID sent with every survey action and data-lake
     * event.
     */
    private var surveyID = -1
    /**
     * Keeps the caller's list reference. markSelected reads it by 1-based option number minus one.
     */
    private var surveyAnswers = ArrayList<CustomerSurveyAnswer>()

    /**
     * Null until setContent runs. The data-lake methods dereference it with !!, so they only work
     * after a bind.
     */
    private var startTime: Long? = null

    /**
     * Here you have to manage edge cases. If the banner was closed before for example.
     */
    fun setContent(
        surveyID: Int,
        surveyTitle: String,
        surveyAnswers: ArrayList<CustomerSurveyAnswer>,
        hasFeedback: Boolean,
        adapter: DiscussionFeedRecyclerViewAdapter
    ) {
        this.surveyID = surveyID
        this.surveyAnswers = surveyAnswers

        // Reset on every bind, so reported durations count from the most recent bind, not from the
        // first time the card appeared.
        startTime = System.currentTimeMillis()

        // When feedback already exists, only the finish layout is shown, and none of the listeners
        // below are attached in that bind.
        if (!hasFeedback) {
            binding.apply {
                constraintLayoutSurvey.visibility = View.VISIBLE
                constraintLayoutFinish.visibility = View.GONE

                // A reused holder starts with no option selected and with send and feedback hidden.
                // Hidden through the same ConstraintSet that markSelected uses to show them again.
                val resetSet = ConstraintSet()
                resetSet.clone(constraintLayoutSurvey)
                resetSet.setVisibility(buttonSend.id, View.GONE)
                resetSet.setVisibility(constraintLayoutFeedback.id, View.GONE)
                resetSet.applyTo(constraintLayoutSurvey)
                feedbackEditText.text?.clear()
                // Passing false removes any highlight left from an earlier bind. applyStyle only
                // acts when a background is still set.
                applyStyle(false, textViewOption1, option1)
                applyStyle(false, textViewOption2, option2)
                applyStyle(false, textViewOption3, option3)
                applyStyle(false, textViewOption4, option4)
                applyStyle(false, textViewOption5, option5)

                textViewQuestionTitle.text = surveyTitle

                // Indexes 0 and 1 are read without a size check, so a list with fewer than two
                // answers throws IndexOutOfBoundsException.
                textViewOption1.text = surveyAnswers[0].answerTitle
                emoji1.setImageURI(surveyAnswers[0].answerImage)
                textViewOption2.text = surveyAnswers[1].answerTitle
                emoji2.setImageURI(surveyAnswers[1].answerImage)

                // Options three to five depend on list size. For example, size 3 shows option3 and
                // hides option4 and option5, so a hidden option cannot be clicked.
                if (surveyAnswers.size > 2) {
                    option3.visibility = View.VISIBLE
                    textViewOption3.text = surveyAnswers[2].answerTitle
                    emoji3.setImageURI(surveyAnswers[2].answerImage)
                } else {
                    option3.visibility = View.GONE
                }

                if (surveyAnswers.size > 3) {
                    option4.visibility = View.VISIBLE
                    textViewOption4.text = surveyAnswers[3].answerTitle
                    emoji4.setImageURI(surveyAnswers[3].answerImage)
                } else {
                    option4.visibility = View.GONE
                }

                if (surveyAnswers.size > 4) {
                    option5.visibility = View.VISIBLE
                    textViewOption5.text = surveyAnswers[4].answerTitle
                    emoji5.setImageURI(surveyAnswers[4].answerImage)
                } else {
                    option5.visibility = View.GONE
                }

                // The lambda captures the adapter from this bind, and a later bind replaces it.
                buttonClose.setOnClickListener { closeSurvey(adapter) }

                // Colours the stroke of the card around the feedback field blue while it has focus
                // and gray otherwise.
                feedbackEditText.setOnFocusChangeListener { _: View?, hasFocus: Boolean ->
                    if (hasFocus) editTextMaterialCardView.strokeColor =
                        ContextCompat.getColor(
                            binding.getRoot().context,
                            R.color.blue_600
                        )
                    else editTextMaterialCardView.strokeColor = ContextCompat.getColor(
                        binding.getRoot().context,
                        R.color.selection_border_gray
                    )
                }

                // Option numbers are 1-based to match the layout names. markSelected converts them
                // to list indexes.
                option1.setOnClickListener { markSelected(1) }
                option2.setOnClickListener { markSelected(2) }
                option3.setOnClickListener { markSelected(3) }
                option4.setOnClickListener { markSelected(4) }
                option5.setOnClickListener { markSelected(5) }

                // Shows the button's loading state and clears it 250 ms later through a
                // main-thread Handler. It reads neither the selection nor the feedback text.
                buttonSend.setOnClickListener {
                    buttonSend.setLoading(true)
                    Handler(Looper.getMainLooper())
                        .postDelayed({ buttonSend.setLoading(false) }, 250)
                }
            }
        } else {
            // The survey layout is hidden outright, without a transition, because this happens
            // during binding.
            binding.constraintLayoutSurvey.visibility = View.GONE
            binding.constraintLayoutFinish.visibility = View.VISIBLE
        }
    }

    /**
     * For example, tapping option 3 reads surveyAnswers[2].showText to decide whether the feedback
     * field appears. Calling it again with another option moves the highlight, since every
     * option's style is reapplied.
     */
    private fun markSelected(selection: Int) {
        val set = ConstraintSet()
        set.clone(binding.constraintLayoutSurvey)

        // Send button is only shown after an answer is selected
        set.setVisibility(binding.buttonSend.id, View.VISIBLE)

        // If the answer is in the highlight group show textfield for feedback
        if (surveyAnswers[selection - 1].showText) {
            set.setVisibility(binding.constraintLayoutFeedback.id, View.VISIBLE)
        } else {
            set.setVisibility(binding.constraintLayoutFeedback.id, View.GONE)
        }

        // beginDelayedTransition must be called before applyTo so the framework records the old
        // bounds and animates the change over 250 ms.
        val changeBounds = ChangeBounds()
        changeBounds.interpolator = LinearInterpolator()
        changeBounds.duration = 250
        TransitionManager.beginDelayedTransition(binding.constraintLayoutSurvey, changeBounds)
        set.applyTo(binding.constraintLayoutSurvey)

        // Highlight option the user selected
        val surveyOption1Selected = selection == 1
        val surveyOption2Selected = selection == 2
        val surveyOption3Selected = selection == 3
        val surveyOption4Selected = selection == 4
        val surveyOption5Selected = selection == 5

        applyStyle(surveyOption1Selected, binding.textViewOption1, binding.option1)
        applyStyle(surveyOption2Selected, binding.textViewOption2, binding.option2)
        applyStyle(surveyOption3Selected, binding.textViewOption3, binding.option3)
        applyStyle(surveyOption4Selected, binding.textViewOption4, binding.option4)
        applyStyle(surveyOption5Selected, binding.textViewOption5, binding.option5)
    }


    /**
     * Uses the background being null as the marker for the unselected state, so calls that request
     * the current state change nothing. The textViewOption1 parameter receives the label of
     * whichever option is being styled.
     */
    @SuppressLint("ResourceAsColor")
    private fun applyStyle(
        optionSelected: Boolean,
        textViewOption1: TextView,
        constraintLayout: ConstraintLayout
    ) {
        if (optionSelected) {
            if (constraintLayout.background == null) {
                textViewOption1.setTextColor(
                    ContextCompat.getColor(
                        binding.getRoot().context,
                        R.color.blue_600
                    )
                )
                // The selected look is a stroked 4dp rectangle tinted light blue with a blue
                // outline, and the label text is blue.
                constraintLayout.background = ContextCompat.getDrawable(itemView.context, R.drawable.b_rect_4dp_stroke_1dp)
                DrawableUtils.tintDrawable(
                    binding.getRoot().getContext(), constraintLayout.getBackground(), R.color.blue_100,
                    R.color.blue_600
                )
            }
        } else {
            if (constraintLayout.background != null) {
                textViewOption1.setTextColor(
                    ContextCompat.getColor(
                        binding.getRoot().context,
                        R.color.content_tertiary
                    )
                )
                // Clearing the background both removes the highlight and marks the option as
                // unselected for the next call.
                constraintLayout.background = null
            }
        }
    }

    /**
     * Reports the close both to the survey API and to the data lake, along with how long the card
     * was shown, then removes the card from the feed.
     */
    private fun closeSurvey(adapter: DiscussionFeedRecyclerViewAdapter) {
        // Both reports are sent before the card is removed. bindingAdapterPosition is read at
        // click time, so it reflects any shifts in the list since binding.
        sendActionToAPI("closed")
        trackSurveyCloseDataLake()
        adapter.removeItem(bindingAdapterPosition)
    }

    /**
     * Reports a submission, attaches the feedback text only when hasFeedback is true, and then
     * swaps the survey layout for the finish layout with a 250 ms decelerating transition.
     */
    private fun sendSurvey(answerId: Int, hasFeedback: Boolean) {
        sendActionToAPI("submitted")
        sendInfoToDataLake(
            answerId,
            if (hasFeedback) binding.feedbackEditText.text.toString() else null
        )

        // Show the finish view instead of the survey
        val constraintSet = ConstraintSet()
        // The parent layout is cloned because the survey and finish layouts are both its direct
        // children, so one ConstraintSet can toggle both.
        constraintSet.clone(binding.constraintLayoutParent)
        constraintSet.setVisibility(binding.constraintLayoutSurvey.id, View.GONE)
        constraintSet.setVisibility(binding.constraintLayoutFinish.id, View.VISIBLE)
        val transition: Transition = AutoTransition()
        transition.interpolator = DecelerateInterpolator()
        transition.duration = 250
        TransitionManager.beginDelayedTransition(binding.constraintLayoutParent, transition)
        constraintSet.applyTo(binding.constraintLayoutParent)
    }

    /**
     * Runs the request on the IO scheduler and delivers results on the main thread. Every callback
     * is empty, so responses and errors have no effect, and the Disposable is not kept.
     */
    private fun sendActionToAPI(action: String) {
        val requestBody = CustomerSurveyAction(action)
        ApiClientOAuthK.callSurveyAction(surveyID, requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<GeneralApiResponse> {
                override fun onSubscribe(d: Disposable) {
                    // not needed
                }

                override fun onNext(response: GeneralApiResponse) {
                    // not needed
                }

                override fun onError(e: Throwable) {
                    // not needed
                }

                override fun onComplete() {
                    // not needed
                }
            })
    }

    /**
     * Sends the bind time as a Date and the elapsed time from UtilsK.getCurrentDurationTime, both
     * derived from startTime. The feedback is null when none is attached.
     */
    private fun sendInfoToDataLake(answerId: Int, feedback: String?) {
        ApiClientDataLake.getInstance()
            .trackSurveySent(
                Date(startTime!!),
                UtilsK.getCurrentDurationTime(startTime!!),
                surveyID,
                answerId,
                feedback
            )
    }

    /**
     * Sends the same bind time and elapsed time as a submission, but with no answer or feedback.
     */
    private fun trackSurveyCloseDataLake() {
        ApiClientDataLake.getInstance()
            .trackSurveyClose(Date(startTime!!), UtilsK.getCurrentDurationTime(startTime!!), surveyID)
    }
}
