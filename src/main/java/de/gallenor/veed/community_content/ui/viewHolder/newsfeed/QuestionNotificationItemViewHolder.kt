/*
 * Binds one question notification card in a discussion feed on top of QuestionViewHolder, adding
 * tap, long-press and options handling. setQuestionHeader stores the bound Question and builds
 * moreOptionsCallback. The long-press handler relies on both to show a
 * MoreOptionsBottomSheetFragmentK. Chosen options (report, mute toggle, share) come back through
 * that callback, which updates the Question and refreshes the option list. Text overflow is
 * measured once per Question and cached on it, and newly created questions get a highlight tint
 * that fades to the surface colour after a delay.
 */
package de.gallenor.veed.community_content.ui.viewHolder.newsfeed

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Layout
import android.text.util.Linkify
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.community_content.ui.adapter.newsfeed.DiscussionFeedRecyclerViewAdapter
import de.gallenor.veed.community_content.ui.fragment.GroupPreviewBottomSheetFragment
import de.gallenor.veed.community_content.ui.viewHolder.question.QuestionViewHolder
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.popup.MoreOptionsDataK
import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.module_provider.community_content.ReportBottomSheetFactoryProvider
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.dialogBuilder.MoreOptionsBuilderK
import de.gallenor.veed.ui.fragment.MoreOptionsBottomSheetFragmentK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import retrofit2.HttpException

/**
 * The adapter must be a DiscussionFeedRecyclerViewAdapter, because initQuestionContainer casts it
 * with a plain as and that cast throws for any other type.
 */
class QuestionNotificationItemViewHolder(adapter: DiscussionFeedRecyclerViewAdapter, itemView: View, viewPool: RecyclerView.RecycledViewPool, pollViewPool: RecyclerView.RecycledViewPool, embeddedLinksViewPool: RecyclerView.RecycledViewPool) : QuestionViewHolder(adapter, itemView, viewPool, pollViewPool, embeddedLinksViewPool){

    /**
     * Rebuilt from the current question on each long press and after a mute or report succeeds, so
     * the option list matches the question's latest muted and reported state.
     */
    private var moreOptionsBuilder: MoreOptionsBuilderK? = null
    /**
     * Assigned in initQuestionContainer and used by the card click to open the discussion.
     */
    private var parentAdapter: DiscussionFeedRecyclerViewAdapter? = null
    /**
     * The question bound last, written by setQuestionHeader and updatePostOptionChooserDialog. The
     * click listeners, the option callback and the highlight animator read it at event time, not
     * at bind time.
     */
    private var questionItem: Question? = null
    /**
     * The most recently created options sheet. Its isAdded flag prevents a second sheet from being
     * shown, and onSuccess dismisses it after an option is handled.
     */
    private var moreOptionsBottomSheetFragment: MoreOptionsBottomSheetFragmentK? = null

    /**
     * super runs first so that binding and adapter are ready before the listeners below use them.
     */
    override fun initQuestionContainer() {
        super.initQuestionContainer()
        parentAdapter = adapter as DiscussionFeedRecyclerViewAdapter

        binding.questionCardViewWrapper.setOnClickListener {
            // A local copy lets the compiler smart-cast the mutable property after the null check.
            val questionItem = questionItem
            // Taps do nothing until a question is bound, or when the question is flagged as
            // inappropriate content.
            if (questionItem != null && !questionItem.isInappropriateContent &&
                parentAdapter != null
            ) {
                parentAdapter!!.openDiscussionViewHolder(questionItem, binding.questionCardViewWrapper)
            }
        }

        // Text taps are forwarded to the card, so both paths go through the same checks.
        binding.textViewNotificationItemText.setOnClickListener {
            binding.questionCardViewWrapper.callOnClick()
        }

        binding.questionCardViewWrapper.isLongClickable = true
        // Both questionItem and moreOptionsCallback are force-unwrapped here, so setQuestionHeader
        // must have run for this holder before a long press.
        binding.questionCardViewWrapper.setOnLongClickListener {
            moreOptionsBuilder = MoreOptionsBuilderK(questionItem!!, false)
            createMoreOptionsDialogFragment(moreOptionsBuilder!!)
            // Returning true reports the long press as consumed.
            true
        }
    }

