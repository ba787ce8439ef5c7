/*
 * Binds one answer of a question-detail list into its row: the header (avatar, name, karma,
 * labels, text or a hidden-content notice, attachments, embedded links), the footer (best-answer
 * button, voting view, more-options sheet) and an optional highlight. The parent adapter calls
 * setContent, which stores the question, bumps linksBindToken and then runs setHeader and
 * setFooter. Embedded links load on a background thread, and their results are applied only if the
 * token still matches the bind that started the load. Delete, report and best-answer requests show
 * progressbarTop while pending and publish results through EventBus posts or adapter
 * notifications. Many paths cast itemView.context to QuestionDetailActivityK,
 * ExtendedAppCompatActivity or Activity, so the row must be hosted by such an activity.
 */
package de.gallenor.veed.ui.viewHolder.question_detail

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.util.Pair
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth as ApiClient
import de.gallenor.veed.core.ApiDataGetter
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.Backstack
import de.gallenor.veed.core.Utils
import de.gallenor.veed.databinding.ViewholderQuestionDetailItemAnswerBinding
import de.gallenor.veed.entities.Link
import de.gallenor.veed.community_content.entities.ReportObject
import de.gallenor.veed.entities.backstack.BackStackItem
import de.gallenor.veed.entities.eventbus.CreatePostEvent
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.question.Answer
import de.gallenor.veed.entities.question.BestAnswerResponse
import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.activity.c_main.QuestionDetailActivityK
import de.gallenor.veed.ui.activity.c_main.UserProfileActivityK
import de.gallenor.veed.ui.adapter.c_main.LinksAdapter
import de.gallenor.veed.ui.adapter.c_main.QuestionDetailRecyclerViewAdapterK
import de.gallenor.veed.ui.dialogBuilder.MoreOptionsBuilder
import de.gallenor.veed.community_content.ui.dialogBuilder.ReportFeedElementBuilder
import de.gallenor.veed.ui.fragment.MoreOptionsBottomSheetFragment
import de.gallenor.veed.community_content.ui.fragment.ReportFeedElementBottomSheetFragment
import de.gallenor.veed.ui.helper.UiUtils
import de.gallenor.veed.ui.helper.newsfeed.MoreOptionsType

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus

import retrofit2.HttpException

/**
 * ViewHolder for a single answer item view in a question detail
 */
class AnswerItemViewHolderK : RecyclerView.ViewHolder {

    /**
     * View binding for the row, created from itemView in both constructors; every view access in
     * this holder goes through it.
     */
    val binding: ViewholderQuestionDetailItemAnswerBinding
    /**
     * Stays null when the one-argument constructor is used. Otherwise setAnswerLinks replaces it
     * with a fresh empty adapter on every bind.
     */
    private var linksAdapter: LinksAdapter? = null
    /**
     * Bind generation counter. setContent increments it and each background link load captures the
     * current value. Example: answer A is bound (token 1) and the row is rebound to B (token 2)
     * before A's fetch returns; A's posted block sees 1 != 2 and drops its links.
     */
    private var linksBindToken = 0
    /**
     * Set only by the four-argument constructor. When it is null, the null-guarded
     * notifyItemChanged and notifyDataSetChanged calls are skipped, and getParentAdapter throws.
     */
    private var questionAdapter: QuestionDetailRecyclerViewAdapterK? = null
    /**
     * Assigned by setContent before setFooter runs, because setFooter dereferences it with !!.
     */
    private var question: Question? = null

    /** Options for answers in more options dialog */
    private var moreOptionsCallback: SingleObserver<MoreOptionsType>? = null
    /**
     * Rebuilt on each setFooter call and by updatePostOptionDialog, so it always reflects the
     * options MoreOptionsBuilder computed for the latest answer state.
     */
    private var moreOptionsBottomSheetFragment: MoreOptionsBottomSheetFragment? = null
    private var moreOptionsBuilder: MoreOptionsBuilder? = null
    /**
     * A new instance is created every time reportAnswer runs.
     */
    private var reportFeedElementBottomSheetFragment: ReportFeedElementBottomSheetFragment? = null

