/*
 * Binds one answer of a question into a list row. The header shows the avatar, name, karma, labels
 * and text, or a hidden-content notice, plus attachments and link previews. The footer holds the
 * best-answer control, voting and a more-options sheet, and newly created answers get a fading
 * highlight. The secondary constructor stores the parent adapter and sets up the links list once.
 * setContent then runs on every bind and sets question before setFooter dereferences it. Delete,
 * report and best-answer changes go through ApiClientOAuth with SingleObserver callbacks and
 * report back through EventBus events or a refresh of the parent adapter.
 */
package de.gallenor.veed.community_content.ui.viewHolder.question

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.util.Linkify
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.BaseTransientBottomBar
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.community_content.databinding.ViewholderQuestionDetailItemAnswerBinding
import de.gallenor.veed.community_content.ui.adapter.question.AnswerRecyclerViewAdapter
import de.gallenor.veed.core.ApiDataGetter
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.Link
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.eventbus.ContentCUDEvent
import de.gallenor.veed.entities.popup.MoreOptionsDataK
import de.gallenor.veed.entities.question.Answer
import de.gallenor.veed.entities.question.BestAnswerResponse
import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.module_provider.community_content.ReportBottomSheetFactoryProvider
import de.gallenor.veed.module_provider.community_spaces.UserProfileFragmentProvider
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.adapter.c_main.LinksAdapter
import de.gallenor.veed.ui.dialogBuilder.MoreOptionsBuilderK
import de.gallenor.veed.ui.fragment.MoreOptionsBottomSheetFragmentK
import de.gallenor.veed.ui.helper.CustomLinkMovement
import de.gallenor.veed.ui.helper.DrawableUtils
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.VisibilityAwareLinearLayoutManager
import de.gallenor.veed.ui.helper.newsfeed.Navigation
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import java.util.concurrent.Executors
import org.greenrobot.eventbus.EventBus
import retrofit2.HttpException

/**
 * RecyclerView row holder for a single answer; the secondary constructor is the one that wires in
 * the parent adapter and shared view pools.
 */
class AnswerItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding = ViewholderQuestionDetailItemAnswerBinding.bind(itemView)

    /**
     * Set on every setContent call; setFooter and the delete callback dereference it with !!, so
     * it must be non-null before those run.
     */
    private var question: Question? = null
    /**
     * Stays null when only the primary constructor is used, and getParentAdapter then throws.
     */
    private var questionAdapter: AnswerRecyclerViewAdapter? = null
    /**
     * Kept across binds so a recycled row can cancel a fade that is still running for a previously
     * bound answer.
     */
    private var colorAnimation: ValueAnimator? = null
    /**
     * Replaced on every bind; its identity is compared in the posted link-loading runnable to
     * detect that the row was rebound meanwhile.
     */
    private var linksAdapter: LinksAdapter? = null
    private var moreOptionsBottomSheetFragment: MoreOptionsBottomSheetFragmentK? = null
    private var moreOptionsCallback: SingleObserver<MoreOptionsDataK.MoreOptionsType>? = null
    private var moreOptionsBuilder: MoreOptionsBuilderK? = null
    /**
     * When true, tapping the avatar or name does not open a profile.
     */
    private var isPreview: Boolean = false

    constructor(parentAdapter: AnswerRecyclerViewAdapter, itemView: View,
                viewPool: RecyclerView.RecycledViewPool, embeddedLinksViewPool: RecyclerView.RecycledViewPool) : this(itemView) {
        // Shares pools across rows so attachment and link item views can be reused between
        // answers.
        binding.attachmentRecyclerView.setRecycledViewPool(viewPool)
        binding.linksRecyclerViewAnswers.setRecycledViewPool(embeddedLinksViewPool)
        questionAdapter = parentAdapter
        // Copied once here and re-read on every bind in setContent.
        isPreview = parentAdapter.isPreview
        setupRecyclerViews()
    }

    /**
     * Disables change animations on the links list, marks it fixed size and lays it out
     * horizontally; the adapter set here is swapped out on the first bind.
     */
    private fun setupRecyclerViews() {
        val simpleItemAnimator = binding.linksRecyclerViewAnswers.getItemAnimator() as SimpleItemAnimator?
        if (simpleItemAnimator != null) {
            simpleItemAnimator.setSupportsChangeAnimations(false)
        }

        binding.linksRecyclerViewAnswers.setHasFixedSize(true)
        linksAdapter = LinksAdapter(ArrayList(), LinksAdapter.PostType.ANSWER)
        binding.linksRecyclerViewAnswers.setAdapter(linksAdapter)
        binding.linksRecyclerViewAnswers.setLayoutManager(VisibilityAwareLinearLayoutManager(itemView.context,
            LinearLayoutManager.HORIZONTAL, false))
    }

    fun setContent(questionContent: Question, answer: Answer, position: Int) {
        // Falls back to false when the holder has no parent adapter.
        isPreview = (if (questionAdapter != null) questionAdapter!!.isPreview else false)!!
        question = questionContent
        // A fresh adapter per bind clears previews left from the previously bound answer and acts
        // as the token that stale background results are checked against.
        linksAdapter = LinksAdapter(ArrayList(), LinksAdapter.PostType.ANSWER)
        binding.linksRecyclerViewAnswers.setAdapter(linksAdapter)
        setHeader(answer, position)
        setFooter(answer, position)

        // A recycled row may still be fading from an earlier new answer; cancelling fires
        // onAnimationCancel, which clears that earlier answer's isNewlyCreated flag, and the
        // background is reset at once.
        if (answer.isNewlyCreated) {
            highlightAnswer(answer)
        } else if (colorAnimation != null) {
            colorAnimation!!.cancel()
            colorAnimation = null
            binding.cardViewWrapper.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.background))
        }
    }

    /**
     * Opens a profile only outside preview, for a non-anonymous, non-deleted creator with a
     * positive userId, and only when the context is a BackStackActivity.
     */
    private fun openUserProfile(answer: Answer) {
        if (!isPreview) {
            if (!answer.isAnonymous && answer.creator.userId > 0 && !answer.creator.deleted && itemView.context is BackStackActivity) {
                val name = answer.creator.name
                val profilePicture = answer.creator.profilePicture
                val avatarUrl = answer.creator.avatarUrl
                // A null avatar URL is passed as an empty string.
                val dataMap = UserProfileFragmentProvider.getDataMap(name, profilePicture, avatarUrl ?: "", answer.isAdmin, null,
                    binding.avatarView)
                (itemView.context as BackStackActivity).navigateTo(Navigation.Destination.ACTIVITY_FRAGMENT,
                    ContentSource("de.gallenor.veed.community_spaces.ui.fragment.UserProfileFragment", answer.creator.userId, "", dataMap),
                    false)
            }
        }
    }

    private fun setHeader(answer: Answer, position: Int) {
        val avatarUrl = answer.creator.avatarUrl
        // Anonymous answers or creators without an avatar URL fall back to the static profile
        // picture.
        if (!answer.isAnonymous && !avatarUrl.isNullOrEmpty()) {
            binding.avatarView.setAnimatedAvatar(avatarUrl, answer.creator.profilePicture)
        } else {
            binding.avatarView.setPictureAvatar(answer.creator.profilePicture)
        }

        // The avatar always gets a listener; openUserProfile itself filters out anonymous, deleted
        // or invalid users.
        binding.avatarView.setOnClickListener { openUserProfile(answer) }

        binding.textViewUserName.typeface = ResourcesCompat.getFont(itemView.context, R.font.roboto_medium)
        binding.textViewUserName.text = answer.creator.name.trim()
        binding.textViewUserName.visibility = View.VISIBLE

        // Anonymous answers and userId 0 get no name click and no karma text; other ids keep the
        // listener, and openUserProfile still rejects ids that are not positive.
        if (answer.isAnonymous || answer.creator.userId == 0) {
            binding.textViewUserName.setOnClickListener(null)
            binding.textViewKarmaPoints2.visibility = View.GONE
        } else {
            binding.textViewKarmaPoints2.text = UtilsK.formatNumber(answer.creator.karmaPoints).trim().toString()
            binding.textViewKarmaPoints2.visibility = View.VISIBLE
            binding.textViewUserName.setOnClickListener { openUserProfile(answer) }
        }
        // The owner sees the you label only on an anonymous answer; for other viewers the author
        // label appears when isAuthor is set, and the two labels never show together.
        if (answer.isOwner) {
            binding.textViewAuthorLabel.visibility = View.GONE
            if (answer.isAnonymous) {
                DrawableUtils.tintDrawable(binding.root.context, binding.textViewYouLabel.background, R.color.slate_200, R.color.slate_200)
                binding.textViewYouLabel.visibility = View.VISIBLE
            } else {
                binding.textViewYouLabel.visibility = View.GONE
            }
        } else {
            binding.textViewYouLabel.visibility = View.GONE
            if (answer.isAuthor) {
                DrawableUtils.tintDrawable(binding.root.context, binding.textViewAuthorLabel.background, R.color.slate_200, R.color.slate_200)
                binding.textViewAuthorLabel.visibility = View.VISIBLE
            } else {
                binding.textViewAuthorLabel.visibility = View.GONE
            }
        }

        // The admin badge is hidden on anonymous answers even for admins.
        if (answer.isAdmin && !answer.isAnonymous) {
            binding.textViewAdminBadge.visibility = View.VISIBLE
        } else {
            binding.textViewAdminBadge.visibility = View.GONE
        }

        // This default stays in effect for the hidden-content branch; the visible branch replaces
        // it with CustomLinkMovement after Linkify.
        binding.textViewItemText.setMovementMethod(LinkMovementMethod.getInstance())

        if (!answer.isInappropriateContent) {
            binding.textViewItemText.setText(answer.text)
            // Adds clickable spans for web URLs, email addresses and phone numbers found in the
            // answer text.
            Linkify.addLinks(binding.textViewItemText, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS)
            binding.textViewItemText.setMovementMethod(CustomLinkMovement)
            binding.textViewItemText.visibility = View.VISIBLE
            // Inappropriate content hides the text, attachments and links and shows a notice with
            // a guidelines link instead.
            binding.constraintLayoutInnappropriateContentAnswer.visibility = View.GONE
            // attachments and content
            binding.recyclerViewContainer.visibility = View.VISIBLE
            setQuestionAttachements(answer)
            setAnswerLinks(answer)
        } else {
            binding.recyclerViewContainer.visibility = View.GONE
            binding.textViewItemText.visibility = View.GONE
            binding.constraintLayoutInnappropriateContentAnswer.visibility = View.VISIBLE
            val textPart1: String = itemView.context.getResources().getString(de.gallenor.veed.community_content.R.string.hide_content_text_part_1)
            val textPart2: String = itemView.context.getResources().getString(de.gallenor.veed.community_content.R.string.hide_content_text_part_2)
            val wholeText: String = itemView.context.getResources().getString(de.gallenor.veed.community_content.R.string.hide_content_url_text)
            // Joins the three strings with single spaces; with part1 "A", link text "B" and part2
            // "C" the result is "A B C".
            val sFull: String = textPart1 + " " + wholeText + " " + textPart2

            // For "A B C" this gives 2, so the blue span below covers index 2 up to 3, which is
            // the link text only.
            val hideContentColoredTextStart: Int = sFull.indexOf(wholeText)

            val hideContentText: SpannableString = SpannableString(sFull)
            hideContentText.setSpan(ForegroundColorSpan(ContextCompat.getColor(itemView.context, R.color.blue_600)), hideContentColoredTextStart, hideContentColoredTextStart + wholeText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.textViewInnappropriateContentAnswer.setText(hideContentText)
            // The whole notice is clickable and opens the guidelines URL with an ACTION_VIEW
            // intent.
            binding.textViewInnappropriateContentAnswer.setOnClickListener {
                val i: Intent = Intent(Intent.ACTION_VIEW, Uri.parse(itemView.context.getResources().getString(R.string.community_guidelines_url)))
                itemView.context.startActivity(i)
            }
        }

        binding.textViewTimeInfo.text = answer.timeInfo
    }

    /**
     * Hands the answer's attachments to the attachment list with a false flag.
     */
    private fun setQuestionAttachements(answer: Answer) {
        binding.attachmentRecyclerView.setData(answer.attachements, false)
    }

    /**
     * The best-answer control has three states: marked best (green, no icon); unmarked but offered
     * to the question owner while the question is unanswered; otherwise hidden.
     */
    private fun setFooter(answer: Answer, position: Int) {
        if (answer.isBest) {
            // Side padding of 12dp converted to pixels, applied only in the marked state; the
            // offer state resets it to 0.
            val sidePadding: Int = Ui_Utils.convertDpToPixel(12f, itemView.context).toInt()

            binding.bestAnswerCardView.visibility = View.VISIBLE
            binding.bestAnswerCardView.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.green_100))
            binding.bestAnswerTextView.text = itemView.context.getString(de.gallenor.veed.community_content.R.string.best_answer_button_label_is_marked)
            binding.bestAnswerTextView.setPadding(sidePadding, binding.bestAnswerTextView.paddingTop, sidePadding, binding.bestAnswerTextView.paddingBottom)
            binding.bestAnswerTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.green_600))
            binding.bestAnswerIcon.visibility = View.GONE

        } else if (!answer.isBest && question!!.isOwner) {
            // Once the question is answered, the owner sees no control on answers that are not the
            // best one.
            if (!question!!.isAnswered) {
                binding.bestAnswerCardView.visibility = View.VISIBLE
                binding.bestAnswerCardView.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.background))
                binding.bestAnswerTextView.text = itemView.context.getString(de.gallenor.veed.community_content.R.string.best_answer_button_label)
                binding.bestAnswerTextView.setPadding(0, binding.bestAnswerTextView.paddingTop, 0, binding.bestAnswerTextView.paddingBottom)
                binding.bestAnswerTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.content_secondary))
                binding.bestAnswerIcon.visibility = View.VISIBLE
            } else {
                binding.bestAnswerCardView.visibility = View.GONE
            }
        } else {
            binding.bestAnswerCardView.visibility = View.GONE
        }

        // Only the question owner can toggle the best-answer state by tapping the card.
        if (question!!.isOwner) {
            binding.bestAnswerCardView.setOnClickListener { swapBestAnswerState(answer) }
        }

        setVoteClickability(answer)

        // Receives the option picked in the more-options sheet; it captures the answer bound in
        // this setFooter call.
        moreOptionsCallback = object : SingleObserver<MoreOptionsDataK.MoreOptionsType> {
            override fun onSubscribe(d: Disposable) {}

            override fun onSuccess(t: MoreOptionsDataK.MoreOptionsType) {
                when (t) {
                    MoreOptionsDataK.MoreOptionsType.REPORT -> {
                        // Reporting requires a signed-in, verified user; anyone else only gets a
                        // snackbar.
                        val user: User? = UserDataHolder.getSelfUser()
                        if (user != null && user.isVerified) {
                            reportAnswer(answer)
                        } else {
                            (itemView.context as ExtendedAppCompatActivity).showSnackBar(itemView.context.getString(R.string.verify_user_report_block), BaseTransientBottomBar.LENGTH_SHORT)
                        }
                    }
                    // Hands id, text and attachments to the activity's fragment interface; nothing
                    // happens if that interface is null.
                    MoreOptionsDataK.MoreOptionsType.EDIT -> {
                        (itemView.context as NavigationFeedActivityK).fragmentInterface?.setUpCommentEdit(
                            answer.id,
                            answer.text,
                            answer.attachements
                        )
                    }
                    // Deletion runs only after the user confirms in the dialog; cancel just closes
                    // it.
                    MoreOptionsDataK.MoreOptionsType.DELETE -> {
                        MaterialAlertDialogBuilder(itemView.context, R.style.AppThemeDialogDestroyAction)
                            .setMessage(de.gallenor.veed.community_content.R.string.delete_answer_confirmation)
                            .setNegativeButton(R.string.cancel_basic) { dialog, _ -> dialog.cancel() }
                            .setPositiveButton(R.string.delete) { di, whichButton ->
                                deleteAnswer(answer)
                                di.dismiss()
                            }.create().show()
                    }
                    else -> {}
                }

                // Dismisses the sheet after handling unless it is already being removed; any
                // exception from dismissing is swallowed.
                if (moreOptionsBottomSheetFragment != null && !moreOptionsBottomSheetFragment!!.isRemoving) {
                    try {
                        moreOptionsBottomSheetFragment!!.dismissAllowingStateLoss()
                    } catch (e: Exception) {
                        return
                    }

                }
            }

            override fun onError(e: Throwable) {}
        }

        // A new sheet is built per bind so its options match the currently bound answer.
        moreOptionsBuilder = MoreOptionsBuilderK(answer)
        moreOptionsBottomSheetFragment = MoreOptionsBottomSheetFragmentK(moreOptionsBuilder!!.typesToAdd, moreOptionsCallback!!)
        binding.imageButtonMore.setOnClickListener {
            val fragmentBundle = Bundle()
            moreOptionsBottomSheetFragment?.setArguments(fragmentBundle)
        }

        // This listener replaces the one set just above, and it shows the sheet only when it is
        // not already added.
        binding.imageButtonMore.setOnClickListener { v ->
            if (moreOptionsBottomSheetFragment != null) {
                if (!moreOptionsBottomSheetFragment!!.isAdded) {
                    val fragmentBundle = Bundle()
                    moreOptionsBottomSheetFragment!!.setArguments(fragmentBundle)
                    if (moreOptionsBottomSheetFragment != null) {
                        // Shows the sheet on the activity's support fragment manager; the context
                        // must be a NavigationFeedActivityK.
                        moreOptionsBottomSheetFragment!!.show((itemView.context as NavigationFeedActivityK).getSupportFragmentManager(),
                            moreOptionsBottomSheetFragment!!.tag)
                    }
                    (itemView.context as NavigationFeedActivityK).getSupportFragmentManager().executePendingTransactions()
                }
            }
        }
    }

    private fun setAnswerLinks(answer: Answer) {
        // Links are extracted from the text once per Answer object and cached with a flag, so
        // later rebinds skip parsing.
        if (!answer.embeddedLinksParsed()) {
            val commentText = answer.text
            val linkSet = UtilsK.getLinksWithoutDuplicates(commentText)
            answer.textEmbeddedLinks = linkSet
            answer.setEmbeddedLinksParsed(true)
        }

        // With at least one link the list is shown at once, before any preview data has loaded.
        if (answer.textEmbeddedLinks.size > 0) {
            showLinksRecyclerView(true)

            // Captured so the result can be dropped if setContent installs a new adapter before
            // loading ends.
            val boundLinksAdapter = linksAdapter
            // A new single-thread executor per call; shutdown below lets the queued task finish
            // and then ends the thread.
            val executor = Executors.newSingleThreadExecutor()
            executor.execute({
                val links: ArrayList<Link> = ArrayList()
                for (url in answer.textEmbeddedLinks) {
                    // Runs on the background thread; only links that come back complete are kept.
                    val postLink: Link? = ApiDataGetter.getLinkWithDataFromString(itemView.context, url)
                    if (postLink != null && postLink.isComplete()) {
                        links.add(postLink)
                    }
                }

                // Moves the result back to the view's thread before touching the adapter.
                binding.linksRecyclerViewAnswers.post(Runnable {
                    // A rebind replaced linksAdapter, so these links belong to an earlier answer
                    // and are discarded.
                    if (linksAdapter !== boundLinksAdapter) return@Runnable
                    if (links.size > 0) {
                        linksAdapter?.addLinks(links)
                        showLinksRecyclerView(true)
                    } else {
                        // If no link loaded completely, the list shown earlier is hidden again.
                        showLinksRecyclerView(false)
                    }
                })
            }
            )
            executor.shutdown()
        } else {
            binding.linksRecyclerViewAnswers.visibility = View.GONE
        }
    }

    /**
     * Switches visibility on the activity's UI thread; the context must be an
     * ExtendedAppCompatActivity.
     */
    private fun showLinksRecyclerView(show: Boolean) {
        (itemView.context as ExtendedAppCompatActivity).runOnUiThread {
            if (show) {
                if (binding.linksRecyclerViewAnswers.visibility != View.VISIBLE) {
                    binding.linksRecyclerViewAnswers.visibility = View.VISIBLE
                }
            } else {
                binding.linksRecyclerViewAnswers.visibility = View.GONE
            }
        }
    }

    /**
     * Rebuilds the more-options sheet after a report so its options reflect the updated answer,
     * reusing the current callback.
     */
    private fun updatePostOptionDialog(answer: Answer) {
        moreOptionsBuilder = MoreOptionsBuilderK(answer)
        moreOptionsBottomSheetFragment = MoreOptionsBottomSheetFragmentK(moreOptionsBuilder!!.typesToAdd, moreOptionsCallback!!)
        val fragmentBundle = Bundle()
        moreOptionsBottomSheetFragment!!.setArguments(fragmentBundle)
    }

    private fun setVoteClickability(answer: Answer) {
        // The voting view gets both the answer and the question; question may be null here.
        binding.customVotingComponentView.setContent(answer, question)
    }

    /**
     * Shows the progress bar during the delete call; the question type name sent is null when
     * question is null.
     */
    private fun deleteAnswer(answer: Answer) {
        binding.progressbarTop.visibility = View.VISIBLE

        ApiClientOAuth.getInstance().deleteAnswer(question?.getQuestionType()?.name, answer.id, object : SingleObserver<Any> {
            override fun onSuccess(o: Any) {
                binding.progressbarTop.visibility = View.INVISIBLE
                // Posts a DELETE event with the question id and type; removing the row is left to
                // subscribers of that event.
                EventBus.getDefault().post(ContentCUDEvent(ContentCUDEvent.OperationType.DELETE, question!!.id, question!!.questionType.name, answer))
            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onError(e: Throwable) {
                // HTTP 403 and errors that are not HTTP errors show no dialog; every other HTTP
                // error shows the default error dialog.
                if (e is HttpException) {
                    if (e.code() != 403) {
                        val errorDialog: Dialog? = Ui_Utils.createDefaultErrorDialog(itemView.context)
                        errorDialog?.show()
                    }
                }

                // The progress bar is hidden on every error, with or without a dialog.
                binding.progressbarTop.visibility = View.INVISIBLE
            }
        })
    }

    private fun reportAnswer(answer: Answer) {
        // Without a bound question there is nothing to report against.
        if (question == null) {
            return
        }

        val reportBottomSheetFactory: ReportBottomSheetFactoryProvider? =
            ReportBottomSheetFactoryProvider.createInstance()

        // Nothing is shown when the factory instance is null.
        reportBottomSheetFactory?.showAnswerReportBottomSheet(itemView.context as ExtendedAppCompatActivity, question!!, answer,
            object : SingleObserver<Boolean> {
                override fun onSubscribe(d: Disposable) {}

                override fun onSuccess(o: Boolean) {
                    (itemView.context as ExtendedAppCompatActivity).showSnackBar(itemView.context.getString(R.string.feedback_report_sent), BaseTransientBottomBar.LENGTH_SHORT)

                    // Marks the answer reported locally and rebuilds the sheet so its options
                    // match the new state.
                    answer.isUserReported = true
                    updatePostOptionDialog(answer)
                }

                override fun onError(e: Throwable) {
                    if (e is HttpException) {
                        if (e.code() != 403) {
                            val errorDialog: Dialog? = Ui_Utils.createDefaultErrorDialog(itemView.context)
                            errorDialog?.show()
                        }
                    }
                }
            })
    }

    /**
     * Shows the highlight colour at once, waits 5000 ms, then fades to the normal background over
     * 300 ms.
     */
    private fun highlightAnswer(answer: Answer) {
        binding.cardViewWrapper.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.card_highlight))

        val backgroundColorFrom = ContextCompat.getColor(itemView.context, R.color.card_highlight)
        val backgroundColorTo = ContextCompat.getColor(itemView.context, R.color.background)

        colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), backgroundColorFrom, backgroundColorTo)
        if (colorAnimation != null) {
            colorAnimation!!.setDuration(300)
        }
        if (colorAnimation != null) {
            colorAnimation!!.setStartDelay(5000)
        }
        if (colorAnimation != null) {
            // Each animation frame paints the interpolated ARGB colour onto the card wrapper.
            colorAnimation!!.addUpdateListener { animator -> binding.cardViewWrapper.setBackgroundColor(animator.animatedValue as Int) }
        }
        if (colorAnimation != null) {
            colorAnimation!!.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    // Ending or cancelling clears the flag so a later bind does not highlight the
                    // same answer again.
                    answer.isNewlyCreated = false
                }

                override fun onAnimationCancel(animation: Animator) {
                    answer.isNewlyCreated = false
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
        if (colorAnimation != null) {
            colorAnimation!!.start()
        }
    }

    /**
     * The server response decides the new state; the question's answered flag and this answer's
     * best flag are both set from isAnswered, so an unmark that returns false clears both.
     */
    private fun swapBestAnswerState(answer: Answer) {
        binding.progressbarTop.visibility = View.VISIBLE
        ApiClientOAuth.getInstance().swapBestAnswerState(question, answer.id, object : SingleObserver<BestAnswerResponse> {
            override fun onSubscribe(d: Disposable) {}

            override fun onSuccess(bestAnswerResponse: BestAnswerResponse) {
                if (question != null) {
                    question!!.setAnswered(bestAnswerResponse.isAnswered)
                }
                answer.isBest = bestAnswerResponse.isAnswered
                // Rebinds every row so other answers' best-answer controls match the question's
                // new answered state.
                questionAdapter?.notifyDataSetChanged()
                // Posts an UPDATE event carrying the whole question so other screens can refresh.
                EventBus.getDefault().post(ContentCUDEvent(ContentCUDEvent.OperationType.UPDATE, question))
                binding.progressbarTop.visibility = View.INVISIBLE
            }

            override fun onError(e: Throwable) {
                // HTTP 403 and non-HTTP errors only hide the progress bar; other HTTP errors also
                // show the default error dialog.
                binding.progressbarTop.visibility = View.INVISIBLE

                if (e is HttpException) {
                    if (e.code() != 403) {
                        val errorDialog: Dialog? = Ui_Utils.createDefaultErrorDialog(itemView.context)
                        errorDialog?.show()
                    }
                }
            }
        })
    }

    /**
     * Throws when the holder was built without a parent adapter.
     */
    fun getParentAdapter(): AnswerRecyclerViewAdapter {
        return questionAdapter!!
    }
}
