/*
 * Shows the footer under a question in a feed: the live favoring and voting components, the answer
 * count, and one call-to-action button. That button's label, tint and click action depend on the
 * FeedContentType and on the question's type, marking, answer count and answered state. Inflation
 * may be asynchronous. When OkLayoutInflater.createAsync is set, a placeholder is shown and
 * binding stays null until the callback runs. setContent always stores its arguments first, so the
 * callback can replay the last call. A click either scrolls an open document detail to the
 * question's annotation or navigates to DocumentDetailFragment through NavigationFeedActivityK.
 */
package de.gallenor.veed.community_content.ui.view.itemFooter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.ViewQuestionFooterBinding
import de.gallenor.veed.core.NavigationStack
import de.gallenor.veed.core.OkLayoutInflater
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.module_provider.community_content.DocumentDetailFragmentProvider
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.helper.newsfeed.Navigation

import java.util.Locale

class QuestionFooterView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    /**
     * Lazy, so the inflater object is created only on the asynchronous path that uses it.
     */
    private val okLayoutInflater: OkLayoutInflater by lazy {
        OkLayoutInflater(this)
    }

    /**
     * Null until inflation finishes. bindingInitialized is the gate setContent checks before
     * touching any child view.
     */
    private var binding: ViewQuestionFooterBinding? = null
    private var bindingInitialized = false

    /**
     * Last arguments passed to setContent, kept so the asynchronous inflation callback can apply
     * them once the layout exists.
     */
    private var question: Question? = null
    private var feedContentType: FeedContentType? = null

    init {
        if (OkLayoutInflater.createAsync) {
            // placeholder container until the footer layout is inflated asynchronously
            LayoutInflater.from(context)
                .inflate(R.layout.view_async_question_footer_container, this, true)
            // The callback drops the placeholder and appends the real layout (index -1 adds at the
            // end). It binds the layout, then replays the stored question, if setContent was
            // called before inflation completed.
            okLayoutInflater.inflate(R.layout.view_question_footer, this) { view ->
                this.removeAllViews()
                this.addView(view, -1)

                binding = ViewQuestionFooterBinding.bind(view)
                bindingInitialized = true

                question?.let {
                    setContent(it, feedContentType)
                }
            }
        } else {
            // The synchronous path binds immediately, so no replay is needed.
            val view = LayoutInflater.from(context).inflate(R.layout.view_question_footer, this, true)

            binding = ViewQuestionFooterBinding.bind(view)
            bindingInitialized = true
        }
    }

    fun setContent(questionItem: Question, feedContentType: FeedContentType?) {
        question = questionItem
        this.feedContentType = feedContentType

        // Returning here is not a lost update, because question and feedContentType were stored
        // above for the callback to replay.
        if (!bindingInitialized) {
            return
        }

        binding?.favoringView?.visibility = VISIBLE
        binding?.favoringView?.setContent(questionItem)

        binding?.customVotingComponentView?.visibility = VISIBLE
        binding?.customVotingComponentView?.setContent(questionItem, null)

        setAnswersButton(questionItem, feedContentType)
    }

    private fun setAnswersButton(question: Question, type: FeedContentType?) {

        binding?.answerCountTextView?.text = UtilsK.formatNumber(question.answersCount)
        // Clearing the listener and clickability first stops a reused view from keeping an earlier
        // question's navigation. Only the two document branches below set a new listener, and on
        // Android setting a listener makes the view clickable again.
        binding?.ctaLoadingButtonView?.setOnClickListener(null)
        binding?.ctaLoadingButtonView?.isClickable = false

        // The first matching branch wins. For QUESTION_DETAIL with a document question, the label
        // is to_document_mark if a marking exists and to_document otherwise. For
        // DOCUMENT_DISCUSSION without a marking but with 2 answers, the first two branches fail
        // and the answered check below decides.
        if(type == FeedContentType.QUESTION_DETAIL && question.questionType == Question.Type.document){
            if(question.hasMarking())
                binding?.ctaLoadingButtonView?.setButtonTextAndTint(context.getString(R.string.to_document_mark).uppercase(Locale.ROOT), de.gallenor.veed.R.color.yellow_500)
            else
                binding?.ctaLoadingButtonView?.setButtonTextAndTint(context.getString(R.string.to_document).uppercase(Locale.ROOT), de.gallenor.veed.R.color.yellow_500)
            setDetailCLickListener(question)
            binding?.ctaLoadingButtonView?.visibility = VISIBLE
        } else if (type == FeedContentType.DOCUMENT_DISCUSSION && question.hasMarking()) {
            binding?.ctaLoadingButtonView?.setButtonTextAndTint(context.getString(R.string.to_document_mark).uppercase(Locale.ROOT), de.gallenor.veed.R.color.yellow_500)
            setDetailCLickListener(question)
            binding?.ctaLoadingButtonView?.visibility = VISIBLE
        } else if (question.answersCount > 0) {
            // The listed feed types show the green best-answer label only when the question is
            // answered. QUESTION_DETAIL, other types and null hide the button here. This label
            // gets no click listener.
            when(type) {
                FeedContentType.GENERAL,
                FeedContentType.MY_QUESTIONS,
                FeedContentType.MY_ANSWERS,
                FeedContentType.COURSE_DISCUSSION,
                FeedContentType.GROUP_DISCUSSION,
                FeedContentType.MY_DISCUSSIONS,
                FeedContentType.DOCUMENT_DISCUSSION -> {
                    if(question.isAnswered) {
                        binding?.ctaLoadingButtonView?.setButtonTextAndTint(context.getString(R.string.best_answer_mark).uppercase(Locale.ROOT), de.gallenor.veed.R.color.green_600)
                        binding?.ctaLoadingButtonView?.visibility = VISIBLE
                    } else {
                        binding?.ctaLoadingButtonView?.visibility = GONE
                    }
                }
                else -> binding?.ctaLoadingButtonView?.visibility = GONE
            }
        } else {
            // With zero answers, every type except QUESTION_DETAIL shows the unanswered label,
            // null included. For example, a null type with 0 answers shows the button in yellow,
            // still without a click action.
            if(type != FeedContentType.QUESTION_DETAIL){
                binding?.ctaLoadingButtonView?.setButtonTextAndTint(context.getString(de.gallenor.veed.R.string.unanswered_post_action_label).uppercase(Locale.ROOT), de.gallenor.veed.R.color.yellow_500)
                binding?.ctaLoadingButtonView?.visibility = VISIBLE
            } else {
                binding?.ctaLoadingButtonView?.visibility = GONE
            }
        }
    }

    /**
     * The handler turns loading on, performs the scroll or navigation synchronously, then turns
     * loading off within the same click.
     */
    private fun setDetailCLickListener(question: Question){
        binding?.ctaLoadingButtonView?.setOnClickListener {
            binding?.ctaLoadingButtonView?.setLoading(true)
            if(question.hasMarking()){
                if(context is NavigationFeedActivityK) {
                    // NavigationStack.firstItem is a pair whose second part has a class path. When
                    // that path names DocumentDetailFragment, the handler scrolls that fragment to
                    // the annotation with this question's id instead of opening a new screen.
                    val firstItem = NavigationStack.firstItem
                    if(firstItem != null && firstItem.second?.aClassPath == "de.gallenor.veed.community_content.ui.fragment.document.DocumentDetailFragment")
                        (context as NavigationFeedActivityK).fragmentInterface?.scrollToAnnotation(question.id, false)
                    else {
                        // Otherwise it opens DocumentDetailFragment with the file id and filename.
                        // It also passes the bundle built from the question id by
                        // DocumentDetailFragmentProvider.
                        val bundle = DocumentDetailFragmentProvider.getDataMap(question.id)
                        (context as NavigationFeedActivityK).navigateTo(
                            Navigation.Destination.ACTIVITY_FRAGMENT,
                            ContentSource(
                                "de.gallenor.veed.community_content.ui.fragment.document.DocumentDetailFragment",
                                question.fileId,
                                "",
                                question.filename,
                                bundle
                            ), false
                        )
                    }
                }
            } else {
                // Questions without a marking navigate with only the file id and filename and no
                // bundle. A context that is not a NavigationFeedActivityK makes the click do
                // nothing beyond toggling loading.
                if(context is NavigationFeedActivityK)
                    (context as NavigationFeedActivityK).navigateTo(
                        Navigation.Destination.ACTIVITY_FRAGMENT,
                        ContentSource(
                            "de.gallenor.veed.community_content.ui.fragment.document.DocumentDetailFragment",
                            question.fileId,
                            question.filename
                        ), false
                    )
            }
            binding?.ctaLoadingButtonView?.setLoading(false)
        }
    }
}
