/*
 * Draws the footer under a question in a newsfeed, with its behaviour chosen by
 * NewsfeedContentType. setContent binds favoring and voting either in a read-only form for search
 * results or in an interactive form tied to the view holder. It then calls setAnswersButton, which
 * chooses between a help-now prompt, a best-answer badge and a document link. For document
 * questions on the detail screen, the help-now text becomes a link whose listener calls back into
 * the hosting QuestionDetailActivityK. A null content type takes the general branches throughout.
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
import de.gallenor.veed.databinding.ViewQuestionFooterBinding
import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.ui.activity.c_main.QuestionDetailActivityK
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentType
import de.gallenor.veed.ui.viewHolder.QuestionViewHolderK

class QuestionFooterViewK @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ViewQuestionFooterBinding

    init {
        val inflated = LayoutInflater.from(context).inflate(R.layout.view_question_footer, this, true)
        binding = ViewQuestionFooterBinding.bind(inflated)
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    fun setContent(questionItem: Question, questionViewHolder: QuestionViewHolderK, contentType: NewsfeedContentType?) {
        if (contentType == NewsfeedContentType.SEARCH_DISCUSSION) {
            binding.favoringView.visibility = View.GONE
            // Search results show votes through the disabled variant and hide favoring entirely.
            binding.customVotingComponentView.setDisabledContent(questionViewHolder, questionItem)
            binding.customVotingComponentView.visibility = View.VISIBLE
        } else {
            binding.favoringView.visibility = View.VISIBLE
            binding.favoringView.setContent(questionViewHolder, questionItem)
            binding.customVotingComponentView.visibility = View.VISIBLE
            // Passes null as the third argument of setContent.
            binding.customVotingComponentView.setContent(questionViewHolder, questionItem, null)
        }
        setAnswersButton(questionItem, contentType)
    }

    private fun setAnswersButton(questionItem: Question, newsfeedContentType: NewsfeedContentType?) {
        binding.answerCountTextView.text = Utils.formatNumber(questionItem.answersCount)
        // Every bind starts with the help-now view not clickable; only the document branch below
        // turns clicking back on.
        binding.helpNowTextView.isClickable = false

        if (newsfeedContentType == NewsfeedContentType.SEARCH_DISCUSSION) {
            binding.helpNowTextView.visibility = View.GONE
            binding.bestAnswerTextView.visibility = View.GONE
        } else if (newsfeedContentType == NewsfeedContentType.QUESTION_DETAIL &&
                   questionItem.questionType == Question.Type.document) {
            binding.bestAnswerTextView.visibility = View.GONE

            binding.helpNowTextView.isClickable = true
            // The label depends on whether the question has a marking, and setDetailCLickListener
            // applies the same check when picking the redirect.
            if (questionItem.hasMarking()) {
                binding.helpNowTextView.text = context.getString(R.string.to_document_mark)
            } else {
                binding.helpNowTextView.text = context.getString(R.string.to_document)
            }

            setDetailCLickListener(questionItem)
            binding.helpNowTextView.visibility = View.VISIBLE
        } else {
            // When answers exist, the help-now prompt is hidden. The best-answer badge appears
            // only in the listed feed types and only if the question is answered. For example,
            // MY_ANSWERS with an answered question shows it, while QUESTION_DETAIL or a null type
            // reaches the else case and hides it.
            if (questionItem.answersCount > 0) {
                binding.helpNowTextView.visibility = View.GONE

                when (newsfeedContentType) {
                    NewsfeedContentType.GENERAL,
                    NewsfeedContentType.MY_QUESTIONS,
                    NewsfeedContentType.MY_ANSWERS,
                    NewsfeedContentType.COURSE_DISCUSSION,
                    NewsfeedContentType.GROUP_DISCUSSION,
                    NewsfeedContentType.MY_DISCUSSIONS,
                    NewsfeedContentType.DOCUMENT_DISCUSSION -> {
                        if (questionItem.isAnswered) {
                            binding.bestAnswerTextView.visibility = View.VISIBLE
                        } else {
                            binding.bestAnswerTextView.visibility = View.GONE
                        }
                    }
                    else -> binding.bestAnswerTextView.visibility = View.GONE
                }
            } else {
                binding.bestAnswerTextView.visibility = View.GONE

                // With zero answers the prompt to help is shown in feeds but not on the detail
                // screen.
                if (newsfeedContentType != NewsfeedContentType.QUESTION_DETAIL) {
                    binding.helpNowTextView.visibility = View.VISIBLE
                } else {
                    binding.helpNowTextView.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Precondition: the view's context must be a QuestionDetailActivityK, or the cast fails when
     * clicked. Only the QUESTION_DETAIL document branch installs this listener.
     */
    private fun setDetailCLickListener(question: Question) {
        binding.helpNowTextView.setOnClickListener {
            // The progress indicator replaces the link while the redirect call runs. Both branches
            // then restore the link and stop the animation once that call returns.
            binding.helpNowTextView.visibility = View.INVISIBLE
            binding.loadingProgress.visibility = View.VISIBLE
            binding.loadingProgress.startAnimation()

            if (question.hasMarking()) {
                (context as QuestionDetailActivityK).redirectToDocumentMark()
                binding.loadingProgress.visibility = View.GONE
                binding.helpNowTextView.visibility = View.VISIBLE
                binding.loadingProgress.stopAnimation()
            } else {
                (context as QuestionDetailActivityK).redirectToDocument()
                binding.loadingProgress.visibility = View.GONE
                binding.helpNowTextView.visibility = View.VISIBLE
                binding.loadingProgress.stopAnimation()
            }
        }
    }
}
