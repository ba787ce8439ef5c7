/*
 * Draws the footer under an item in a list of shared content, choosing which child views are
 * visible for the kind of item given. The question overload shows the favoring and voting
 * components with their disabled content, then hands off to setAnswersButton. That method sets the
 * answer, best-answer, poll and attachment indicators and ends by wiring the detail link. The
 * notification overload hides all of these and shows only the sponsored row, when asked to. Both
 * paths set the visibility of the same views, so one instance can be rebound from a question to a
 * notification, or back, without leftover state.
 */
package de.gallenor.veed.ui.view.itemFooter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import de.gallenor.veed.R
import de.gallenor.veed.core.Utils
import de.gallenor.veed.databinding.ViewQuestionFooterMyStudydriveContentBinding
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.notification.Notification
import de.gallenor.veed.entities.question.Question

import org.greenrobot.eventbus.EventBus

class QuestionFooterMyStudydriveContentViewK @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned once in init and holds the child views of the inflated layout.
     */
    private val binding: ViewQuestionFooterMyStudydriveContentBinding

    init {
        // With attachToRoot set to true, inflate returns this view itself, so the binding is made
        // over this view's own children.
        val inflated = LayoutInflater.from(context).inflate(R.layout.view_question_footer_my_studydrive_content, this, true)
        binding = ViewQuestionFooterMyStudydriveContentBinding.bind(inflated)
        // Assumes a LinearLayout parent: the footer fills the parent's width and its height wraps
        // its content.
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    fun setContent(questionItem: Question) {
        binding.favoringView.visibility = View.VISIBLE
        binding.favoringView.setContentAndDisable(questionItem)
        binding.customVotingComponentView.visibility = View.VISIBLE
        binding.customVotingComponentView.setContentAndDisable(questionItem)

        setAnswersButton(questionItem)
    }

    /**
     * Notification items have no votes, answers or attachments, so every question indicator is
     * hidden and only the sponsored row may appear.
     */
    fun setContent(notification: Notification, showSponsored: Boolean) {
        binding.favoringView.visibility = View.GONE
        binding.customVotingComponentView.visibility = View.GONE
        binding.bestAnswerTextView.visibility = View.GONE
        binding.pollImageView.visibility = View.GONE
        binding.attachmentCountLinearLayout.visibility = View.GONE
        binding.openDetailedViewTextView.visibility = View.GONE
        binding.answerCountLinearLayout.visibility = View.GONE

        if (showSponsored) {
            binding.textViewSponsored.text = notification.sponsoredLabel
            binding.constraintLayoutSponsoredDown.visibility = View.VISIBLE
        } else {
            binding.constraintLayoutSponsoredDown.visibility = View.GONE
        }
    }

    private fun setAnswersButton(questionItem: Question) {
        // The sponsored row is used only by the notification path, so it is hidden for questions.
        binding.constraintLayoutSponsoredDown.visibility = View.GONE

        binding.answerCountLinearLayout.visibility = View.VISIBLE
        binding.answerCountTextView.text = Utils.formatNumber(questionItem.answersCount)

        if (questionItem.isAnswered()) {
            binding.bestAnswerTextView.visibility = View.VISIBLE
        } else {
            binding.bestAnswerTextView.visibility = View.GONE
        }

        if (questionItem.hasPoll()) {
            binding.pollImageView.visibility = View.VISIBLE
        } else {
            binding.pollImageView.visibility = View.GONE
        }

        // For example, three files show the text "3", while an empty list hides the whole
        // attachment row.
        if (questionItem.files.size > 0) {
            binding.attachmentCountLinearLayout.visibility = View.VISIBLE
            binding.attachmentCountTextView.text = "" + questionItem.files.size
        } else {
            binding.attachmentCountLinearLayout.visibility = View.GONE
        }

        // The detail link is always shown on the question path, and each bind replaces its
        // listener so that the listener uses the latest question.
        setDetailCLickListener(questionItem)
    }

    private fun setDetailCLickListener(question: Question) {
        binding.openDetailedViewTextView.visibility = View.VISIBLE
        binding.openDetailedViewTextView.setOnClickListener {
            // This view does not open the detail screen itself. Subscribers on the default
            // EventBus receive this key with the question id and the name of its type enum.
            val event = MessageEvent(
                "SHARE_MY_STD_CONTENT_OPEN_QUESTION_DETAIL",
                question.id,
                question.questionType.name
            )
            EventBus.getDefault().post(event)
        }
    }
}
