/*
 * Renders the header of a question card as a LinearLayout. It shows the creator's avatar and name,
 * a karma count or "you" marker, an admin badge, the pinned state, the time text, and a context
 * line pointing to the question's course, group or document. The constructor inflates the layout
 * once and builds three click listeners. `setData` stores the question and preview flag that those
 * listeners read at click time, and it chooses a header variant from the question type and the
 * feed it is shown in. Each navigating click pushes a `BackStackItem` onto the `Backstack`
 * singleton before starting the target activity.
 */
package de.gallenor.veed.ui.view.itemHeader

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder

import de.gallenor.veed.R
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.core.Backstack
import de.gallenor.veed.core.Utils
import de.gallenor.veed.databinding.ViewQuestionHeaderExtendedBinding
import de.gallenor.veed.entities.backstack.BackStackItem
import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.ui.activity.c_main.DocumentDetailActivityK
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity
import de.gallenor.veed.ui.activity.c_main.UserProfileActivityK
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentSource
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentType

import java.io.Serializable

class ExtendedQuestionHeaderK : LinearLayout {

    private val binding: ViewQuestionHeaderExtendedBinding
    /**
     * Null until `setData` runs. The listeners were built once in the constructor but read this
     * field at click time, so they act on the most recently bound question.
     */
    private var question: Question? = null
    /**
     * Kept as fields because the per-type header methods attach them to different views
     * (`locationName`, `courseName`, `fileName`) on each `setData` call.
     */
    private var locationClickListener: OnClickListener? = null
    private var fileClickListener: OnClickListener? = null
    /**
     * When true, every listener returns at once, so the header is drawn in full but no click
     * navigates.
     */
    private var isPreview = false

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val layoutInflater = LayoutInflater.from(context)
        // Inflating with `attachToRoot` true adds the layout's children directly into this
        // `LinearLayout`, and the binding is then bound against that inflated root.
        val rootView = layoutInflater.inflate(R.layout.view_question_header_extended, this, true)
        binding = ViewQuestionHeaderExtendedBinding.bind(rootView)
        // This single intent is reused for every location click and carries no extras; the target
        // feed is described only by the `NewsfeedContentSource` in the back stack item.
        // `REORDER_TO_FRONT` brings an existing `FeedContentActivity` forward instead of stacking
        // another one.
        val startNewsfeedActivityIntent = Intent(context, FeedContentActivity::class.java)
        startNewsfeedActivityIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        locationClickListener = object : OnClickListener {
            override fun onClick(v: View) {
                if (isPreview) return

                // Course and document questions both build a `COURSE_DISCUSSION` source from
                // `question.course`, while group questions build `GROUP_DISCUSSION` from
                // `question.group`. The `!!` calls throw if the matching course or group is
                // absent, and other types do nothing.
                when (question?.questionType) {
                    Question.Type.course -> {
                        val feedContentSource = NewsfeedContentSource(
                            question?.course!!.id,
                            question?.course!!.name!!,
                            question?.course!!.userCount,
                            question?.course!!.shareLink,
                            question?.course!!.shareSubject,
                            NewsfeedContentType.COURSE_DISCUSSION,
                            UserDataHolder.isUserSubscribedToCourse(question?.course!!.id)
                        )
                        // The back stack item is keyed by the question id, not the course id, and
                        // is tagged "course".
                        Backstack.getInstance().addToBackStack(
                            BackStackItem(
                                question?.id!!, "course", "",
                                FeedContentActivity::class.java, feedContentSource
                            )
                        )
                        context.startActivity(startNewsfeedActivityIntent)
                    }
                    Question.Type.group -> {
                        val feedContentSource = NewsfeedContentSource(
                            question?.group!!.id,
                            question?.group!!.name,
                            question?.group!!.userCount,
                            question?.group!!.shareLink,
                            question?.group!!.shareSubject,
                            NewsfeedContentType.GROUP_DISCUSSION,
                            UserDataHolder
                                .isUserSubscribedToGroup(question?.group!!.id)
                        )
                        // The group type is not a constructor argument, so it is assigned
                        // afterwards, before the source is stored in the back stack.
                        feedContentSource.groupType = question?.group!!.groupType
                        Backstack.getInstance().addToBackStack(
                            BackStackItem(
                                question?.id!!,
                                "group",
                                "",
                                FeedContentActivity::class.java,
                                feedContentSource
                            )
                        )
                        context.startActivity(startNewsfeedActivityIntent)
                    }
                    // For a document question, the location link leads to the owning course's
                    // discussion feed, but the back stack tag is "document".
                    Question.Type.document -> {
                        val feedContentSource = NewsfeedContentSource(
                            question?.course!!.id,
                            question?.course!!.name,
                            question?.course!!.userCount,
                            question?.course!!.shareLink,
                            question?.course!!.shareSubject,
                            NewsfeedContentType.COURSE_DISCUSSION,
                            UserDataHolder
                                .isUserSubscribedToCourse(question?.course?.id!!)
                        )
                        Backstack.getInstance().addToBackStack(
                            BackStackItem(
                                question?.id!!, "document",
                                "",
                                FeedContentActivity::class.java, feedContentSource
                            )
                        )
                        context.startActivity(startNewsfeedActivityIntent)
                    }
                    else -> {}
                }
            }
        }
        // This intent is reused across clicks. Each click's `putExtra` calls overwrite the same
        // two keys, so stale values from an earlier question do not remain.
        val startFilePreviewActivityIntent = Intent(context, DocumentDetailActivityK::class.java)
        fileClickListener = object : OnClickListener {
            override fun onClick(v: View) {
                if (isPreview) return

                // The cast to `Serializable?` makes Kotlin pick the `Serializable` overload of
                // `putExtra` for the file id.
                startFilePreviewActivityIntent.putExtra(
                    "content_source_id",
                    question?.fileId as Serializable?
                )
                startFilePreviewActivityIntent.putExtra(
                    "content_source_name",
                    question?.filename
                )
                // `fileId!!` throws when the question has no file id. The item carries no content
                // source, since `DocumentDetailActivityK` receives its data through the intent
                // extras.
                Backstack.getInstance().addToBackStack(
                    BackStackItem(
                        question?.fileId!!, "document", question?.filename,
                        DocumentDetailActivityK::class.java, null
                    )
                )
                context.startActivity(startFilePreviewActivityIntent)
            }
        }
        val profileOnClickListener = object : OnClickListener {
            override fun onClick(v: View) {
                if (isPreview) return

                // The profile opens only for a non-anonymous question whose creator id is
                // positive. For example, `userId` 0 or `isAnonymous` true makes the click a no-op,
                // and a missing creator throws at `userId!!`.
                if (question != null
                    && !question?.isAnonymous!!
                    && question?.creator?.userId!! > 0
                ) {
                    val profileIntent =
                        Intent(context, UserProfileActivityK::class.java)
                    profileIntent.putExtra(
                        "content_source_id",
                        question?.creator?.userId as Serializable?
                    )
                    profileIntent.putExtra(
                        "content_source_name",
                        question?.creator?.name
                    )
                    profileIntent.putExtra(
                        "content_source_image_uri",
                        question?.creator?.profilePicture
                    )
                    profileIntent.putExtra(
                        "content_source_admin",
                        question?.isAdmin as Serializable?
                    )
                    // The item is keyed by the creator's user id with an empty tag, unlike the
                    // location and file items.
                    Backstack.getInstance().addToBackStack(
                        BackStackItem(
                            question?.creator!!.userId, "",
                            question?.creator!!.name,
                            UserProfileActivityK::class.java, null
                        )
                    )
                    // Avatar and name become shared elements. Their transition names come from
                    // string resources, which must match the names used by the profile screen's
                    // views for the animation to link them.
                    val pair1: androidx.core.util.Pair<View, String?> =
                        androidx.core.util.Pair.create<View, String?>(
                            binding.userProfilePictureDraweeView,
                            context.getString(R.string.user_image_transition)
                        )
                    val pair2: androidx.core.util.Pair<View, String?> =
                        androidx.core.util.Pair.create<View, String?>(
                            binding.textViewUserName,
                            context.getString(R.string.user_name_transition)
                        )
                    // Requires the view's context to be an `Activity`; otherwise this cast fails
                    // when the click happens.
                    var options: ActivityOptionsCompat =
                        ActivityOptionsCompat.makeSceneTransitionAnimation(
                            context as Activity, pair1, pair2
                        )
                    // The badge's visibility was set by `setAdminBadge` during `setData`. It joins
                    // the transition as a third shared element only when shown, and the options
                    // are then rebuilt with all three pairs.
                    if (binding.textViewAdminBadge.visibility == VISIBLE) {
                        val pair3: androidx.core.util.Pair<View, String?> =
                            androidx.core.util.Pair.create(
                                binding.textViewAdminBadge,
                                context.getString(R.string.admin_badge_transition)
                            )
                        options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                            context as Activity, pair1, pair2, pair3
                        )
                    }
                    context.startActivity(
                        profileIntent,
                        options.toBundle()
                    )
                }
            }
        }
        // Avatar and name share one listener. The name view is made clickable explicitly so it
        // reacts to taps like the avatar.
        binding.userProfilePictureDraweeView.setOnClickListener(profileOnClickListener)
        binding.textViewUserName.isClickable = true
        binding.textViewUserName.setOnClickListener(profileOnClickListener)
    }

    /**
     * Binding order matters here. The avatar needs `this.question`, so it comes after the
     * assignment. The type header sets the time-view visibility first, then the pinned check may
     * override it, and user data is written last.
     */
    fun setData(
        question: Question, newsfeedContentType: NewsfeedContentType?,
        isPreview: Boolean
    ) {
        var newsfeedContentType: NewsfeedContentType? = newsfeedContentType
        // A null feed type is treated as `NONE`, so the header methods fall into their default
        // branches.
        if (newsfeedContentType == null) newsfeedContentType = NewsfeedContentType.NONE

        this.question = question
        this.isPreview = isPreview

        setThumbnailAndMediaTypeIcon()
        setAdminBadge(question)

        // Questions of any other type skip the header methods, leaving the context and location
        // layouts in whatever state an earlier bind left them.
        when (question.questionType) {
            Question.Type.course -> setCourseQuestionHeader(question, newsfeedContentType)
            Question.Type.group -> setGroupQuestionHeader(question, newsfeedContentType)
            Question.Type.document -> setDocumentQuestionHeader(question, newsfeedContentType)
            else -> {}
        }

        // PINNED CHECK
        if (question.isPinned) {
            // Pinned markers appear only in course discussion, course document and group
            // discussion feeds. Here the long time view is forced visible and the compact one
            // hidden, overriding the header method. For example, a pinned course question in
            // `COURSE_DISCUSSION` first gets `simpleTimeInfo` from `setCourseQuestionHeader`, then
            // swaps to `textViewTimeInfo2` here.
            when (newsfeedContentType) {
                NewsfeedContentType.COURSE_DISCUSSION, NewsfeedContentType.COURSE_DOCUMENTS, NewsfeedContentType.GROUP_DISCUSSION -> {
                    binding.textViewTimeInfo2.visibility = VISIBLE
                    binding.simpleTimeInfo.visibility = GONE
                    binding.textViewPinned.visibility = VISIBLE
                    binding.imageViewPinned.visibility = VISIBLE
                }
                else -> {
                    binding.textViewPinned.visibility = GONE
                    binding.imageViewPinned.visibility = GONE
                }
            }
        } else {
            binding.textViewPinned.visibility = GONE
            binding.imageViewPinned.visibility = GONE
        }

        // USER DATA
        binding.textViewUserName.text = question.creator!!.name!!.trim()
        // For anonymous questions, karma is hidden and the "you" button shows only to the owner. A
        // non-anonymous creator with a non-zero id gets formatted karma, and id 0 hides both. Note
        // that a negative id shows karma, but the profile click requires an id above 0.
        if (question.isAnonymous) {
            binding.textViewKarmaPoints2.visibility = GONE
            if (question.isOwner) binding.loadingButtonYou.visibility =
                VISIBLE else binding.loadingButtonYou.visibility = GONE
        } else if (question.creator!!.userId != 0) {
            binding.loadingButtonYou.visibility = GONE
            binding.textViewKarmaPoints2.visibility = VISIBLE
            binding.textViewKarmaPoints2.text = Utils.formatNumber(question.creator!!.karmaPoints).trim()
        } else {
            binding.loadingButtonYou.visibility = GONE
            binding.textViewKarmaPoints2.visibility = GONE
        }
        // Both time views receive the same trimmed text; which one is visible was decided above.
        // `timeInfo!!` throws if it is absent.
        binding.textViewTimeInfo2.text = question.timeInfo!!.trim()
        binding.simpleTimeInfo.text = question.timeInfo!!.trim()
    }

    /**
     * Inside the course's own feeds (discussion or documents), the name is bold, the compact time
     * is shown and the location line is hidden. In any other feed, the location line shows the
     * course name with the course icon and links through `locationClickListener`.
     */
    private fun setCourseQuestionHeader(
        question: Question,
        newsfeedContentType: NewsfeedContentType
    ) {
        binding.documentContextLayout.visibility = GONE
        binding.contextLinearLayout.visibility = GONE
        when (newsfeedContentType) {
            NewsfeedContentType.COURSE_DISCUSSION, NewsfeedContentType.COURSE_DOCUMENTS -> {
                binding.textViewUserName.setTypeface(binding.textViewUserName.typeface, Typeface.BOLD)
                binding.textViewTimeInfo2.visibility = GONE
                binding.locationLayout.visibility = GONE

                // Set Time Info
                binding.simpleTimeInfo.visibility = VISIBLE
            }
            else -> {
                binding.textViewUserName.setTypeface(
                    binding.textViewUserName.typeface,
                    Typeface.NORMAL
                )
                binding.locationName.text = question.course!!.name!!.trim()
                binding.locationName.setOnClickListener(locationClickListener)
                binding.locationIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        context, R.drawable.ic_course
                    )
                )

                // Set Time Info
                binding.simpleTimeInfo.visibility = GONE
                binding.textViewTimeInfo2.visibility = VISIBLE
                binding.locationLayout.visibility = VISIBLE
            }
        }
    }

    /**
     * Three layouts are possible. In course feeds only the linked file name is shown, because the
     * course is already known. In `DOCUMENT_DISCUSSION` the document context is hidden and the
     * compact time is used. Elsewhere both the course name and the file name appear, each linked.
     */
    private fun setDocumentQuestionHeader(
        question: Question,
        newsfeedContentType: NewsfeedContentType
    ) {
        binding.locationLayout.visibility = GONE
        when (newsfeedContentType) {
            NewsfeedContentType.COURSE_DISCUSSION, NewsfeedContentType.COURSE_DOCUMENTS -> {
                binding.textViewUserName.setTypeface(
                    binding.textViewUserName.typeface,
                    Typeface.NORMAL
                )
                binding.fileName.text = question.filename
                binding.fileName.setOnClickListener(fileClickListener)
                // The extra context icon and course row are hidden, so only the file row of
                // `documentContextLayout` remains visible.
                binding.addititionalContextIconView.visibility = GONE
                binding.contextLinearLayout.visibility = GONE
                binding.documentContextLayout.visibility = VISIBLE
            }
            NewsfeedContentType.DOCUMENT_DISCUSSION -> {
                binding.textViewUserName.setTypeface(binding.textViewUserName.typeface, Typeface.BOLD)
                binding.textViewTimeInfo2.visibility = GONE
                binding.documentContextLayout.visibility = GONE

                // Set Time Info
                binding.simpleTimeInfo.visibility = VISIBLE
            }
            else -> {
                binding.textViewUserName.setTypeface(
                    binding.textViewUserName.typeface,
                    Typeface.NORMAL
                )
                // `course!!` and `name!!` throw if a document question outside course feeds has no
                // course or course name.
                binding.courseName.text = question.course!!.name!!.trim()
                binding.courseName.setOnClickListener(locationClickListener)
                binding.fileName.text = question.filename
                binding.fileName.setOnClickListener(fileClickListener)

                // Set Time Info
                binding.simpleTimeInfo.visibility = GONE
                binding.textViewTimeInfo2.visibility = VISIBLE
                binding.addititionalContextIconView.visibility = VISIBLE
                binding.contextLinearLayout.visibility = VISIBLE
                binding.documentContextLayout.visibility = VISIBLE
            }
        }
    }

    /**
     * Mirrors the course header. Inside `GROUP_DISCUSSION` the location line is hidden and the
     * name is bold; in any other feed the group name and group icon link to the group feed.
     */
    private fun setGroupQuestionHeader(
        question: Question,
        newsfeedContentType: NewsfeedContentType
    ) {
        binding.documentContextLayout.visibility = GONE
        binding.contextLinearLayout.visibility = GONE
        when (newsfeedContentType) {
            NewsfeedContentType.GROUP_DISCUSSION -> {
                binding.textViewUserName.setTypeface(binding.textViewUserName.typeface, Typeface.BOLD)
                binding.textViewTimeInfo2.visibility = GONE
                binding.locationLayout.visibility = GONE

                // Set Time Info
                binding.simpleTimeInfo.visibility = VISIBLE
            }
            else -> {
                binding.textViewUserName.setTypeface(
                    binding.textViewUserName.typeface,
                    Typeface.NORMAL
                )
                binding.locationName.text = question.group!!.name!!.trim()
                binding.locationName.setOnClickListener(locationClickListener)
                binding.locationIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        context, R.drawable.ic_group
                    )
                )

                // Set Time Info
                binding.simpleTimeInfo.visibility = GONE
                binding.textViewTimeInfo2.visibility = VISIBLE
                binding.locationLayout.visibility = VISIBLE
            }
        }
    }

    /**
     * Reads `this.question`, not a parameter, so it must run after `setData` assigns the field.
     * The Fresco request enables progressive rendering, and passing the old controller lets Fresco
     * reuse it when the view is rebound to a new question.
     */
    private fun setThumbnailAndMediaTypeIcon() {
        val imageUri =
            Uri.parse(question!!.creator!!.profilePicture)
        val imageRequest =
            ImageRequestBuilder.newBuilderWithSource(imageUri)
                .setProgressiveRenderingEnabled(true).build()
        val controller = (Fresco.newDraweeControllerBuilder()
            .setImageRequest(imageRequest) as PipelineDraweeControllerBuilder)
            .setOldController(binding.userProfilePictureDraweeView.getController())
            .build()
        binding.userProfilePictureDraweeView.setController(controller)
    }

    /**
     * Runs before the profile click handler reads this visibility to decide whether the badge is a
     * shared element.
     */
    private fun setAdminBadge(question: Question) {
        if (question.isAdmin) binding.textViewAdminBadge.visibility = VISIBLE else binding.textViewAdminBadge.visibility =
            GONE
    }
}
