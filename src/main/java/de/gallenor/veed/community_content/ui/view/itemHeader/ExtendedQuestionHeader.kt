/*
 * Renders the header of a question item (creator avatar and name, admin badge, pinned marker,
 * karma, time info and the group, course or document the question belongs to) and turns taps on
 * those parts into navigation. The layout is inflated either synchronously in init or
 * asynchronously through OkLayoutInflater. setData stores the question, feed type and preview flag
 * but touches views only once the binding exists, and the async callback replays setData with the
 * stored values. setData picks one of three per-type header methods, then applies pinned and
 * owner/karma rules that can override their visibilities. Click listeners are rebuilt on each
 * render, read the stored question at tap time, do nothing in preview mode, and find the hosting
 * activity by unwrapping the context.
 */
package de.gallenor.veed.community_content.ui.view.itemHeader

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.ViewQuestionHeaderExtendedBinding
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity
import de.gallenor.veed.core.NavigationStack
import de.gallenor.veed.core.OkLayoutInflater
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.module_provider.community_spaces.UserProfileFragmentProvider
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.helper.DrawableUtils
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.helper.newsfeed.Navigation

class ExtendedQuestionHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Lazy, so the async inflater is only created when the async branch in init uses it.
     */
    private val okLayoutInflater: OkLayoutInflater by lazy { OkLayoutInflater(this) }
    /**
     * Null until inflation finishes; every view access goes through binding?. so calls made before
     * that are silently skipped.
     */
    private var binding: ViewQuestionHeaderExtendedBinding? = null

    private var question: Question? = null
    private var locationClickListener: OnClickListener? = null
    private var fileClickListener: OnClickListener? = null
    private var isPreview: Boolean = false
    /**
     * Guards setData: false while async inflation is still pending, so setData only records its
     * arguments and returns early.
     */
    private var bindingInitialized = false
    /**
     * Kept nullable as passed in; it is defaulted to NONE only when rendering, so a replay from
     * the async callback passes the original null.
     */
    private var feedContentType: FeedContentType? = null

    init {
        // In async mode, a placeholder container is shown first and replaced when the real layout
        // arrives.
        if (OkLayoutInflater.createAsync) {
            // Inflate empty a container first
            LayoutInflater.from(context).inflate(R.layout.view_async_question_header_container, this, true)
            // Then load this view asynchronously
            okLayoutInflater.inflate(R.layout.view_question_header_extended, this) {
                view: View? ->
                removeAllViews()
                addView(view, LayoutParams.MATCH_PARENT)
                binding = ViewQuestionHeaderExtendedBinding.bind(view!!)
                bindingInitialized = true
                // Listeners are wired here only in async mode; in sync mode they are first wired
                // by setData.
                initListener()
                // Replays a setData call that arrived before inflation finished; if none arrived,
                // question is still null and nothing is rendered.
                question?.let { setData(it, feedContentType, isPreview) }
            }
        } else {
            // Simple inflate with synchronous loading
            val view = LayoutInflater.from(context).inflate(R.layout.view_question_header_extended, this, true)
            // In sync mode the binding is ready immediately, so a following setData renders at
            // once.
            binding = ViewQuestionHeaderExtendedBinding.bind(view)
            bindingInitialized = true
        }
    }

    /**
     * Rebuilds the three listeners; they read the fields question and isPreview when tapped, not
     * when created, so they always act on the latest setData values.
     */
    private fun initListener() {
        locationClickListener = OnClickListener {
            // Preview headers show the same views but never navigate.
            if (isPreview) {
                return@OnClickListener
            }

            handleLocationClick(question)
        }

        // Opens the document detail screen for the question's file, identified by fileId and
        // filename.
        fileClickListener = OnClickListener {
            if (isPreview) {
                return@OnClickListener
            }

            (getActivity(context)!! as NavigationFeedActivityK).navigateTo(
                Navigation.Destination.ACTIVITY_FRAGMENT, ContentSource(
                    "de.gallenor.veed.community_content.ui.fragment.document.DocumentDetailFragment",
                    question?.fileId!!, question?.filename!!
                ), false
            )
        }

        // Shared by the avatar and the user name, so both open the creator's profile.
        val clickListener = OnClickListener {
            if (isPreview || question == null) {
                return@OnClickListener
            }

            // Only a non-anonymous creator with a positive userId who is not deleted gets a
            // profile link; e.g. userId 0 does nothing.
            if (!question!!.isAnonymous && question!!.creator?.userId!! > 0 && !question!!.creator?.deleted!!) {
                // open the profile of the user who posted the question
                val dataMap = UserProfileFragmentProvider.getDataMap(
                    question!!.creator?.name ?: "",
                    question!!.creator?.profilePicture,
                    question!!.creator?.avatarUrl,
                    question!!.isAdmin,
                    question!!.creator?.isFollowed,
                    binding?.avatarView
                )

                // Profile navigation only happens inside a BackStackActivity; in any other host
                // the tap is ignored.
                if (getActivity(context) is BackStackActivity) {
                    val backStackActivity = getActivity(context) as BackStackActivity
                    backStackActivity.navigateTo(
                        Navigation.Destination.ACTIVITY_FRAGMENT, ContentSource(
                            "de.gallenor.veed.community_spaces.ui.fragment.UserProfileFragment",
                            question?.creator?.userId ?: 0, "", dataMap
                        ), false
                    )
                }
            }
        }

        binding?.avatarView?.setOnClickListener(clickListener)
        binding?.textViewUserName?.isClickable = true
        binding?.textViewUserName?.setOnClickListener(clickListener)
    }

    /**
     * Chooses a ContentSource from the question type: group questions use the group's, course and
     * document questions both use the course's. Other types leave it null and nothing happens.
     */
    private fun handleLocationClick(question: Question?) {
        val questionType = question?.questionType
        var contentSource: ContentSource? = null

        when (questionType) {
            Question.Type.group -> {
                contentSource = question?.group?.contentSource
            }
            Question.Type.course, Question.Type.document -> {
                contentSource = question?.course?.contentSource
            }
            else -> {}
        }

        if (contentSource != null) {
            // Checked before the BackStackActivity case: inside a FeedContentActivity the feed is
            // switched in place instead of opening a new activity.
            if (getActivity(context) is FeedContentActivity) {
                // navigate in existing FeedContentActivity
                NavigationStack.resetViewPagerPage = true

                // Group questions go to the group feed; course and document questions go to the
                // course feed.
                if (questionType == Question.Type.group) {
                    (getActivity(context) as FeedContentActivity).navigateTo(Navigation.Destination.GROUP_FEED, contentSource)
                } else if (questionType == Question.Type.course || questionType == Question.Type.document) {
                    (getActivity(context) as FeedContentActivity).navigateTo(Navigation.Destination.COURSE_FEED, contentSource)
                }
            } else if (getActivity(context) is BackStackActivity) {
                // open new FeedContentActivity
                NavigationStack.feedContentIntentNavPair = Pair(
                    if (questionType == Question.Type.group) Navigation.Destination.GROUP_FEED else Navigation.Destination.COURSE_FEED,
                    contentSource
                )
                (getActivity(context) as BackStackActivity?)?.navigateTo(
                    Navigation.Destination.ACTIVITY,
                    ContentSource("de.gallenor.veed.community_content.ui.activity.FeedContentActivity")
                )
            }
        }
    }

    /**
     * Entry point for binding a question. It may be called before async inflation ends; then it
     * only stores its arguments for the init callback to replay.
     */
    fun setData(question: Question, feedContentType: FeedContentType?, isPreview: Boolean) {
        this.question = question
        this.feedContentType = feedContentType
        this.isPreview = isPreview

        // Optimization: Skip UI related code, if view is not inflated yet
        if (!bindingInitialized) {
            return
        }

        // A null feed type is treated as NONE, which falls into the else branches of the per-type
        // methods and so shows the full location context.
        val feedContentType = feedContentType ?: FeedContentType.NONE

        this.question = question
        this.isPreview = isPreview

        val anonymous = question.isAnonymous
        val avatarUrl = question.creator.avatarUrl

        // Anonymous questions never show the animated avatar; the static picture is used also when
        // no avatarUrl is set.
        if (anonymous || avatarUrl.isNullOrEmpty())
            binding?.avatarView?.setPictureAvatar(question.creator.profilePicture)
        else
            binding?.avatarView?.setAnimatedAvatar(avatarUrl, question.creator.profilePicture)

        setAdminBadge(question)
        // Listeners are recreated on every render so that the header methods below attach the
        // current instances.
        initListener()

        // Runs before the pinned block, which relies on overriding the time-info visibilities set
        // here.
        when (question.questionType!!) {
            Question.Type.group -> setGroupQuestionHeader(question, feedContentType)
            Question.Type.course -> setCourseQuestionHeader(question, feedContentType)
            Question.Type.document -> setDocumentQuestionHeader(question, feedContentType)
        }

        // Worked case: a pinned group question in GROUP_DISCUSSION first gets simpleTimeInfo shown
        // and textViewTimeInfo2 hidden by setGroupQuestionHeader, then this block swaps them so
        // the full time info appears next to the pinned label.
        if (question.isPinned) {
            if (feedContentType == FeedContentType.GROUP_DISCUSSION ||
                    feedContentType == FeedContentType.COURSE_DISCUSSION ||
                    feedContentType == FeedContentType.COURSE_DOCUMENTS) {
                // show time info and pinned text
                binding?.textViewTimeInfo2?.visibility = View.VISIBLE
                binding?.simpleTimeInfo?.visibility = View.GONE
                binding?.textViewPinned?.visibility = View.VISIBLE
                binding?.imageViewPinned?.visibility = View.VISIBLE
            } else {
                // Pinned questions outside the discussion and document feeds show no pin marker.
                binding?.textViewPinned?.visibility = View.GONE
                binding?.imageViewPinned?.visibility = View.GONE
            }
        } else {
            binding?.textViewPinned?.visibility = View.GONE
            binding?.imageViewPinned?.visibility = View.GONE
        }

        binding?.textViewUserName?.text = question.creator.name.trim()

        // Anonymous posts never show karma; the owner still sees the tinted "you" marker on their
        // own post.
        if (question.isAnonymous) {
            // anonymous user
            binding?.textViewKarmaPoints2?.visibility = View.GONE

            if (question.isOwner) {
                // The button background is tinted before it is made visible.
                val drawable = binding?.loadingButtonYou?.background
                DrawableUtils.tintDrawable(
                    context,
                    drawable,
                    de.gallenor.veed.R.color.slate_200,
                    de.gallenor.veed.R.color.slate_200
                )
                binding?.loadingButtonYou?.visibility = View.VISIBLE
            } else {
                binding?.loadingButtonYou?.visibility = View.GONE
            }
        } else if (question.creator.userId == 0) {
            // A creator with userId 0 gets neither the "you" marker nor karma.
            binding?.loadingButtonYou?.visibility = View.GONE
            binding?.textViewKarmaPoints2?.visibility = View.GONE
        } else {
            binding?.loadingButtonYou?.visibility = View.GONE
            binding?.textViewKarmaPoints2?.visibility = View.VISIBLE
            // formatNumber's result is trimmed of spaces and control characters, since the lambda
            // removes every char up to ' '.
            binding?.textViewKarmaPoints2?.text =
                UtilsK.formatNumber(question.creator.karmaPoints).trim { it <= ' ' }
        }

        // Both time views always get the same text, because the header and pinned rules may show
        // either one.
        binding?.textViewTimeInfo2?.text = question.timeInfo.trim()
        binding?.simpleTimeInfo?.text = question.timeInfo.trim()
    }

    /**
     * In its own course's feeds the header is compact: bold name, short time, no location row.
     * Elsewhere the course name is shown as a tappable location with the course icon.
     */
    private fun setCourseQuestionHeader(question: Question, type: FeedContentType) {
        binding?.documentContextLayout?.visibility = View.GONE
        binding?.contextLinearLayout?.visibility = View.GONE

        when (type) {
            FeedContentType.COURSE_DISCUSSION, FeedContentType.COURSE_DOCUMENTS -> {
                binding?.textViewUserName?.setTypeface(binding?.textViewUserName?.typeface, Typeface.BOLD)

                binding?.textViewTimeInfo2?.visibility = View.GONE
                binding?.locationLayout?.visibility = View.GONE
                binding?.simpleTimeInfo?.visibility = View.VISIBLE
            }
            else -> {
                // The typeface is reset explicitly because a recycled header may have been bolded
                // by an earlier render.
                binding?.textViewUserName?.setTypeface(binding?.textViewUserName?.typeface, Typeface.NORMAL)

                binding?.locationName?.text = question.course.name.trim()
                binding?.locationName?.setOnClickListener(locationClickListener)
                binding?.locationIcon?.setImageDrawable(ContextCompat.getDrawable(context, de.gallenor.veed.R.drawable.ic_new_course))

                binding?.simpleTimeInfo?.visibility = View.GONE
                binding?.textViewTimeInfo2?.visibility = View.VISIBLE
                binding?.locationLayout?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Three layouts: course feeds show only the tappable file name; the document's own discussion
     * shows neither course nor file; all other feeds show both the course name and the file name,
     * each tappable.
     */
    private fun setDocumentQuestionHeader(question: Question, type: FeedContentType) {
        binding?.locationLayout?.visibility = View.GONE

        when (type) {
            FeedContentType.COURSE_DISCUSSION, FeedContentType.COURSE_DOCUMENTS -> {
                binding?.textViewUserName?.setTypeface(binding?.textViewUserName?.typeface, Typeface.NORMAL)

                binding?.fileName?.text = question.filename
                binding?.fileName?.setOnClickListener(fileClickListener)
                binding?.addititionalContextIconView?.visibility = View.GONE
                binding?.contextLinearLayout?.visibility = View.GONE
                binding?.documentContextLayout?.visibility = View.VISIBLE
            }
            // Inside the document's own discussion, the document context would be redundant, so
            // only the short time info is shown.
            FeedContentType.DOCUMENT_DISCUSSION -> {
                binding?.textViewUserName?.setTypeface(binding?.textViewUserName?.typeface, Typeface.BOLD)

                binding?.textViewTimeInfo2?.visibility = View.GONE
                binding?.documentContextLayout?.visibility = View.GONE
                binding?.simpleTimeInfo?.visibility = View.VISIBLE
            }
            else -> {
                binding?.textViewUserName?.setTypeface(binding?.textViewUserName?.typeface, Typeface.NORMAL)

                binding?.courseName?.text = question.course.name.trim()
                binding?.courseName?.setOnClickListener(locationClickListener)
                binding?.fileName?.text = question.filename
                binding?.fileName?.setOnClickListener(fileClickListener)

                binding?.simpleTimeInfo?.visibility = View.GONE
                binding?.textViewTimeInfo2?.visibility = View.VISIBLE
                binding?.addititionalContextIconView?.visibility = View.VISIBLE
                binding?.contextLinearLayout?.visibility = View.VISIBLE
                binding?.documentContextLayout?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Mirrors the course header: compact inside the group discussion; elsewhere the group name
     * becomes a tappable location with the group icon.
     */
    private fun setGroupQuestionHeader(question: Question, type: FeedContentType) {
        binding?.documentContextLayout?.visibility = View.GONE
        binding?.contextLinearLayout?.visibility = View.GONE

        when (type) {
            FeedContentType.GROUP_DISCUSSION -> {
                binding?.textViewUserName?.setTypeface(binding?.textViewUserName?.typeface, Typeface.BOLD)

                binding?.textViewTimeInfo2?.visibility = View.GONE
                binding?.locationLayout?.visibility = View.GONE
                binding?.simpleTimeInfo?.visibility = View.VISIBLE
            }
            else -> {
                binding?.textViewUserName?.setTypeface(binding?.textViewUserName?.typeface, Typeface.NORMAL)

                // Trims spaces and control characters from the group name.
                binding?.locationName?.text = question.group.name.trim { it <= ' ' }
                binding?.locationName?.setOnClickListener(locationClickListener)
                binding?.locationIcon?.setImageDrawable(ContextCompat.getDrawable(context, de.gallenor.veed.R.drawable.ic_new_group))

                binding?.simpleTimeInfo?.visibility = View.GONE
                binding?.textViewTimeInfo2?.visibility = View.VISIBLE
                binding?.locationLayout?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The admin badge is hidden for anonymous questions even when isAdmin is true.
     */
    private fun setAdminBadge(question: Question) {
        if (!question.isAnonymous && question.isAdmin) {
            binding?.textViewAdminBadge?.visibility = View.VISIBLE
        } else {
            binding?.textViewAdminBadge?.visibility = View.GONE
        }
    }

    /**
     * Views can hold a ContextWrapper rather than the activity itself, so the chain of base
     * contexts is walked until an Activity appears.
     */
    fun getActivity(context: Context): Activity? {
        var context = context
        // unwrap context wrappers until an activity is found
        while (context !is Activity && context is ContextWrapper) {
            // Stops with null if a wrapper has no base context.
            context = context.baseContext ?: return null
        }
        // Returns null when the chain ends in a non-activity context; callers using !! then fail.
        return context as? Activity
    }

}
