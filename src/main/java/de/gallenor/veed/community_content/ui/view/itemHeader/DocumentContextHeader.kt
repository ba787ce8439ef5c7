/*
 * Fills a one-row document header (type label, uploader name, karma, course chip, avatar, time)
 * from a Document and picks the layout variant from the FeedContentType. The public setData entry
 * points write the common fields, then branch to one private setup method per content type, and
 * each setup method shows, hides or rewires only some views. Views a branch leaves alone keep
 * whatever an earlier call set on them. Tapping the uploader name, when enabled, resolves the host
 * activity from the view's context and navigates to a user profile fragment.
 */
package de.gallenor.veed.community_content.ui.view.itemHeader

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.ViewDocumentHeaderBinding
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.document.Document
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.module_provider.community_spaces.UserProfileFragmentProvider
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.helper.newsfeed.Navigation

class DocumentContextHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: ViewDocumentHeaderBinding

    /**
     * inflate is called with attachToRoot true, so it returns this header itself with the layout's
     * views added as children, and the binding looks those views up beneath it.
     */
    init {
        binding = ViewDocumentHeaderBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.view_document_header, this, true)
        )
    }

    /**
     * Writes the fields shared by every content type first, then lets the matching setup method
     * adjust visibility and click handling, and sets the time text last for every type.
     */
    fun setData(document: Document, contentType: FeedContentType) {
        binding.documentTypeTextView.text = document.typeName

        // With no userData, the uploader name and karma views are not touched, so they keep their
        // previous text and visibility.
        document.userData?.let { userData ->
            binding.uploaderNameTextView.text = userData.name.trim()

            // karma is only shown for users with a positive id
            if (userData.userId > 0) {
                binding.karmaTextView.text = UtilsK.formatNumber(userData.karmaPoints)
                binding.karmaTextView.visibility = View.VISIBLE
            } else {
                binding.karmaTextView.visibility = View.GONE
            }
        }

        when {
            // Branch order decides the layout: only NONE shows the prefix view and asks for the
            // avatar, and any type not listed falls into the course branch without the avatar.
            contentType == FeedContentType.MY_DOCUMENTS ||
                    contentType == FeedContentType.USERS_UPLOADED_DOCUMENTS ||
                    contentType == FeedContentType.MY_STUDYDRIVE_CONTENT_MY_DOCUMENTS -> {
                setupUserUploadDocumentData(document)
            }
            contentType == FeedContentType.MY_FOLLOWED_DOCUMENTS ||
                    contentType == FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_DOCUMENTS -> {
                setupFollowedDocumentData(document)
            }
            contentType == FeedContentType.SEARCH_UPLOADED_CONTENT -> {
                setupSearchDocumentData(document)
            }
            contentType == FeedContentType.STUDY_LISTS -> {
                setupStudyListData(document)
            }
            contentType == FeedContentType.NONE -> {
                binding.draweeViewPrefix.visibility = View.VISIBLE
                setupCourseDocumentData(document, true)
            }
            else -> {
                setupCourseDocumentData(document, false)
            }
        }

        binding.timeTextView.text = document.time
    }

    /**
     * Styling overload: applies text size and color to the header's text views, sets the language
     * row, then delegates to the two-argument setData, so the styling is in place before content
     * and visibility are set.
     */
    fun setData(document: Document, contentType: FeedContentType, textSizeSP: Float, colorResId: Int) {
        binding.documentTypeTextView.textSize = textSizeSP
        binding.documentTypeTextView.setTextColor(ContextCompat.getColor(context, colorResId))

        binding.uploaderNameTextView.textSize = textSizeSP
        // Passing the current typeface with BOLD keeps the existing font family and only adds the
        // bold style.
        binding.uploaderNameTextView.setTypeface(binding.uploaderNameTextView.typeface, Typeface.BOLD)
        binding.uploaderNameTextView.setTextColor(ContextCompat.getColor(context, colorResId))

        binding.dotSpacer1.textSize = textSizeSP
        binding.dotSpacer1.setTextColor(ContextCompat.getColor(context, colorResId))

        binding.dotSpacer2.textSize = textSizeSP
        binding.dotSpacer2.setTextColor(ContextCompat.getColor(context, colorResId))

        binding.dotSpacer3.textSize = textSizeSP
        binding.dotSpacer3.setTextColor(ContextCompat.getColor(context, colorResId))

        binding.draweeViewPrefix.textSize = textSizeSP
        binding.draweeViewPrefix.setTextColor(ContextCompat.getColor(context, colorResId))

        // Karma only gets the new size; its color is left as set in the layout.
        binding.karmaTextView.textSize = textSizeSP

        binding.timeTextView.textSize = textSizeSP
        binding.timeTextView.setTextColor(ContextCompat.getColor(context, colorResId))

        // Only this overload touches the language row, so callers of the two-argument setData keep
        // its previous visibility.
        if (document.languageName != null) {
            binding.languageContainer.visibility = View.VISIBLE
            binding.languageTextView.text = document.languageName
        } else {
            binding.languageContainer.visibility = View.GONE
        }

        setData(document, contentType)
    }

    /**
     * Own or uploaded-document lists hide the uploader row and show the course chip only when a
     * course name is present.
     */
    private fun setupUserUploadDocumentData(document: Document) {
        binding.uploaderLinearLayout.visibility = View.GONE

        // set chip information
        if (document.courseName.trim().isNotEmpty()) {
            // The trim check treats a whitespace-only course name, such as "  ", as missing, which
            // hides both the chip and its dot separator.
            binding.searchResultReasonTextView.text = document.courseName.trim()
            binding.dotSpacer3.visibility = View.VISIBLE
            binding.reasonLayout.visibility = View.VISIBLE
        } else {
            binding.dotSpacer3.visibility = View.GONE
            binding.reasonLayout.visibility = View.GONE
        }
    }

    /**
     * Followed documents keep the uploader row and make the name tappable only when the course
     * chip is shown.
     */
    private fun setupFollowedDocumentData(document: Document) {
        // set chip information
        if (document.courseName.trim().isNotEmpty()) {
            binding.searchResultReasonTextView.text = document.courseName.trim()
            binding.dotSpacer3.visibility = View.VISIBLE
            binding.reasonLayout.visibility = View.VISIBLE
            binding.uploaderNameTextView.setOnClickListener {
                openCreatorProfile(document.userData)
            }
        } else {
            binding.dotSpacer3.visibility = View.GONE
            binding.reasonLayout.visibility = View.GONE
            binding.uploaderNameTextView.setOnClickListener(null)
            // setOnClickListener(null) still marks the view clickable, so isClickable is reset
            // explicitly to stop it from taking taps.
            binding.uploaderNameTextView.isClickable = false
        }
    }

    /**
     * Used for course feeds and NONE; it always hides the chip, and it shows the avatar and
     * tappable name only when asked to and the document is not anonymous.
     */
    private fun setupCourseDocumentData(document: Document, showUserIcon: Boolean) {
        binding.reasonLayout.visibility = View.GONE
        binding.dotSpacer3.visibility = View.GONE

        // set user icon
        if (showUserIcon && !document.isAnon()) {
            binding.avatarView.visibility = View.VISIBLE
            val userData = document.userData

            val animated = userData?.avatarUrl
            if (!animated.isNullOrEmpty()) {
                // userData cannot be null here, because animated was read from it and is
                // non-empty; an animated avatar URL is preferred over the still profile picture.
                binding.avatarView.setAnimatedAvatar(animated, userData!!.profilePicture)
            } else {
                binding.avatarView.setPictureAvatar(userData?.profilePicture)
            }
            binding.uploaderNameTextView.setOnClickListener {
                openCreatorProfile(document.userData)
            }

            // Called only when the avatar is visible, so the rows are aligned to the avatar's
            // height.
            adjustLayoutToImage()
        } else {
            binding.avatarView.visibility = View.GONE
            binding.uploaderNameTextView.setOnClickListener(null)
            binding.uploaderNameTextView.isClickable = false
        }
    }

    /**
     * Study lists replace the typeName text from setData with a label derived from fileType and
     * hide the uploader, karma and all three dot separators.
     */
    private fun setupStudyListData(document: Document) {
        binding.documentTypeTextView.visibility = View.VISIBLE
        val documentType = getTypePositionById(document.fileType)
        binding.documentTypeTextView.text = documentType

        binding.uploaderNameTextView.visibility = View.GONE
        binding.karmaTextView.visibility = View.GONE

        binding.dotSpacer1.visibility = View.GONE
        binding.dotSpacer2.visibility = View.GONE
        binding.dotSpacer3.visibility = View.GONE
    }

    /**
     * Search results force the uploader name visible and restyle the reason chip in bold with one
     * tint for both icon and text.
     */
    private fun setupSearchDocumentData(document: Document) {
        binding.uploaderNameTextView.visibility = View.VISIBLE

        binding.searchResultReasonTextView.setTypeface(android.graphics.Typeface.DEFAULT_BOLD)
        binding.searchResultReasonImageView.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(context, de.gallenor.veed.R.color.black_600)
        )
        binding.searchResultReasonTextView.setTextColor(
            ContextCompat.getColor(context, de.gallenor.veed.R.color.black_600)
        )

        // A missing user or name yields an empty string rather than the previous row's text.
        binding.uploaderNameTextView.text = document.userData?.name?.trim() ?: ""
        if (!document.isAnon()) {
            binding.uploaderNameTextView.setOnClickListener {
                openCreatorProfile(document.userData)
            }
        } else {
            binding.uploaderNameTextView.setOnClickListener(null)
        }
    }

    private fun createHeaderHighlightByFilter(document: Document) {
    }

    private fun createSearchHeaderHighlightType(highlightReasonKeyword: String, document: Document) {
        when (highlightReasonKeyword) {
            "course_name", "university_name", "file_description" -> {
                if (highlightReasonKeyword == "course_name") {
                    binding.searchResultReasonImageView.setImageDrawable(
                        ContextCompat.getDrawable(context, de.gallenor.veed.R.drawable.ic_new_course)
                    )
                    binding.searchResultReasonTextView.text = document.courseName
                } else if (highlightReasonKeyword == "university_name") {
                    binding.searchResultReasonImageView.setImageDrawable(
                        ContextCompat.getDrawable(context, de.gallenor.veed.R.drawable.ic_new_university)
                    )
                    binding.searchResultReasonTextView.text = document.universityName
                } else {
                    binding.searchResultReasonImageView.setImageDrawable(
                        ContextCompat.getDrawable(context, de.gallenor.veed.R.drawable.ic_new_key_search)
                    )
                    binding.searchResultReasonTextView.text = document.description
                }

                binding.reasonLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Does nothing for a null or deleted user; otherwise it builds the profile arguments and asks
     * the host BackStackActivity to open the profile fragment, identified by its class name and
     * the user id.
     */
    private fun openCreatorProfile(userData: User?) {
        if (userData != null && !userData.deleted) {

            // A missing name is passed as an empty string, and the avatar view is handed over
            // together with the profile data.
            val map = UserProfileFragmentProvider.getDataMap(
                userData.name ?: "",
                userData.profilePicture,
                userData.avatarUrl,
                userData.isAdmin(),
                userData.isFollowed,
                binding.avatarView
            )

            (getActivity(context) as BackStackActivity).navigateTo(
                Navigation.Destination.ACTIVITY_FRAGMENT,
                ContentSource(
                    "de.gallenor.veed.community_spaces.ui.fragment.UserProfileFragment",
                    userData.userId,
                    "",
                    map
                ),
                false
            )
        }
    }

    /**
     * gives the header rows a minimum height and vertical centering when the avatar is shown
     */
    private fun adjustLayoutToImage() {
        // set minimum height and gravity
        binding.chipGroupContainer.minimumHeight =
            Ui_Utils.convertDpToPixel(24f, binding.root.context).toInt()
        binding.reasonLayout.minimumHeight =
            Ui_Utils.convertDpToPixel(24f, binding.root.context).toInt()
        binding.uploaderLinearLayout.minimumHeight =
            Ui_Utils.convertDpToPixel(24f, binding.root.context).toInt()
        binding.rootConstraintLayout.minimumHeight =
            Ui_Utils.convertDpToPixel(24f, binding.root.context).toInt()
        binding.linearLayoutTimeLeft.minimumHeight =
            Ui_Utils.convertDpToPixel(24f, binding.root.context).toInt()
        binding.documentTypeTextView.minimumHeight =
            Ui_Utils.convertDpToPixel(24f, binding.root.context).toInt()
        binding.dotSpacer1.minimumHeight =
            Ui_Utils.convertDpToPixel(24f, binding.root.context).toInt()

        binding.reasonLayout.gravity = Gravity.CENTER_VERTICAL
        binding.uploaderLinearLayout.gravity = Gravity.CENTER_VERTICAL
        binding.linearLayoutTimeLeft.gravity = Gravity.CENTER_VERTICAL
        binding.documentTypeTextView.gravity = Gravity.CENTER_VERTICAL
        binding.dotSpacer1.gravity = Gravity.CENTER_VERTICAL
    }

    /**
     * Maps a numeric file type to a localized label; 10, 20, 30 and 60 each have their own string,
     * while 80 and any other id, such as 0, all give the summaries label.
     */
    private fun getTypePositionById(id: Int): String {
        return when (id) {
            10 -> context.getString(de.gallenor.veed.R.string.document_type_other)
            20 -> context.getString(de.gallenor.veed.R.string.document_type_lectures)
            30 -> context.getString(de.gallenor.veed.R.string.document_type_assignments)
            60 -> context.getString(de.gallenor.veed.R.string.document_type_exams)
            80 -> context.getString(de.gallenor.veed.R.string.document_type_summaries)
            else -> context.getString(de.gallenor.veed.R.string.document_type_summaries)
        }
    }

    /**
     * Unwraps nested ContextWrappers through baseContext until it reaches an Activity, and returns
     * null when the chain ends without one.
     */
    private fun getActivity(context: Context): Activity? {
        var ctx = context
        while (ctx is ContextWrapper) {
            if (ctx is Activity) {
                return ctx
            }
            ctx = ctx.baseContext
        }
        return null
    }
}