    /**
     * Constructor with recycled view pools
     * @param parentAdapter adapter
     * @param itemView view
     * @param viewPool view pool
     * @param embeddedLinksViewPool view pool for embedded links
     */
    constructor(
        parentAdapter: QuestionDetailRecyclerViewAdapterK,
        itemView: View,
        viewPool: RecyclerView.RecycledViewPool,
        embeddedLinksViewPool: RecyclerView.RecycledViewPool
    ) : super(itemView) {
        // Binding and pool setup happen before setupRecyclerViews, which configures the same
        // recycler views.
        binding = ViewholderQuestionDetailItemAnswerBinding.bind(itemView)
        // Sharing pools across holders lets attachment and link rows be reused between answers
        // instead of being inflated per row.
        binding.attachmentRecyclerView.setRecycledViewPool(viewPool)
        binding.linksRecyclerViewAnswers.setRecycledViewPool(embeddedLinksViewPool)
        binding.linksRecyclerViewAnswers.setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        // Only this constructor stores the parent adapter and calls setupRecyclerViews. A holder
        // built with the other constructor has no links adapter, layout manager or scroll
        // listener.
        questionAdapter = parentAdapter

        setupRecyclerViews()
    }

    /**
     * Constructor
     * @param itemView view
     */
    constructor(itemView: View) : super(itemView) {
        // Sets only the binding. Both questionAdapter and linksAdapter stay null, so the
        // null-guarded calls that use them do nothing.
        binding = ViewholderQuestionDetailItemAnswerBinding.bind(itemView)
    }