    /**
     * The overflow flag is computed once per Question and cached through isLineOverflowProcessed,
     * so later binds reuse it without measuring. Text overflows when the layout has more lines
     * than maxLines or its last line is ellipsized. For example, with maxLines 3, a five-line
     * layout is true, three lines whose last line hides 12 characters is true, and two plain lines
     * is false.
     */
    override fun setQuestionText(questionItem: Question?, type: FeedContentType?) {
        binding.textViewNotificationItemText.setText(questionItem?.text)
        Linkify.addLinks(binding.textViewNotificationItemText, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS)

        if (questionItem != null && questionItem.isLineOverflowProcessed) {
            setLineOverflow(questionItem)
            return
        }

        // The layout is only trusted when the view has been laid out and no new layout is pending,
        // since a recycled view may still hold the previous item's measurement.
        if (binding.textViewNotificationItemText.isLaidOut && !binding.textViewNotificationItemText.isLayoutRequested) {
            val textViewNotificationItemTextLayout: Layout? = binding.textViewNotificationItemText.layout
            // The lineCount > 0 check also keeps the getEllipsisCount(lineCount - 1) index valid.
            // With a null or empty layout nothing is cached and setLineOverflow is not called.
            if (textViewNotificationItemTextLayout != null && textViewNotificationItemTextLayout.lineCount > 0) {
                if (binding.textViewNotificationItemText.maxLines < textViewNotificationItemTextLayout.lineCount || textViewNotificationItemTextLayout.getEllipsisCount(textViewNotificationItemTextLayout.lineCount - 1) > 0) {
                    questionItem?.setTextHasLineOverFlow(true)
                } else {
                    questionItem?.setTextHasLineOverFlow(false)
                }
                questionItem?.isLineOverflowProcessed = true
                setLineOverflow(questionItem)
            }
        } else {
            // Not measured yet: evaluate the overflow once the first layout pass is done
            binding.textViewNotificationItemText.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    // The listener removes itself first so it handles only the next layout change
                    // and listeners do not pile up across rebinds. It writes to the questionItem
                    // captured at this bind.
                    v.removeOnLayoutChangeListener(this)
                    val textViewLayout: Layout? = binding.textViewNotificationItemText.layout
                    if (textViewLayout != null && textViewLayout.lineCount > 0) {
                        if (binding.textViewNotificationItemText.maxLines < textViewLayout.lineCount || textViewLayout.getEllipsisCount(textViewLayout.lineCount - 1) > 0) {
                            questionItem?.setTextHasLineOverFlow(true)
                        } else {
                            questionItem?.setTextHasLineOverFlow(false)
                        }
                        questionItem?.isLineOverflowProcessed = true
                        setLineOverflow(questionItem)
                    }
                }
            })
        }
    }

    /**
     * A null contentType falls back to NONE, and a null question throws at the force-unwrap below.
     * setupMoreOptions is called on every bind, so the callback always closes over the current
     * question.
     */
    override fun setQuestionHeader(questionItem: Question?, contentType: FeedContentType?) {
        if (contentType == null) {
            this.contentType = FeedContentType.NONE
        }

        this.questionItem = questionItem
        this.contentType = contentType ?: FeedContentType.NONE

        getExtendedQuestionHeader().setData(questionItem!!, this.contentType, isPreview)
        setupMoreOptions(questionItem)
    }

    /**
     * Preview mode is set before super runs, because the header reads isPreview when super binds
     * it. It only applies when the feed fragment's parent is a GroupPreviewBottomSheetFragment.
     */
    override fun setQuestionContent(questionItem: Question, type: FeedContentType?, position: Int) {
        var parentFragment: Fragment? = null
        if ((adapter as? DiscussionFeedRecyclerViewAdapter)?.feedFragment?.parentFragment != null) {
            parentFragment = (adapter as? DiscussionFeedRecyclerViewAdapter)?.feedFragment?.parentFragment
        }
        if (parentFragment != null && (adapter as? DiscussionFeedRecyclerViewAdapter)?.feedFragment?.parentFragment is GroupPreviewBottomSheetFragment) {
            isPreview = true
        }

        super.setQuestionContent(questionItem, type, position)

        // Pinned questions get a 2dp blue_300 stroke, but only in course or group discussion
        // feeds. In every other case the width is set to 0 so a recycled card loses any earlier
        // stroke.
        if (questionItem.isPinned && (type == FeedContentType.COURSE_DISCUSSION || type == FeedContentType.GROUP_DISCUSSION)) {
            binding.questionCardViewWrapper.setStrokeWidth(Ui_Utils.convertDpToPixel(2f, binding.root.context).toInt())
            binding.questionCardViewWrapper.setStrokeColor(ContextCompat.getColor(binding.root.context, R.color.blue_300))
        } else {
            binding.questionCardViewWrapper.setStrokeWidth(0)
        }

        // A holder that is reused for an older question must not keep another item's highlight.
        // The leftover animator is stopped and the tint is reset to surface.
        if (questionItem.isNewlyCreated) {
            highlightQuestion()
        } else if (colorAnimation != null) {
            colorAnimation?.pause()
            colorAnimation = null
            binding.questionCardViewWrapper.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(itemView.context, R.color.surface))
        }


    }

    /**
     * A new callback is created per bind. The mute branch uses the question parameter captured
     * here, while the report and share branches read the questionItem field when the option is
     * chosen.
     */
    private fun setupMoreOptions(question: Question) {
        moreOptionsCallback = object : SingleObserver<MoreOptionsDataK.MoreOptionsType> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onSuccess(moreOptionsType: MoreOptionsDataK.MoreOptionsType) {
                when (moreOptionsType) {
                    MoreOptionsDataK.MoreOptionsType.REPORT -> {
                        // Only a verified current user may report. Everyone else gets a snackbar
                        // and no report sheet opens.
                        if (UserDataHolder.selfUser != null && UserDataHolder.selfUser!!.isVerified) {
                            reportQuestion(questionItem!!)
                        } else {
                            (itemView.context as ExtendedAppCompatActivity).showSnackBar(
                                    itemView.context.getString(R.string.verify_user_report_block),
                                    Snackbar.LENGTH_SHORT
                            )
                        }
                    }
                    // Both notification options call the same toggle endpoint. Only on success is
                    // the local muted flag flipped and the options rebuilt, so the next long press
                    // offers the opposite choice. On error the flag stays unchanged.
                    MoreOptionsDataK.MoreOptionsType.DEACTIVATE_NOTIFICATIONS, MoreOptionsDataK.MoreOptionsType.ACTIVATE_NOTIFICATIONS -> ApiClientOAuth.getInstance().toggleQuestionMute(
                            question.questionType.name,
                            question.id,
                            object : SingleObserver<Any> {
                                override fun onSubscribe(d: Disposable) {
                                }

                                override fun onSuccess(o: Any) {
                                    question.setIsMuted(!question.isMuted)
                                    updatePostOptionChooserDialog(question)
                                }

                                override fun onError(e: Throwable) {
                                }
                            }
                    )

                    // A share analytics event is logged with content type "question" and the
                    // question id before the system chooser opens. The shared text is the email
                    // body followed by the share link.
                    MoreOptionsDataK.MoreOptionsType.SHARE -> {
                        val bundle = Bundle()
                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "question")
                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, questionItem?.getId().toString())
                        AppController.getInstance().logFirebaseEvent(
                                itemView.context,
                                FirebaseAnalytics.Event.SHARE,
                                bundle
                        )

                        val shareIntent = Intent(Intent.ACTION_SEND)
                        shareIntent.type = "text/plain"
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, questionItem?.emailSubject)
                        shareIntent.putExtra(
                                Intent.EXTRA_TEXT,
                                "${questionItem?.emailBody} ${questionItem?.shareLink}".trimIndent()
                        )

                        itemView.context.startActivity(
                                Intent.createChooser(
                                        shareIntent,
                                        itemView.context.getString(de.gallenor.veed.community_content.R.string.share_post_heading)
                                )
                        )
                    }
                    else -> {

                    }
                }
                // The sheet is dismissed after every option, including unhandled ones. Using
                // dismissAllowingStateLoss plus the catch keeps a dismissal after the activity
                // saved its state from crashing.
                if (moreOptionsBottomSheetFragment != null) {
                    try {
                        moreOptionsBottomSheetFragment?.dismissAllowingStateLoss()
                    } catch (exception: Exception) {

                    }
                }
            }

            override fun onError(e: Throwable) {
            }
        }
    }

    /**
     * The guard stops a repeated long press from stacking sheets while one is still added.
     */
    private fun createMoreOptionsDialogFragment(moreOptionsBuilder: MoreOptionsBuilderK) {
        if (moreOptionsBottomSheetFragment?.isAdded == true) {
            return
        }

        val bundle = Bundle()

        moreOptionsBottomSheetFragment = MoreOptionsBottomSheetFragmentK(moreOptionsBuilder.typesToAdd, moreOptionsCallback!!)
        moreOptionsBottomSheetFragment!!.arguments = bundle
        // itemView.context must be an ExtendedAppCompatActivity, otherwise the cast throws.
        moreOptionsBottomSheetFragment?.show((itemView.context as ExtendedAppCompatActivity).supportFragmentManager, moreOptionsBottomSheetFragment?.tag)

        (itemView.context as ExtendedAppCompatActivity).supportFragmentManager.executePendingTransactions()
    }

    /**
     * Rebinds the question and builds a new sheet whose options reflect its updated muted or
     * reported state, without showing it. Force-unwraps both the question and moreOptionsCallback.
     */
    fun updatePostOptionChooserDialog(questionItem: Question?) {
        this.questionItem = questionItem
        moreOptionsBuilder = MoreOptionsBuilderK(questionItem!!, false)

        moreOptionsBottomSheetFragment = MoreOptionsBottomSheetFragmentK(moreOptionsBuilder!!.typesToAdd, moreOptionsCallback!!)

        val bundle = Bundle()
        moreOptionsBottomSheetFragment?.arguments = bundle
    }

    /**
     * If the provider returns no factory, nothing is shown. On success the user sees a
     * confirmation, the question is marked as reported and the options are rebuilt. HTTP errors
     * other than 403 show the default error dialog unless the maintenance dialog is already up. A
     * 403 and non-HTTP errors pass silently.
     */
    private fun reportQuestion(question: Question) {
        val reportFactory = ReportBottomSheetFactoryProvider.createInstance()
        if (reportFactory != null) {
            reportFactory.showQuestionReportBottomSheet(
                itemView.context as ExtendedAppCompatActivity,
                question,
                object : SingleObserver<Boolean> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onSuccess(success: Boolean) {
                        (itemView.context as ExtendedAppCompatActivity).showSnackBar(
                            itemView.context.getString(R.string.feedback_report_sent),
                            Snackbar.LENGTH_SHORT
                        )
                        question.isUserReported = true
                        updatePostOptionChooserDialog(question)
                    }

                    override fun onError(e: Throwable) {
                        if (e is HttpException && e.code() != 403) {
                            if (!AppDataHolder.getInstance().showsMaintenanceDialog()) {
                                val errorDialog: Dialog? =
                                    Ui_Utils.createDefaultErrorDialog(itemView.context)
                                errorDialog?.show()
                            }
                        }
                    }
                }
            )
        }
    }

    /**
     * Kept so that a later bind of a question that is not new can stop an animation still running
     * on this holder.
     */
    private var colorAnimation: ValueAnimator? = null
    /**
     * Set by setupMoreOptions and passed into each options sheet, which reports the chosen option
     * to it.
     */
    private var moreOptionsCallback: SingleObserver<MoreOptionsDataK.MoreOptionsType>? = null
    /**
     * Always non-null after setQuestionHeader, because null is replaced with NONE there.
     */
    private var contentType: FeedContentType? = null
    /**
     * The highlight tint is applied at once and held for the 5000 ms start delay. It then fades
     * from card_highlight to surface over 300 ms, so the card is back to surface about 5.3 s after
     * binding.
     */
    private fun highlightQuestion() {
        binding.questionCardViewWrapper.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                itemView.context,
                R.color.card_highlight
            )
        )
        val colorFrom = ContextCompat.getColor(itemView.context, R.color.card_highlight)
        val colorTo = ContextCompat.getColor(itemView.context, R.color.surface)
        colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo)
        colorAnimation!!.duration = 300
        colorAnimation!!.startDelay = 5000
        // Each animation frame gives an interpolated ARGB int, which is wrapped as the card's
        // tint.
        colorAnimation!!.addUpdateListener { animator ->
            binding.questionCardViewWrapper.backgroundTintList = ColorStateList.valueOf(animator.animatedValue as Int)
        }

        colorAnimation!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // The flag is cleared when the fade starts, or when it is cancelled, so a later
                // rebind of the same question does not highlight it again.
                questionItem?.isNewlyCreated = false
            }
            override fun onAnimationEnd(animation: Animator) {
//                do nothing
            }
            override fun onAnimationRepeat(animation: Animator) {
                // Do nothing
            }
            override fun onAnimationCancel(animation: Animator) {
                questionItem?.isNewlyCreated = false
            }
        })
        // The animator is started on every call, and the previous colorAnimation reference is
        // overwritten.
        colorAnimation!!.start()
    }


}
