/*
 * Shows a read-only footer for a question: the favoring and voting components in their disabled
 * form, the answer count, a best-answer badge, a poll icon, an attachment count and, on request, a
 * detail link. setContent is the single entry point. It fills the favoring and voting views, then
 * calls setAnswersButton, which calls setDetailCLickListener last. Clicking the detail link posts
 * a tagged MessageEvent on the default EventBus. The event carries the question's id and type
 * name, and this view does not navigate itself.
 */
package de.gallenor.veed.community_content.ui.view.itemFooter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.ViewQuestionFooterMyStudydriveContentBinding
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.ui.helper.DrawableUtils

import org.greenrobot.eventbus.EventBus

class QuestionFooterMyStudydriveContentView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    /**
     * Inflation attaches the layout to this view as its root during construction, so every bound
     * child exists before setContent is first called.
     */
    private val binding = ViewQuestionFooterMyStudydriveContentBinding.bind(
        LayoutInflater.from(context)
            .inflate(R.layout.view_question_footer_my_studydrive_content, this, true)
    )

    init {
        // ViewGroup.addView(child) keeps a child's existing params, so a parent that adds this
        // view without its own params gets full width and wrapped height.
        this.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
    }

    fun setContent(questionItem: Question, showDetail: Boolean) {
        binding.favoringView.visibility = VISIBLE
        binding.favoringView.setContentAndDisable(questionItem)

        binding.customVotingComponentView.visibility = VISIBLE
        binding.customVotingComponentView.setContentAndDisable(questionItem)

        setAnswersButton(questionItem, showDetail)
    }

    private fun setAnswersButton(question: Question, showDetail: Boolean) {
        binding.answerCountTextView.text = UtilsK.formatNumber(question.answersCount)

        // Every toggle below sets visibility in both branches, so a reused view never shows a
        // badge, icon or count left over from an earlier question.
        if (question.isAnswered) {
            DrawableUtils.tintDrawable(
                binding.root.context, binding.bestAnswerTextView.background,
                android.R.color.transparent, de.gallenor.veed.R.color.green_600
            )
            binding.bestAnswerTextView.visibility = VISIBLE
        } else {
            binding.bestAnswerTextView.visibility = GONE
        }

        if (question.hasPoll()) {
            binding.pollImageView.visibility = VISIBLE
        } else {
            binding.pollImageView.visibility = GONE
        }

        // A question with three files shows the row with "3", and an empty file list hides the
        // whole row.
        if (question.files.size > 0) {
            binding.attachmentCountLinearLayout.visibility = VISIBLE
            binding.attachmentCountTextView.text = "" + question.files.size
        } else {
            binding.attachmentCountLinearLayout.visibility = GONE
        }

        setDetailCLickListener(question, showDetail)
    }

    private fun setDetailCLickListener(question: Question, showDetail: Boolean) {
        if (showDetail) {
            DrawableUtils.tintDrawable(
                binding.root.context, binding.openDetailedViewTextView.background,
                android.R.color.transparent, de.gallenor.veed.R.color.blue_600
            )
            binding.openDetailedViewTextView.visibility = VISIBLE

            // The listener captures this question, so a later call with showDetail true replaces
            // it with one for the new question.
            binding.openDetailedViewTextView.setOnClickListener {
                EventBus.getDefault()
                    .post(
                        MessageEvent(
                            "SHARE_MY_STD_CONTENT_OPEN_QUESTION_DETAIL",
                            question.id, question.questionType.name
                        )
                    )
            }
        } else {
            binding.openDetailedViewTextView.visibility = GONE
        }
    }
}