    /**
     * Set up recycler views
     */
    private fun setupRecyclerViews() {
        // This is to prevent the blinking of elements after they have been changed
        (binding.linksRecyclerViewAnswers.getItemAnimator() as SimpleItemAnimator?)?.setSupportsChangeAnimations(false)
        // Declares that adapter changes do not change the list's own size.
        binding.linksRecyclerViewAnswers.setHasFixedSize(true)
        // Starts empty; setAnswerLinks swaps in a new empty adapter on each bind and fills it when
        // links arrive.
        linksAdapter = LinksAdapter(ArrayList(), LinksAdapter.PostType.ANSWER)
        binding.linksRecyclerViewAnswers.setAdapter(linksAdapter)
        binding.linksRecyclerViewAnswers.setLayoutManager(
            LinearLayoutManager(
                itemView.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        )
        // The listener is attached only when the host is QuestionDetailActivityK. Dragging the
        // horizontal links row calls enableVideoScrolling(true), and reaching the idle state calls
        // it with false.
        if (itemView.context is QuestionDetailActivityK) {
            binding.linksRecyclerViewAnswers.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    when (newState) {
                        RecyclerView.SCROLL_STATE_DRAGGING -> (itemView.context as QuestionDetailActivityK).enableVideoScrolling(
                            true
                        )
                        RecyclerView.SCROLL_STATE_IDLE -> (itemView.context as QuestionDetailActivityK).enableVideoScrolling(
                            false
                        )
                    }
                }
            })
        }
    }

    /**
     * Order matters here. question must be set before setFooter reads it with !!, and the token
     * must be incremented before setHeader reaches setAnswerLinks, so the new load captures the
     * new value.
     */
    fun setContent(questionContent: Question, answer: Answer, position: Int) {
        question = questionContent
        linksBindToken++
        setHeader(answer, position)
        setFooter(answer)
        // A sticky CreatePostEvent for an answer whose postId equals this answer's id triggers the
        // highlight. highlightAnswer removes the sticky event only after five seconds, so
        // rebinding the same answer within that window highlights it again.
        if (EventBus.getDefault()
                .getStickyEvent(CreatePostEvent::class.java) != null
        ) {
            val stickyEvent =
                EventBus.getDefault().getStickyEvent(
                    CreatePostEvent::class.java
                )
            if (!stickyEvent.isQuestion && stickyEvent.postId == answer.id) {
                // question has been newly answered, highlight it
                highlightAnswer()
            }
        }
    }

    /**
     * Set content for header of an answer item view
     * @param answer answer
     * @param position current position of adapter
     */
    private fun setHeader(answer: Answer, position: Int) {
        // Avatar image comes from the creator's profile picture; its click opens the creator's
        // profile.
        binding.posterProfilePictureDraweeView.setImageURI(answer.getCreator().profilePicture)
        // Anonymous answers and creator ids of zero or below have no profile to open, so the tap
        // is ignored.
        binding.posterProfilePictureDraweeView.setOnClickListener(View.OnClickListener {
            if (answer.isAnonymous() || answer.getCreator().userId <= 0) {
                return@OnClickListener
            }
            // Same extras as the name click below: id, name, image URI and admin flag, all read
            // from the answer at click time.
            val intent = Intent(itemView.context, UserProfileActivityK::class.java)
            intent.putExtra("content_source_id", answer.getCreator().userId)
            intent.putExtra("content_source_name", answer.getCreator().name)
            intent.putExtra("content_source_image_uri", answer.getCreator().profilePicture)
            intent.putExtra("content_source_admin", answer.isAdmin())
            // Shared-element pairs map the name and avatar views to their transition names in the
            // profile screen.
            val pair1: Pair<View, String> = androidx.core.util.Pair.create(
                binding.textViewUserName as View,
                itemView.context
                    .getString(R.string.user_name_transition)
            )
            val pair2: Pair<View, String> = androidx.core.util.Pair.create(
                binding.posterProfilePictureDraweeView as View,
                itemView.context
                    .getString(R.string.user_image_transition)
            )
            var options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                (itemView.context as Activity),
                pair1,
                pair2
            )
            // Badge visibility is read when the user clicks, after setHeader has set it from
            // answer.isAdmin(). A visible badge adds a third shared element.
            if (binding.textViewAdminBadge.getVisibility() == View.VISIBLE) {
                val pair3: Pair<View, String> = androidx.core.util.Pair.create(
                    binding.textViewAdminBadge as View,
                    itemView.context
                        .getString(R.string.admin_badge_transition)
                )
                options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    itemView.context as Activity,
                    pair1,
                    pair2,
                    pair3
                )
            }
            // The profile is pushed onto the app's back stack before the activity starts, with an
            // empty second field and no trailing data.
            Backstack.getInstance().addToBackStack(
                BackStackItem(
                    answer.getCreator().userId,
                    "",
                    answer.getCreator().name,
                    UserProfileActivityK::class.java,
                    null
                )
            )
            // The scene-transition bundle requires the context to be an Activity; the cast above
            // fails otherwise.
            itemView.context.startActivity(intent, options.toBundle())
        })
        binding.textViewUserName.setTypeface(
            ResourcesCompat.getFont(
                itemView.context,
                R.font.roboto_medium
            )
        )
        // Name is shown trimmed and always visible; only its click behaviour and the karma text
        // vary below.
        binding.textViewUserName.setText(answer.getCreator().name.trim())
        binding.textViewUserName.setVisibility(View.VISIBLE)
        // This check treats only id 0 as having no profile, while the avatar check rejects any id
        // of zero or below.
        if (answer.isAnonymous()
            || answer.getCreator().userId == 0
        ) {
            // Clearing the listener matters because holders are recycled. Without it, a name tap
            // could still open the profile from a previous bind.
            binding.textViewUserName.setOnClickListener(null)
            binding.textViewKarmaPoints2.setVisibility(View.GONE)
        } else {
            // Karma is formatted by Utils.formatNumber, then stripped of leading and trailing
            // characters at or below the space character.
            binding.textViewKarmaPoints2.setText(
                Utils.formatNumber(
                    answer.getCreator()
                        .karmaPoints
                ).trim({ it <= ' ' })
            )
            binding.textViewKarmaPoints2.setVisibility(View.VISIBLE)
            // Builds the same profile intent and transition as the avatar click.
            binding.textViewUserName.setOnClickListener(View.OnClickListener {
                val intent = Intent(itemView.context, UserProfileActivityK::class.java)
                intent.putExtra("content_source_id", answer.getCreator().userId)
                intent.putExtra("content_source_name", answer.getCreator().name)
                intent.putExtra("content_source_image_uri", answer.getCreator().profilePicture)
                intent.putExtra("content_source_admin", answer.isAdmin())
                val pair1: Pair<View, String> = androidx.core.util.Pair.create(
                    binding.textViewUserName as View,
                    itemView.context
                        .getString(R.string.user_name_transition)
                )
                val pair2: Pair<View, String> = androidx.core.util.Pair.create(
                    binding.posterProfilePictureDraweeView as View,
                    itemView.context
                        .getString(R.string.user_image_transition)
                )
                var options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    (itemView.context as Activity),
                    pair1,
                    pair2
                )
                if (binding.textViewAdminBadge.getVisibility() == View.VISIBLE) {
                    val pair3: Pair<View, String> = androidx.core.util.Pair.create(
                        binding.textViewAdminBadge as View,
                        itemView.context
                            .getString(R.string.admin_badge_transition)
                    )
                    options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        itemView.context as Activity,
                        pair1,
                        pair2,
                        pair3
                    )
                }
                Backstack.getInstance().addToBackStack(
                    BackStackItem(
                        answer.getCreator().userId,
                        "",
                        answer.getCreator().name,
                        UserProfileActivityK::class.java,
                        null
                    )
                )
                itemView.context.startActivity(intent, options.toBundle())
            })
        }
        // Label table: owner and anonymous shows "you"; owner and not anonymous shows no label;
        // non-owner who is the author shows the author label; anyone else shows neither. Both
        // labels are set in every branch so recycled rows never keep stale labels.
        if (answer.isOwner()) {
            binding.textViewAuthorLabel.setVisibility(View.GONE)
            if (answer.isAnonymous()) {
                binding.textViewYouLabel.setVisibility(View.VISIBLE)
            } else {
                binding.textViewYouLabel.setVisibility(View.GONE)
            }
        } else {
            binding.textViewYouLabel.setVisibility(View.GONE)
            if (answer.isAuthor()) {
                binding.textViewAuthorLabel.setVisibility(View.VISIBLE)
            } else {
                binding.textViewAuthorLabel.setVisibility(View.GONE)
            }
        }
        // Admin badge visibility also decides whether profile clicks add the badge as a third
        // shared element.
        if (answer.isAdmin()) {
            binding.textViewAdminBadge.setVisibility(View.VISIBLE)
        } else {
            binding.textViewAdminBadge.setVisibility(View.GONE)
        }
        // LinkMovementMethod makes the hyperlink spans produced by computeTextWithHyperlinks
        // clickable.
        binding.textViewItemText.setMovementMethod(LinkMovementMethod.getInstance())
        // Attachments and embedded links are loaded only when the content is shown. Hidden answers
        // skip both, including the background link fetch.
        if (!answer.isInappropriateContent()) {
            binding.textViewItemText.setText(
                UiUtils.computeTextWithHyperlinks(
                    itemView.context,
                    answer.text,
                    true
                )
            )
            binding.textViewItemText.setVisibility(View.VISIBLE)
            binding.constraintLayoutInnappropriateContentAnswer.setVisibility(View.GONE)
            binding.recyclerViewContainer.setVisibility(View.VISIBLE)
            setQuestionAttachements(answer)
            setAnswerLinks(answer)
        } else {
            // Hidden branch: the text and attachment container are replaced by a notice with a
            // link to the guidelines and a button to reveal the content.
            binding.recyclerViewContainer.setVisibility(View.GONE)
            binding.textViewItemText.setVisibility(View.GONE)
            binding.constraintLayoutInnappropriateContentAnswer.setVisibility(View.VISIBLE)

            val hideContentText =
                itemView.context.getResources().getString(R.string.hide_content_text)
            val hideContentUrlText =
                itemView.context.getResources().getString(R.string.hide_content_url_text)

            // Notice text is the two strings joined by a space. indexOf finds the first occurrence
            // of the URL text, and only those characters are colored with the primary color.
            val formattedLink = "$hideContentText $hideContentUrlText"
            val startIndex = formattedLink.indexOf(hideContentUrlText)

            val str = SpannableString(formattedLink)
            str.setSpan(
                ForegroundColorSpan(itemView.context.getResources().getColor(R.color.primary)),
                startIndex,
                startIndex + hideContentUrlText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.textViewInnappropriateContentAnswer.setText(str)

            // The whole notice text view is clickable, not just the colored part, and it opens the
            // guidelines URL with ACTION_VIEW.
            binding.textViewInnappropriateContentAnswer.setOnClickListener(View.OnClickListener {
                val i = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                        itemView.context.getResources().getString(R.string.community_guidelines_url)
                    )
                )
                itemView.context.startActivity(i)
            })

            // Reveal clears the flag on the Answer object itself and asks the adapter to rebind
            // this row, which then takes the visible branch. It uses the position captured when
            // this bind ran.
            binding.textViewShowInnappropriateContentAnswer.setOnClickListener(View.OnClickListener {
                binding.constraintLayoutInnappropriateContentAnswer.setVisibility(View.GONE)
                answer.setInappropriateContent(false)
                if (questionAdapter != null) {
                    questionAdapter!!.notifyItemChanged(position)
                }
            })
        }
        // Time info is set in both branches.
        binding.textViewTimeInfo.setText(answer.timeInfo)
    }

    /**
     * Set attachments for an answer item view
     * @param answer answer
     */
    private fun setQuestionAttachements(answer: Answer) {
        // Passes the answer's attachment list straight to the attachment view.
        binding.attachmentRecyclerView.setData(answer.attachements, false)
    }

    /**
     * Set content and click listeners for footer of an answer item view
     * @param answer answer
     */
    private fun setFooter(answer: Answer) {
        // set best answer button
        binding.bestAnswerMaterialButton.setClickable(question!!.isOwner())
        // Made visible first; the branches below may hide it again.
        binding.bestAnswerMaterialButton.setVisibility(View.VISIBLE)

        // Best answer: marked label, no icon, 8 dp horizontal padding, green text and tint, and a
        // 1 dp stroke.
        if (answer.isBest) {
            binding.bestAnswerMaterialButton.setText(
                itemView.context.getResources().getString(R.string.best_answer_button_label_is_marked)
            )
            binding.bestAnswerMaterialButton.setIcon(null)

            binding.bestAnswerMaterialButton.setPadding(
                UiUtils.convertDpToPixel(8f, itemView.context).toInt(), 0,
                UiUtils.convertDpToPixel(8f, itemView.context).toInt(), 0
            )
            binding.bestAnswerMaterialButton.setTextColor(itemView.context.getResources().getColor(R.color.green_like))
            binding.bestAnswerMaterialButton.setIconTintResource(R.color.green_like)
            binding.bestAnswerMaterialButton.setStrokeWidth(
                UiUtils.convertDpToPixel(
                    1f,
                    itemView.context
                ).toInt()
            )

            // Made clickable in this branch regardless of question ownership, overriding the
            // owner-based value set at the top of setFooter.
            binding.bestAnswerMaterialButton.setClickable(true)
        } else if (!answer.isBest) {
            // Only the question owner of a question not yet answered sees the mark-as-best button,
            // with an icon, zero padding, black text and no stroke. Every other non-best answer
            // hides the button.
            if (question!!.isOwner() && !question!!.isAnswered()) {
                binding.bestAnswerMaterialButton.setPadding(0, 0, 0, 0)
                binding.bestAnswerMaterialButton.setText(itemView.context.getResources().getString(R.string.best_answer_button_label))
                val icon: Drawable? =
                    ContextCompat.getDrawable(itemView.context, R.drawable.ic_select_bold)
                binding.bestAnswerMaterialButton.setIcon(icon)
                binding.bestAnswerMaterialButton.setTextColor(itemView.context.getResources().getColor(R.color.black_600))
                binding.bestAnswerMaterialButton.setIconTintResource(R.color.black_600)
                binding.bestAnswerMaterialButton.setStrokeWidth(0)

                binding.bestAnswerMaterialButton.setVisibility(View.VISIBLE)
                binding.bestAnswerMaterialButton.setClickable(true)
            } else {
                binding.bestAnswerMaterialButton.setVisibility(View.GONE)
                binding.bestAnswerMaterialButton.setClickable(false)
            }
        } else {
            binding.bestAnswerMaterialButton.setVisibility(View.GONE)
            binding.bestAnswerMaterialButton.setClickable(false)
        }

        // The swap listener is attached only when the current user owns the question.
        if (question!!.isOwner()) {
            binding.bestAnswerMaterialButton.setOnClickListener(View.OnClickListener {
                swapBestAnswerState(
                    answer
                )
            })
        }

        // set vote buttons
        setVoteClickability(answer)

        // set more options button
        moreOptionsCallback = object : SingleObserver<MoreOptionsType> {
            // Runs when the user picks an entry in the more-options sheet. The answer it acts on
            // is the one captured by the setFooter call that created this callback.
            override fun onSuccess(moreOptionsType: MoreOptionsType) {
                when (moreOptionsType) {
                    MoreOptionsType.REPORT -> {
                        // Reporting requires a loaded and verified self user; everyone else gets a
                        // snackbar instead.
                        if (AppDataHolder.getInstance().selfUser != null
                            && AppDataHolder.getInstance().selfUser.isVerified
                        ) {
                            reportAnswer(answer)
                        } else {
                            (itemView.context as ExtendedAppCompatActivity).showSnackBar(
                                itemView.context.getString(R.string.verify_user_report_block),
                                Snackbar.LENGTH_SHORT
                            )
                        }
                    }
                    // Editing is delegated to the host activity with the answer's id, text and
                    // attachments.
                    MoreOptionsType.EDIT -> {
                        (itemView.context as QuestionDetailActivityK).setUpCommentEdit(
                            answer.id,
                            answer.text,
                            answer.attachements
                        )
                    }
                    // Delete runs only after confirmation in a destructive-style dialog. Cancel
                    // just closes the dialog.
                    MoreOptionsType.DELETE -> MaterialAlertDialogBuilder(
                        itemView.context,
                        R.style.AppThemeDialogDestroyAction
                    )
                        .setMessage(R.string.delete_answer_confirmation)
                        .setNegativeButton(R.string.cancel_basic) { dialog: DialogInterface, _: Int -> dialog.cancel() }
                        .setPositiveButton(R.string.delete) { dialog: DialogInterface, _: Int ->
                            deleteAnswer(answer)
                            dialog.dismiss()
                        }
                        .create()
                        .show()
                    else -> {}
                }
                // After any choice the sheet is dismissed unless it is already being removed.
                // dismissAllowingStateLoss tolerates a saved state, and any exception from the
                // dismissal is swallowed.
                if (moreOptionsBottomSheetFragment != null && !moreOptionsBottomSheetFragment!!.isRemoving) {
                    try {
                        moreOptionsBottomSheetFragment!!.dismissAllowingStateLoss()
                    } catch (ignored: Exception) {
                    }
                }
            }

            // Subscription and error callbacks do nothing here.
            override fun onSubscribe(d: Disposable) {}
            override fun onError(e: Throwable) {}
        }
        // Builder computes the option types from the answer's current state; the sheet is created
        // for this bind but shown only on tap.
        moreOptionsBuilder = MoreOptionsBuilder(answer)
        moreOptionsBottomSheetFragment = MoreOptionsBottomSheetFragment(
            moreOptionsBuilder?.getTypesToAdd(),
            moreOptionsCallback
        )
        binding.imageButtonMore.setOnClickListener(View.OnClickListener {
            val bundle: Bundle = Bundle()
            moreOptionsBottomSheetFragment?.setArguments(bundle)
        })
        binding.imageButtonMore.setOnClickListener(View.OnClickListener {
            // The isAdded guard stops the same sheet from being shown twice.
            // executePendingTransactions commits the show at once, so a quick second tap already
            // sees isAdded as true.
            if (moreOptionsBottomSheetFragment != null && !moreOptionsBottomSheetFragment!!.isAdded) {
                val bundle: Bundle = Bundle()
                moreOptionsBottomSheetFragment?.setArguments(bundle)
                if (moreOptionsBottomSheetFragment != null) {
                    moreOptionsBottomSheetFragment!!.show(
                        (itemView.context as QuestionDetailActivityK).getSupportFragmentManager(),
                        moreOptionsBottomSheetFragment?.getTag()
                    )
                }
                (itemView.context as QuestionDetailActivityK).getSupportFragmentManager()
                    .executePendingTransactions()
            }
        })
    }

    /**
     * Set and show links that are embedded in post or comment description text
     * @param answer answer
     */
    private fun setAnswerLinks(answer: Answer) {
        // Links are parsed from the text once per Answer object and cached on it behind the parsed
        // flag, so rebinding does not parse again.
        if (!answer.embeddedLinksParsed()) {
            answer.setTextEmbeddedLinks(Utils.getLinksWithoutDuplicates(answer.text))
            answer.setEmbeddedLinksParsed(true)
        }
        // Each bind starts from an empty links list.
        if (linksAdapter != null) {
            // A fresh empty adapter per bind keeps the previous answer's links from appearing
            // while new ones load. It is created only when setupRecyclerViews has run.
            linksAdapter = LinksAdapter(ArrayList(), LinksAdapter.PostType.ANSWER)
            binding.linksRecyclerViewAnswers.setAdapter(linksAdapter)
        }
        // Captured on the UI thread for comparison once the fetch finishes.
        val token = linksBindToken
        // The list is shown optimistically and then hidden if none of the fetched links turns out
        // complete.
        if (answer.textEmbeddedLinks.size > 0) {
            showLinksRecyclerView(true)
            // Each URL is resolved by ApiDataGetter off the main thread. Only non-null links
            // reporting isComplete are kept.
            AsyncTask.execute {
                val links = ArrayList<Link?>()
                for (urlString in answer.textEmbeddedLinks) {
                    val link = ApiDataGetter.getInstance()
                        .getLinkWithDataFromString(itemView.context, urlString)
                    if (link != null && link.isComplete()) {
                        links.add(link)
                    }
                }
                // Results return through the view's message queue. The token check discards them
                // if the row has been rebound since this load started.
                binding.linksRecyclerViewAnswers.post({
                    if (token != linksBindToken) return@post
                    if (links.size > 0) {
                        linksAdapter?.addLinks(links)
                        showLinksRecyclerView(true)
                    } else {
                        showLinksRecyclerView(false)
                    }
                })
            }
        } else {
            // No parsed links, so the list is hidden directly without a fetch.
            binding.linksRecyclerViewAnswers.setVisibility(View.GONE)
        }
    }

    /**
     * Show links or hide links
     * @param show show or hide the links
     */
    private fun showLinksRecyclerView(show: Boolean) {
        (itemView.context as ExtendedAppCompatActivity).runOnUiThread {
            // Changes visibility through the host activity's runOnUiThread. A hidden list is
            // always set to GONE; a list that is already visible is left alone.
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
     * Update more options dialog when options in there change
     * @param answer answer to update
     */
    fun updatePostOptionDialog(answer: Answer?) {
        // Rebuilds the builder and sheet so the options match the answer's new state, for example
        // after setUserReported(true). It reuses the existing moreOptionsCallback, so choices
        // still act on the answer captured in setFooter.
        moreOptionsBuilder = MoreOptionsBuilder(answer)
        moreOptionsBottomSheetFragment =
            MoreOptionsBottomSheetFragment(
                moreOptionsBuilder?.getTypesToAdd(),
                moreOptionsCallback
            )
        val bundle: Bundle = Bundle()
        moreOptionsBottomSheetFragment?.setArguments(bundle)
    }

    /**
     * Set clickability of vote buttons
     * @param answer answer
     */
    private fun setVoteClickability(answer: Answer) {
        // Voting behaviour is delegated to the custom component, which receives this holder, the
        // answer and the question.
        binding.customVotingComponentView.setContent(this, answer, question)
    }

    /**
     * Delete an answer
     * @param answer answer
     */
    private fun deleteAnswer(answer: Answer) {
        // Deletion uses the question type's name and the answer id. On success it posts three
        // events in order: a DELETE_ANSWER message with the id, the question, and the answer after
        // copying the question type onto it.
        binding.progressbarTop.setVisibility(View.VISIBLE)
        ApiClient.getInstance()
            .deleteAnswer(question?.questionType?.name, answer.id,
                object : SingleObserver<Any> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onSuccess(o: Any) {
                        binding.progressbarTop.setVisibility(View.INVISIBLE)
                        EventBus.getDefault().post(MessageEvent("DELETE_ANSWER", answer.id))
                        EventBus.getDefault().post(question)
                        answer.setAnswerType(question?.questionType)
                        EventBus.getDefault().post(answer)
                    }

                    override fun onError(e: Throwable) {
                        // Only HTTP errors other than 403 show the default error dialog. A 403 or
                        // any non-HTTP failure is silent, and the progress bar is hidden in every
                        // case.
                        if (e is HttpException) {
                            val code: Int = (e as HttpException).code()
                            if (code != 403) {
                                UiUtils.createDefaultErrorDialog(itemView.context).show()
                            }
                        }
                        binding.progressbarTop.setVisibility(View.INVISIBLE)
                    }
                })
    }

    /**
     * Report an answer
     * @param answer answer
     */
    private fun reportAnswer(answer: Answer) {
        // Reporting has two steps: the report sheet produces a ReportObject, and only then is the
        // report sent to the API.
        val reportCallback: SingleObserver<ReportObject> = object : SingleObserver<ReportObject> {
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(reportObject: ReportObject) {
                binding.progressbarTop.setVisibility(View.VISIBLE)
                ApiClient.getInstance()
                    .reportAnswer(question?.questionType?.name, answer.id, reportObject,
                        object : SingleObserver<Any> {
                            override fun onSubscribe(d: Disposable) {}
                            override fun onSuccess(o: Any) {
                                (itemView.context as ExtendedAppCompatActivity).showSnackBar(
                                    itemView.context.getString(R.string.feedback_report_sent),
                                    Snackbar.LENGTH_SHORT
                                )
                                // After a successful report the answer is marked as reported and
                                // the options sheet is rebuilt from its new state.
                                answer.setUserReported(true)
                                updatePostOptionDialog(answer)
                                binding.progressbarTop.setVisibility(View.INVISIBLE)
                            }

                            override fun onError(e: Throwable) {
                                if (e is HttpException) {
                                    val code: Int = (e as HttpException).code()
                                    if (code != 403) {
                                        UiUtils.createDefaultErrorDialog(itemView.context)
                                            .show()
                                    }
                                }
                                binding.progressbarTop.setVisibility(View.INVISIBLE)
                            }
                        })
            }

            // A failure from the report sheet itself is ignored.
            override fun onError(e: Throwable) {}
        }
        // A new sheet is created on each report; the isAdded guard and executePendingTransactions
        // follow the same pattern as the more-options button.
        reportFeedElementBottomSheetFragment = ReportFeedElementBottomSheetFragment(
            ReportFeedElementBuilder.Type.REPORT_ANSWER,
            reportCallback
        )
        if (reportFeedElementBottomSheetFragment != null && !reportFeedElementBottomSheetFragment!!.isAdded) {
            val bundle: Bundle = Bundle()
            reportFeedElementBottomSheetFragment?.setArguments(bundle)
            if (reportFeedElementBottomSheetFragment != null) {
                reportFeedElementBottomSheetFragment!!.show(
                    (itemView.context as QuestionDetailActivityK).getSupportFragmentManager(),
                    reportFeedElementBottomSheetFragment?.getTag()
                )
            }
            (itemView.context as QuestionDetailActivityK).getSupportFragmentManager()
                .executePendingTransactions()
        }
    }

    /**
     * Highlight an answer with a color animation and reset the color after five seconds
     */
    private fun highlightAnswer() {
        // Recycling is disabled so this holder is not rebound to another answer while it is
        // highlighted; it is enabled again after the five-second delay.
        setIsRecyclable(false)

        // Background fades from the container color to the highlight color over 300 ms, using
        // ArgbEvaluator to interpolate between the two colors.
        val colorFrom: Int = ContextCompat.getColor(itemView.context, R.color.container_background)
        val colorTo: Int = ContextCompat.getColor(itemView.context, R.color.card_highlight)
        val colorAnimation =
            ObjectAnimator.ofObject(
                binding.rootConstraintLayout,
                "backgroundColor",
                ArgbEvaluator(),
                colorFrom,
                colorTo
            )
        colorAnimation.setDuration(300) // milliseconds
        colorAnimation.start()

        // Handler() binds to the looper of the calling thread, here the bind thread. After 5000 ms
        // it removes the sticky event so later binds no longer highlight, fades the color back
        // over 300 ms and allows recycling again.
        Handler().postDelayed(Runnable {
            if (EventBus.getDefault()
                    .getStickyEvent(CreatePostEvent::class.java) != null
            ) {
                EventBus.getDefault().removeStickyEvent(
                    CreatePostEvent::class.java
                )
            }
            val colorAnimation =
                ObjectAnimator.ofObject(
                    binding.rootConstraintLayout,
                    "backgroundColor",
                    ArgbEvaluator(),
                    colorTo,
                    colorFrom
                )
            colorAnimation.setDuration(300) // milliseconds
            colorAnimation.start()
            setIsRecyclable(true)
        }, 5 * 1000L)
    }

    /**
     * Swap the best answer state on an answer
     * @param answer answer
     */
    private fun swapBestAnswerState(answer: Answer) {
        // Sends the whole question and the answer id; the response says whether the question is
        // now answered.
        binding.progressbarTop.setVisibility(View.VISIBLE)
        ApiClient.getInstance().swapBestAnswerState(question, answer.id,
            object : SingleObserver<BestAnswerResponse> {
                override fun onSubscribe(d: Disposable) {}
                override fun onSuccess(bestAnswerResponse: BestAnswerResponse) {
                    if (question != null) {
                        // The response's isAnswered value drives both the question's answered flag
                        // and this answer's best flag. For example, unmarking yields false for
                        // both.
                        question!!.setAnswered(bestAnswerResponse.isAnswered)
                    }
                    answer.setBest(bestAnswerResponse.isAnswered)

                    if (questionAdapter != null) {
                        // Every row is rebound because the other answers' best buttons depend on
                        // the question's answered state, not only this row.
                        questionAdapter!!.notifyDataSetChanged()
                    }

                    // The updated question is posted so subscribers elsewhere receive the new
                    // answered state.
                    EventBus.getDefault().post(question)

                    binding.progressbarTop.setVisibility(View.INVISIBLE)
                }

                override fun onError(e: Throwable) {
                    binding.progressbarTop.setVisibility(View.INVISIBLE)
                    // The progress bar is hidden first; the error dialog follows only for HTTP
                    // codes other than 403.
                    if (e is HttpException) {
                        val code: Int = (e as HttpException).code()
                        if (code != 403) {
                            UiUtils.createDefaultErrorDialog(itemView.context).show()
                        }
                    }
                }
            })
    }

    /**
     * Throws when the holder came from the one-argument constructor, because questionAdapter is
     * then null.
     */
    fun getParentAdapter(): QuestionDetailRecyclerViewAdapterK {
        return questionAdapter!!
    }
}
