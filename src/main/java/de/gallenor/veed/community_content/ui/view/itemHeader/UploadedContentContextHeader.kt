/*
 * Renders the context line of an uploaded item's header: either the course and university an
 * upload belongs to, or the uploader's name and karma. Each setData overload picks a private setup
 * routine based on the feed content type (and, for search results, the active global search
 * filter), then writes the item's time. Every routine writes into the single inflated binding and
 * sets the visibility of the views it uses. Tapping the name opens either the course feed or the
 * creator's profile; both routes find the hosting Activity by unwrapping the view's context.
 */
package de.gallenor.veed.community_content.ui.view.itemHeader

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.google.android.flexbox.FlexboxLayout

import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.ViewUploadedContentHeaderBinding
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity
import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.core.NavigationStack
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.StudyMaterial
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.document.Document
import de.gallenor.veed.entities.flash_cards.FlashCardStack
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.module_provider.community_spaces.UserProfileFragmentProvider
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.helper.newsfeed.Navigation

class UploadedContentContextHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with attachToRoot true returns this view itself, so bind looks up the layout's
     * child views inside this LinearLayout.
     */
    private val binding: ViewUploadedContentHeaderBinding =
        LayoutInflater.from(context).let {
            ViewUploadedContentHeaderBinding.bind(it.inflate(R.layout.view_uploaded_content_header, this, true))
        }

    /**
     * Own-upload lists show the course and university. Feed-style lists show the uploader. The
     * time is written after every branch.
     */
    fun setData(document: Document, contentType: FeedContentType) {
        when (contentType) {
            FeedContentType.MY_DOCUMENTS,
            FeedContentType.USERS_UPLOADED_DOCUMENTS,
            FeedContentType.MY_STUDYDRIVE_CONTENT_MY_DOCUMENTS -> {
                setupUserUploadDocumentData(document, true)
            }
            FeedContentType.SEARCH_UPLOADED_CONTENT -> {
                // A search with no course filter shows the course name, and shows the university
                // only when no university filter is set. For example, a university filter without
                // a course filter shows the course and hides the university.
                if (AppDataHolderK.searchFilter.getActiveGlobalSearchFilter().course == null) {
                    setupUserUploadDocumentData(
                        document,
                        AppDataHolderK.searchFilter.getActiveGlobalSearchFilter().university == null
                    )
                } else {
                    setupCourseDocumentData(document)
                }
            }
            // Recommended documents show the course but never the university.
            FeedContentType.RECOMMENDED_DOCUMENTS -> {
                setupUserUploadDocumentData(document, false)
            }
            FeedContentType.STUDY_LISTS_ITEMS -> {
                setupStudyListsItemDocumentData(document)
            }
            else -> {
                setupCourseDocumentData(document)
            }
        }

        binding.timeTextView.text = document.time
    }

    /**
     * Own-upload flashcard lists go through the course routine, which itself falls back to the
     * uploader when the stack has no course. All other lists show the uploader directly.
     */
    fun setData(stack: FlashCardStack, contentType: FeedContentType) {
        when (contentType) {
            FeedContentType.MY_FLASH_CARDS,
            FeedContentType.USERS_UPLOADED_FLASHCARDS,
            FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FLASHCARDS -> {
                setupUserUploadFlashcardData(stack)
            }
            else -> {
                setupCourseFlashcardData(stack)
            }
        }

        // without a time of its own, fall back to the uploader's upload time info
        if (stack.time.isNotEmpty()) {
            binding.timeTextView.text = stack.time
        } else if (stack.userData != null) {
            binding.timeTextView.text = stack.userData?.uploadTimeInfo ?: ""
        }
    }

    /**
     * contentType is not consulted: study material always gets the course-style header. The
     * university appears only while no university filter is active.
     */
    fun setData(studyMaterial: StudyMaterial, contentType: FeedContentType) {
        setupUserUploadDocumentData(
            studyMaterial,
            AppDataHolderK.searchFilter.getActiveGlobalSearchFilter().university == null
        )

        binding.timeTextView.text = studyMaterial.time
    }

    /**
     * Prefixes the course with the "in" label and hides karma. A blank or null course name leaves
     * the name text and click listener unchanged.
     */
    private fun setupUserUploadDocumentData(studyMaterial: StudyMaterial, showUniversity: Boolean) {
        binding.uploadedBy.text = context.getString(de.gallenor.veed.R.string.`in`)
        binding.karmaTextView.visibility = GONE
        if (studyMaterial.courseName != null && studyMaterial.courseName!!.trim().isNotEmpty()) {
            binding.contextNameTextView.text = studyMaterial.courseName!!.trim()
            binding.contextNameTextView.setOnClickListener {
                openCourse(studyMaterial.courseId, studyMaterial.courseName, ContentSource.ContentSection.DOCUMENTS)
            }
        }

        // The university name is trimmed only for this emptiness check; the untrimmed value is
        // displayed.
        if (showUniversity && (studyMaterial.universityName?.trim() ?: "").isNotEmpty()) {
            binding.uniContextNameTextView.text = studyMaterial.universityName ?: ""
            binding.uniContextNameTextView.visibility = VISIBLE

            // Runs only when both names are shown, so they can split the row between them.
            updateFLexParams((studyMaterial.courseName ?: "").trim(), studyMaterial.universityName ?: "")
        } else {
            binding.uniContextNameTextView.visibility = GONE
        }
    }

    /**
     * Gives each name a shrink factor equal to its length, so the longer name yields more width
     * when the row is too narrow. For example, "Analysis I" (10 characters) next to a 30-character
     * university name gets factors 10 and 30. Both views must sit in a FlexboxLayout, or the casts
     * throw ClassCastException.
     */
    private fun updateFLexParams(courseName: String, uniName: String) {
        val courseParams: FlexboxLayout.LayoutParams =
            binding.contextNameTextView.layoutParams as FlexboxLayout.LayoutParams
        courseParams.flexShrink = courseName.length.toFloat()
        binding.contextNameTextView.layoutParams = courseParams

        val uniParams: FlexboxLayout.LayoutParams =
            binding.uniContextNameTextView.layoutParams as FlexboxLayout.LayoutParams
        uniParams.flexShrink = uniName.length.toFloat()
        binding.uniContextNameTextView.layoutParams = uniParams
    }

    private fun setupUserUploadFlashcardData(stack: FlashCardStack) {
        // A course id of 0 is treated as "no course", so the header shows the uploader instead.
        if (stack.courseId == 0) {
            setupCourseFlashcardData(stack)
            return
        }

        binding.uploadedBy.text = context.getString(de.gallenor.veed.R.string.`in`)
        binding.karmaTextView.visibility = GONE
        if (stack.courseName != null && stack.courseName!!.trim().isNotEmpty()) {
            binding.contextNameTextView.text = stack.courseName!!.trim()
            // Unlike the document routine, this one also colours the course name with the
            // secondary colour.
            binding.contextNameTextView.setTextColor(
                androidx.core.content.ContextCompat.getColor(
                    context,
                    de.gallenor.veed.R.color.content_secondary
                )
            )
            binding.contextNameTextView.setOnClickListener {
                openCourse(stack.courseId, stack.courseName, ContentSource.ContentSection.FLASHCARDS)
            }
        }

        if (stack.universityName != null && (stack.universityName ?: "").trim().isNotEmpty()) {
            binding.uniContextNameTextView.text = stack.universityName ?: ""
            binding.uniContextNameTextView.visibility = VISIBLE

            updateFLexParams(stack.courseName!!.trim(), stack.universityName ?: "")
        } else {
            binding.uniContextNameTextView.visibility = GONE
        }
    }

    private fun setupCourseFlashcardData(stack: FlashCardStack) {
        // Uses the "from" label and hides the university, because this header names a person
        // rather than a course.
        binding.uploadedBy.text = context.getString(de.gallenor.veed.R.string.from)
        binding.uniContextNameTextView.visibility = GONE
        if (stack.userData != null) {
            binding.contextNameTextView.text = stack.userData!!.name!!.trim()

            // Only an existing, non-deleted user (id above 0) gets karma, the secondary colour and
            // a profile link. Others are shown in the tertiary colour with no click action.
            if (stack.userData!!.userId > 0 && !stack.userData!!.deleted) {
                binding.karmaTextView.text = UtilsK.formatNumber(stack.userData!!.karmaPoints)
                binding.karmaTextView.visibility = VISIBLE

                binding.contextNameTextView.setOnClickListener { openCreatorProfile(stack.userData) }
                binding.contextNameTextView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        de.gallenor.veed.R.color.content_secondary
                    )
                )
            } else {
                binding.karmaTextView.visibility = GONE
                binding.contextNameTextView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        de.gallenor.veed.R.color.content_tertiary
                    )
                )
                binding.contextNameTextView.setOnClickListener(null)
            }
        } else {
            // With no user data, only the label and karma are hidden; the name text and listener
            // from earlier calls stay as they were.
            binding.uploadedBy.visibility = GONE
            binding.karmaTextView.visibility = GONE
        }
    }

    /**
     * Mirrors the flashcard uploader routine, but also makes the label visible again and clears
     * the name and listener when there is no user data.
     */
    private fun setupCourseDocumentData(document: Document) {
        binding.uploadedBy.text = context.getString(de.gallenor.veed.R.string.from)
        binding.uniContextNameTextView.visibility = GONE
        if (document.userData != null) {
            binding.uploadedBy.visibility = VISIBLE
            // A null name becomes an empty string, so the name view is blanked rather than
            // crashing.
            binding.contextNameTextView.text = (document.userData!!.name ?: "").trim()

            if (document.userData!!.userId > 0 && !document.userData!!.deleted) {
                binding.karmaTextView.text = UtilsK.formatNumber(document.userData!!.karmaPoints)
                binding.karmaTextView.visibility = VISIBLE

                binding.contextNameTextView.setOnClickListener { openCreatorProfile(document.userData) }
                binding.contextNameTextView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        de.gallenor.veed.R.color.content_secondary
                    )
                )
            } else {
                binding.karmaTextView.visibility = GONE
                binding.contextNameTextView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        de.gallenor.veed.R.color.content_tertiary
                    )
                )
                binding.contextNameTextView.setOnClickListener(null)
            }
        } else {
            binding.uploadedBy.visibility = GONE
            binding.karmaTextView.visibility = GONE
            binding.contextNameTextView.text = ""
            binding.contextNameTextView.setOnClickListener(null)
        }
    }

    private fun setupStudyListsItemDocumentData(document: StudyMaterial) {
    }

    private fun openCreatorProfile(userData: User?) {
        // Deleted or missing users have no profile to open. The call is ignored.
        if (userData == null || userData.deleted) return

        // Packs the basic profile fields into a map and passes it along with the navigation
        // request.
        val dataMap = UserProfileFragmentProvider.Companion.getDataMap(
            userData.name ?: "",
            userData.profilePicture,
            userData.avatarUrl,
            userData.isAdmin(),
            userData.isFollowed
        )

        (getActivity(context) as BackStackActivity).navigateTo(
            Navigation.Destination.ACTIVITY_FRAGMENT,
            ContentSource(
                "de.gallenor.veed.community_spaces.ui.fragment.UserProfileFragment",
                userData.userId,
                "",
                dataMap
            ),
            false
        )
    }

    /**
     * Navigates to the course discussion feed, opened on the given section (documents or
     * flashcards). A null course id does nothing.
     */
    private fun openCourse(courseId: Int?, courseName: String?, contentSection: ContentSource.ContentSection) {
        if (courseId == null)
            return

        // Handle navigation
        val navigationObject = ContentSource(
            courseId,
            courseName,
            0,
            "",
            "",
            FeedContentType.COURSE_DISCUSSION,
            true,
            contentSection
        )

        // Inside FeedContentActivity, the course feed is opened in place after setting
        // resetViewPagerPage in NavigationStack.
        if (getActivity(context) is FeedContentActivity) { // If we are already in feed view... navigate within it
            NavigationStack.resetViewPagerPage = true
            (getActivity(context) as FeedContentActivity).navigateTo(
                Navigation.Destination.COURSE_FEED,
                navigationObject
            )
        } else if (getActivity(context) is BackStackActivity) {
            // In any other BackStackActivity, the destination is stored in NavigationStack before
            // FeedContentActivity is started by class name. Any other host gets no navigation.
            NavigationStack.feedContentIntentNavPair =
                Pair(Navigation.Destination.COURSE_FEED, navigationObject)

            (getActivity(context) as? BackStackActivity)?.navigateTo(
                Navigation.Destination.ACTIVITY,
                ContentSource("de.gallenor.veed.community_content.ui.activity.FeedContentActivity")
            )
        }
    }

    /**
     * Unwraps ContextWrapper layers through baseContext until an Activity is found. For example, a
     * ContextThemeWrapper around an Activity resolves in one step. It returns null when the chain
     * ends in a context that is neither a wrapper nor an Activity.
     */
    private fun getActivity(context: Context): Activity? {
        var contextIt = context
        while (contextIt is ContextWrapper) {
            if (contextIt is Activity) {
                return contextIt
            }
            contextIt = contextIt.baseContext
        }
        return null
    }
}
