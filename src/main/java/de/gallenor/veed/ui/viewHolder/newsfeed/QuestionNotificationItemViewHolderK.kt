/*
 * Renders one question card in a discussion feed on top of the base question view holder, adding
 * pinning, search highlighting, a link to a document mark, share, report and mute actions. The
 * overridden set methods fill the card. setQuestionHeader stores the question and builds
 * moreOptionsCallback, which the long-click handler hands to the options bottom sheet, so a
 * question must be bound before the card is clicked or long-clicked. Choosing an option in that
 * sheet runs the callback, which may call the API and then rebuild the sheet from the updated
 * question. A sticky CreatePostEvent that matches the bound question tints the card, scrolls to it
 * and fades the tint back after five seconds.
 */
package de.gallenor.veed.ui.viewHolder.newsfeed

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth as ApiClient
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.community_content.entities.ReportObject
import de.gallenor.veed.entities.eventbus.CreatePostEvent
import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.activity.c_main.DocumentDetailActivityK
import de.gallenor.veed.community_content.ui.adapter.newsfeed.DiscussionFeedRecyclerViewAdapter
import de.gallenor.veed.ui.dialogBuilder.MoreOptionsBuilder
import de.gallenor.veed.community_content.ui.dialogBuilder.ReportFeedElementBuilder
import de.gallenor.veed.ui.fragment.MoreOptionsBottomSheetFragment
import de.gallenor.veed.community_content.ui.fragment.ReportFeedElementBottomSheetFragment
import de.gallenor.veed.ui.helper.UiUtils
import de.gallenor.veed.ui.helper.newsfeed.MoreOptionsType
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentType
import de.gallenor.veed.ui.viewHolder.QuestionViewHolderK
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import retrofit2.HttpException

/**
 * The editable and preview flags are copied into inherited fields. In preview mode the card's
 * click listener is cleared, so the card does not open the discussion.
 */
class QuestionNotificationItemViewHolderK(adapter: DiscussionFeedRecyclerViewAdapter, itemView: View, viewPool: RecyclerView.RecycledViewPool,
                                          pollViewPool: RecyclerView.RecycledViewPool, embeddedLinksViewPool: RecyclerView.RecycledViewPool,
                                          isPreview: Boolean, editable: Boolean) : QuestionViewHolderK(adapter,itemView, viewPool, pollViewPool, embeddedLinksViewPool) {

    /**
     * Set by setQuestionHeader and by updatePostOptionChooserDialog. The click handlers
     * force-unwrap it, so a click before the first bind throws.
     */
    private var questionItem: Question? = null
    /**
     * Used to open the discussion view and to scroll to this card while it is highlighted.
     */
    private var parentAdapter: DiscussionFeedRecyclerViewAdapter? = null
    /**
     * The most recently created options sheet. It is kept so that a second long click is ignored
     * while the sheet is added, and so the callback can dismiss it.
     */
    private var moreOptionsBottomSheetFragment: MoreOptionsBottomSheetFragment? = null
    private var moreOptionsBuilder: MoreOptionsBuilder? = null
    private var reportFeedElementBottomSheetFragment: ReportFeedElementBottomSheetFragment? = null
    private var contentType: NewsfeedContentType? = null
    /**
     * Rebuilt on every header bind so that its mute branch captures the question currently shown.
     */
    private var moreOptionsCallback: SingleObserver<MoreOptionsType>? = null

    init {
        isEditable = editable
        this.isPreview = isPreview
        parentAdapter = adapter

        // the cardView is only an wrapper around the actual content
        // when clicking there it should open the corresponding discussion view
        binding.cardViewWrapper.setOnClickListener { if(!questionItem?.isInappropriateContent!!) {
            parentAdapter?.openDiscussionViewHolder(questionItem?.id!!, questionItem?.questionType?.name)
        } }

        // on long click open the more options
        binding.cardViewWrapper.isLongClickable = true
        // A new builder is made from the current question on each long click, so the options
        // reflect its latest reported and muted state. Returning true consumes the event, so the
        // plain click listener does not also fire.
        binding.cardViewWrapper.setOnLongClickListener { v: View? ->
            moreOptionsBuilder = MoreOptionsBuilder(questionItem, false)
            createMoreOptionsDialogFragment(moreOptionsBuilder!!)
            true
        }

        // Only the plain click listener is removed; the long click that opens the options stays
        // active.
        if (isPreview) {
            removeCLickListeners()
        }
    }

    override protected fun setQuestionHeader(questionItem: Question?, contentType: NewsfeedContentType?) {
        if(contentType == null) {
            this.contentType = NewsfeedContentType.NONE
        }
        this.questionItem = questionItem
        this.contentType = contentType
        // The question is force-unwrapped here, so binding a null question throws before any
        // options are set up.
        extendedQuestionHeader.setData(questionItem!!, contentType, isPreview)
        // Must run on every bind, because the callback captures the question passed in.
        setupMoreOptions(questionItem!!)
    }

    override protected fun setQuestionText(questionItem: Question?, contentType: NewsfeedContentType?) {
        // Search results show the full text. When the search marked the "text" field as a hit, the
        // matches are highlighted; otherwise the text is shown with hyperlinks. All other feeds
        // cap the text at six lines.
        if(contentType === NewsfeedContentType.SEARCH_DISCUSSION) {
            if(questionItem?.highlightFields?.contains("text") == true) {
                textViewNotificationItemText.maxLines = Integer.MAX_VALUE
                highlightAndSetSearchText()
                binding.buttonViewMoreText.visibility = View.GONE
            } else {
                textViewNotificationItemText.maxLines = Integer.MAX_VALUE
                textViewNotificationItemText.text = UiUtils.computeTextWithHyperlinks(itemView.context, questionItem?.text, true)
                binding.buttonViewMoreText.visibility = View.GONE
            }
        } else {
            textViewNotificationItemText.maxLines = 6
            textViewNotificationItemText.text = UiUtils.computeTextWithHyperlinks(itemView.context, questionItem?.text, true)
        }
        // The overflow result is cached on the question. A question measured earlier as
        // overflowing shows the button at once, without waiting for a new layout pass.
        if (questionItem?.textHasLineOverFlow()!!) {
            binding.buttonViewMoreText.visibility = View.VISIBLE
        } else {
            // check directly if the layout is already set up, otherwise wait for it
            if (textViewNotificationItemText.isLaidOut) {
                checkLineOverflow()
            } else {
                // The button stays hidden until the text is measured, so a recycled holder does
                // not keep the previous question's button.
                binding.buttonViewMoreText.visibility = View.GONE
                // wait for the layout to finish and then check if there is an line overflow
                val vto = textViewNotificationItemText.viewTreeObserver
                if (vto != null) {
                    // The listener removes itself after its first call. Without that, every later
                    // layout pass would measure again and reset the cached flag.
                    vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            checkLineOverflow()

                            // remove the observer so the check only runs once
                            val observer = textViewNotificationItemText.viewTreeObserver
                            if (observer != null) {
                                observer.removeOnGlobalLayoutListener(this)
                            }
                        }
                    })
                }

            }
        }
        textViewNotificationItemText.visibility = View.VISIBLE
    }

    override fun setQuestionContent(questionItem: Question, contentType: NewsfeedContentType?, position: Int) {
        // The base content is bound first. The settings below then override the stroke, document
        // link and view-more button for this card type.
        super.setQuestionContent(questionItem, contentType, position)
        // Only course and group discussions outline pinned questions, with a 2dp stroke converted
        // to pixels. The stroke is reset to 0 in every other case because the holder is reused for
        // unpinned cards.
        if(questionItem.isPinned && (contentType === NewsfeedContentType.COURSE_DISCUSSION || contentType === NewsfeedContentType.GROUP_DISCUSSION)) {
            binding.cardViewWrapper.strokeWidth = UiUtils.convertDpToPixel(2f, binding.root.context).toInt()
            binding.cardViewWrapper.setStrokeColor(ContextCompat.getColor(binding.root.context, R.color.blue_300))
        } else {
            binding.cardViewWrapper.strokeWidth = 0
        }
        // A match needs a question event whose postId and type name both equal this question's.
        // For example, an event for post 42 of type X does not highlight question 42 of any other
        // type.
        if (EventBus.getDefault().getStickyEvent(CreatePostEvent::class.java) != null) {
            val event: CreatePostEvent = EventBus.getDefault().getStickyEvent(CreatePostEvent::class.java)
            if (event.isQuestion) {
                if (event.postId == questionItem.id && event.type == questionItem.questionType.name) {
                    highlightQuestion()
                }
            }
        }

        // The jump to the document is offered only in document discussions, and only for questions
        // with a marked area.
        if (contentType === NewsfeedContentType.DOCUMENT_DISCUSSION) {
            if (questionItem.hasMarkedArea()) {
                binding.toDocumentContextTextView.text = binding.getRoot().getContext().getString(R.string.to_document_mark)
                binding.toDocumentContextFrameLayout.visibility = View.VISIBLE
            } else {
                binding.toDocumentContextFrameLayout.visibility = View.GONE
            }
        } else {
            binding.toDocumentContextFrameLayout.visibility = View.GONE
        }
        // The progress indicator is swapped in, the activity scrolls to the annotation, and the
        // text is swapped back, all within this one click call. The listener is set again on each
        // bind so it captures the current question.
        binding.toDocumentContextFrameLayout.setOnClickListener( {
            binding.toDocumentContextTextView.visibility = View.INVISIBLE
            binding.loadingProgress.visibility = View.VISIBLE
            binding.loadingProgress.startAnimation()

            val context = binding.getRoot().getContext()
            if (context is DocumentDetailActivityK) {
                (context as DocumentDetailActivityK).scrollToAnnotation(questionItem.id, false)
            }

            binding.loadingProgress.visibility = View.GONE
            binding.toDocumentContextTextView.visibility = View.VISIBLE
            binding.loadingProgress.stopAnimation()
        })

        // Final visibility of the view-more button is taken from the flag cached on the question.
        if (questionItem.textHasLineOverFlow()) {
            binding.buttonViewMoreText.visibility = View.VISIBLE
        } else {
            binding.buttonViewMoreText.visibility = View.GONE
        }
    }

    private fun setupMoreOptions(question:Question) {
        moreOptionsCallback = object : SingleObserver<MoreOptionsType> {
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(moreOptionsType: MoreOptionsType) {
                when (moreOptionsType) {
                    MoreOptionsType.SHARE -> {
                        // Logs a share analytics event with the content type and the question id,
                        // then opens a system chooser with the subject, and with the body followed
                        // by the share link.
                        val bundle = Bundle()
                        bundle.putString("content_type", "question")
                        bundle.putString("item_id", questionItem?.id.toString())
                        AppController.getInstance().logFirebaseEvent(itemView.context, "share", bundle)

                        // share
                        val sharingIntent = Intent(Intent.ACTION_SEND)
                        sharingIntent.type = "text/plain"
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, questionItem?.emailSubject)
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, "${questionItem?.emailBody} ${questionItem?.shareLink}".trimIndent())
                        itemView.context.startActivity(Intent.createChooser(sharingIntent, itemView.context.getString(R.string.share_post_heading)))
                    }
                    MoreOptionsType.REPORT -> {
                        // Reporting is allowed only for a signed-in, verified user. Any other user
                        // gets a snackbar, shown through the hosting activity cast to
                        // ExtendedAppCompatActivity.
                        if(AppDataHolder.getInstance().selfUser != null  && AppDataHolder.getInstance().selfUser.isVerified) {
                            reportQuestion(questionItem!!)
                        } else {
                            (itemView.context as ExtendedAppCompatActivity).showSnackBar(itemView.context.getString(R.string.verify_user_report_block), Snackbar.LENGTH_SHORT);
                        }
                    }
                    // Both options use the same toggle call. On success the local muted flag is
                    // flipped and the sheet is rebuilt, so the next opening offers the opposite
                    // choice. Errors are ignored.
                    MoreOptionsType.DEACTIVATE_NOTIFICATIONS, MoreOptionsType.ACTIVATE_NOTIFICATIONS -> {
                        ApiClient.getInstance().toggleQuestionMute(question.questionType.name, question.id, object: SingleObserver<Any> {
                            override fun onError(e: Throwable) {
                            }

                            override fun onSubscribe(d: Disposable) {}
                            override fun onSuccess(o:Any) {
                                question.setIsMuted(!question.isMuted)
                                updatePostOptionChooserDialog(question)
                            }

                        })
                    }
                    else -> {}
                }
                // Runs after every option. Dismissing while allowing state loss avoids a crash if
                // the state was already saved, and an exception from a detached fragment is
                // swallowed.
                if (moreOptionsBottomSheetFragment != null) {
                    try {
                        moreOptionsBottomSheetFragment?.dismissAllowingStateLoss()
                    } catch (e: Exception) {
                        // fragment was not anymore attached
                    }
                }
            }

            override fun onError(e: Throwable) {}
        }
    }

    /**
     * create the more options dialog fragment and immediately show it
     *
     * @param moreOptionsBuilder the builder for the more options dialog
     */
    fun createMoreOptionsDialogFragment(moreOptionsBuilder: MoreOptionsBuilder) {
        // Prevents a second sheet while one is already shown.
        if(moreOptionsBottomSheetFragment?.isAdded == true )
            return
        val bundle = Bundle()
        // The sheet receives the option types from the builder and the shared callback. Its
        // arguments bundle is empty.
        moreOptionsBottomSheetFragment = MoreOptionsBottomSheetFragment(moreOptionsBuilder.typesToAdd, moreOptionsCallback)

        moreOptionsBottomSheetFragment?.arguments = bundle
        moreOptionsBottomSheetFragment?.let {
            (itemView.context as ExtendedAppCompatActivity).supportFragmentManager.let { it1 ->
                it.show(it1, moreOptionsBottomSheetFragment?.tag)
            }
        }
        (itemView.context as ExtendedAppCompatActivity).supportFragmentManager.executePendingTransactions()
    }

    /**
     * this method is called after the user reported the question or toggled its notifications
     *
     * @param questionItem the question on which the option was applied
     */
    fun updatePostOptionChooserDialog(questionItem: Question?) {
        // Builds a new sheet from the updated flags but does not show it. Its isAdded is false, so
        // the next long click is not blocked.
        this.questionItem = questionItem
        moreOptionsBuilder = MoreOptionsBuilder(questionItem, false)
        moreOptionsBottomSheetFragment = MoreOptionsBottomSheetFragment(moreOptionsBuilder!!.typesToAdd, moreOptionsCallback)
        val bundle = Bundle()
        moreOptionsBottomSheetFragment?.arguments = bundle
    }

    /**
     * Works in two stages. The report sheet emits a ReportObject, which is then sent to the API.
     * On success the question is marked as reported locally and the options are rebuilt.
     */
    private fun reportQuestion(question: Question) {
        val observer: SingleObserver<ReportObject> = object : SingleObserver<ReportObject> {
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(reportObject: ReportObject) {
                ApiClient.getInstance().reportQuestion(question.questionType.name, question.id, reportObject, object : SingleObserver<Any> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onSuccess(o: Any) {
                        question.setUserReported(true)
                        updatePostOptionChooserDialog(question)
                    }

                    // Only HTTP errors other than 403 show the default error dialog, and only when
                    // no maintenance dialog is showing. Other failures are silent.
                    override fun onError(e: Throwable) {
                        if (e is HttpException) {
                            if (e.code() != 403) { // forbidden
                                if (!AppDataHolder.getInstance().showsMaintenanceDialog()) {
                                    UiUtils.createDefaultErrorDialog(itemView.context).show()
                                }
                            }
                        }
                    }
                })
            }

            override fun onError(e: Throwable) {}
        }

        reportFeedElementBottomSheetFragment = ReportFeedElementBottomSheetFragment(ReportFeedElementBuilder.Type.REPORT_QUESTION, observer)
        if (reportFeedElementBottomSheetFragment?.isAdded== true)
            return
        // Shows the report sheet through the activity's fragment manager and commits the show at
        // once, as in createMoreOptionsDialogFragment.
        val bundle = Bundle()
        reportFeedElementBottomSheetFragment?.arguments = bundle
        reportFeedElementBottomSheetFragment?.let {
            (itemView.context as ExtendedAppCompatActivity).supportFragmentManager.let { it1 ->
                it.show(it1, reportFeedElementBottomSheetFragment?.tag)
            }
        }
        (itemView.context as ExtendedAppCompatActivity).supportFragmentManager.executePendingTransactions()
    }

    /**
     * check if there is an line overflow of the question text view
     */
    private fun checkLineOverflow() {
        // Reaching the limit counts as overflow. With maxLines 6, text of exactly six lines shows
        // the button. With the search limit of Integer.MAX_VALUE, this is practically never true.
        // The result is cached on the question for later binds.
        if (textViewNotificationItemText.lineCount >= textViewNotificationItemText.maxLines) {
            questionItem?.setTextHasLineOverFlow(true)
            binding.buttonViewMoreText.visibility = View.VISIBLE
        } else {
            questionItem?.setTextHasLineOverFlow(false)
            binding.buttonViewMoreText.visibility = View.GONE
        }
    }

    private fun highlightAndSetSearchText() {
        // The lowercase copy is used only for matching. Each newline is replaced by a single
        // space, so positions stay aligned with the original text on which the spans are set.
        var text = questionItem?.text?.toLowerCase()?.replace("\\n".toRegex(), " ")

        val searchTerm = AppDataHolder.getInstance().getGlobalSearchFilter().searchTerm
        val searchPattern = searchTerm.toLowerCase()
        var startIndexOfLink = text!!.indexOf(searchPattern)
        if (startIndexOfLink >= 0) {
            val spannableString = SpannableString(questionItem?.text)
            // Finds each non-overlapping match, because the next search starts at the end of the
            // previous one. For example, with the term "ab" in "abab ab", spans are set at 0–2,
            // 2–4 and 5–7, each with a primary foreground and a highlight background.
            while (startIndexOfLink >= 0) {
                val temp = startIndexOfLink + searchPattern.length
                spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(itemView.context, R.color.primary)), startIndexOfLink, temp, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(BackgroundColorSpan(ContextCompat.getColor(itemView.context, R.color.highlight_color)), startIndexOfLink, temp, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                startIndexOfLink = text!!.indexOf(searchPattern, temp)
            }
            textViewNotificationItemText.text = spannableString
        } else {
            // With no match, the text falls back to six lines of plain text without hyperlink
            // processing.
            textViewNotificationItemText.maxLines = 6
            textViewNotificationItemText.text = questionItem?.text
        }
    }

    /**
     * Removes the click listeners if the preview feature is enabled
     */
    private fun removeCLickListeners() {
        binding.cardViewWrapper.setOnClickListener(null)
    }

    /**
     * Highlight the question that matches the pending CreatePostEvent
     */
    private fun highlightQuestion() {
        // The holder is kept out of recycling so that the highlight stays on this question while
        // the delayed actions run.
        setIsRecyclable(false)
        binding.cardViewWrapper.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(itemView.context, R.color.card_highlight))
        Handler(Looper.getMainLooper()).postDelayed({
            // After 500 ms the adapter scrolls to this card's current position.
            parentAdapter?.scrollToItemPosition(adapterPosition)
        }, 500)
        Handler(Looper.getMainLooper()).postDelayed({
            // After five seconds the sticky event is removed, so the question is highlighted only
            // once. The tint then fades to the surface color over 300 ms, and the holder becomes
            // recyclable again.
            if (EventBus.getDefault().getStickyEvent(CreatePostEvent::class.java) != null) {
                EventBus.getDefault().removeStickyEvent(CreatePostEvent::class.java)
            }

            // fade the highlight back to the surface color
            val colorFrom = ContextCompat.getColor(itemView.context, R.color.card_highlight)
            val colorTo = ContextCompat.getColor(itemView.context, R.color.surface)
            val colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo)
            colorAnimation.duration = 300
            colorAnimation.addUpdateListener { animator: ValueAnimator ->
                val colorTransition = animator.animatedValue as Int
                binding.cardViewWrapper.backgroundTintList = ColorStateList.valueOf(colorTransition)
            }
            colorAnimation.start()
            setIsRecyclable(true)
        }, 5000)
    }
}
