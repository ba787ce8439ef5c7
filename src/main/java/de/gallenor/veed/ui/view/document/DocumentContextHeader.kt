/*
 * Fills the compact row above a document card with the type label, the uploader name with optional
 * karma, the posting time, and one variant chosen by the feed content type: an avatar, a course or
 * search reason label, or a study-list type name. The four-argument setData first restyles the
 * text views and sets the language row, then calls the two-argument setData. That method writes
 * the shared fields and hands off to one private setup method per content type. Where it is
 * enabled, tapping the uploader name climbs the context chain to the hosting activity and
 * navigates to a user profile screen.
 */
package de.gallenor.veed.ui.view.document

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import de.gallenor.veed.R
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.databinding.ViewDocumentHeaderBinding
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.document.Document
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.module_provider.community_spaces.UserProfileFragmentProvider
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.helper.newsfeed.Navigation
import java.io.Serializable
import java.util.HashMap

class DocumentContextHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: ViewDocumentHeaderBinding

    init {
        // Inflating with attachToRoot true adds the layout's children directly to this
        // LinearLayout, and bind then finds the child views inside it, so binding refers to views
        // owned by this header.
        val view = LayoutInflater.from(context).inflate(R.layout.view_document_header, this, true)
        binding = ViewDocumentHeaderBinding.bind(view)
    }

    /**
     * Writes the fields shared by every content type, then runs the setup for that type. The type
     * name and time are always overwritten. The uploader name and karma are written only when
     * userData is non-null; otherwise they keep whatever they showed before.
     */
    fun setData(document: Document, contentType: FeedContentType) {
        // Set type name
        binding.documentTypeTextView.text = document.typeName

        // Set uploader name and Karma
        if (document.userData != null) {
            binding.uploaderNameTextView.text = document.userData!!.name.trim()
            // Karma is shown only for a positive user id; an id of 0 or below hides it.
            if (document.userData!!.userId > 0) {
                binding.karmaTextView.text = UtilsK.formatNumber(document.userData!!.karmaPoints)
                binding.karmaTextView.visibility = VISIBLE
            } else {
                binding.karmaTextView.visibility = GONE
            }
        }

        // setup data based on contentType
        when (contentType) {
            // NONE is the only case that shows the prefix view and asks setupCourseDocumentData
            // for an avatar; the else branch calls the same method without one.
            FeedContentType.NONE -> {
                binding.draweeViewPrefix.visibility = VISIBLE
                setupCourseDocumentData(document, true)
            }

            // Study lists replace the type name set above with a label derived from fileType.
            FeedContentType.STUDY_LISTS -> setupStudyListData(document)

            FeedContentType.SEARCH_UPLOADED_CONTENT -> setupSearchDocumentData(document)

            FeedContentType.MY_DOCUMENTS, FeedContentType.USERS_UPLOADED_DOCUMENTS, FeedContentType.MY_STUDYDRIVE_CONTENT_MY_DOCUMENTS -> setupUserUploadDocumentData(
                document
            )

            FeedContentType.MY_FOLLOWED_DOCUMENTS, FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_DOCUMENTS -> setupFollowedDocumentData(
                document
            )

            else -> setupCourseDocumentData(document, false)
        }

        // time
        binding.timeTextView.text = document.time
    }

    /**
     * Applies one sp size and one colour resource to the header's text views, bolds the uploader
     * name on top of its current typeface, and shows the language row only when languageName is
     * non-null. It then delegates to the two-argument setData, which sets only text, visibility
     * and listeners and so leaves this styling in place. For example, DocumentInfoView passes 16f
     * and content_secondary.
     */
    fun setData(document: Document, contentType: FeedContentType, textSize: Float, colorRes: Int) {
        binding.documentTypeTextView.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            textSize
        )
        binding.documentTypeTextView.setTextColor(ContextCompat.getColor(context, colorRes))
        binding.uploaderNameTextView.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            textSize
        )
        binding.uploaderNameTextView.setTypeface(binding.uploaderNameTextView.typeface, Typeface.BOLD)
        binding.uploaderNameTextView.setTextColor(ContextCompat.getColor(context, colorRes))
        binding.dotSpacer1.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            textSize
        )
        binding.dotSpacer1.setTextColor(ContextCompat.getColor(context, colorRes))
        binding.dotSpacer2.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            textSize
        )
        binding.dotSpacer2.setTextColor(ContextCompat.getColor(context, colorRes))
        binding.dotSpacer3.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            textSize
        )
        binding.dotSpacer3.setTextColor(ContextCompat.getColor(context, colorRes))
        binding.draweeViewPrefix.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            textSize
        )
        binding.draweeViewPrefix.setTextColor(ContextCompat.getColor(context, colorRes))
        // Karma gets the size but keeps its own colour.
        binding.karmaTextView.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            textSize
        )
        binding.timeTextView.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            textSize
        )
        binding.timeTextView.setTextColor(ContextCompat.getColor(context, colorRes))
        if (document.languageName != null) {
            binding.languageContainer.visibility = VISIBLE
            binding.languageTextView.setText(document.languageName)
        } else {
            binding.languageContainer.visibility = GONE
        }
        this.setData(document, contentType)
    }

    /**
     * Hides the uploader row and shows the trimmed course name as the reason label, together with
     * its dot separator. A name that is blank after trimming, such as "  ", hides both.
     */
    private fun setupUserUploadDocumentData(document: Document) {
        binding.uploaderLinearLayout.visibility = GONE
        if (document.courseName.trim().length > 0) {
            binding.searchResultReasonTextView.text = document.courseName.trim()
            binding.dotSpacer3.visibility = VISIBLE
            binding.reasonLayout.visibility = VISIBLE
        } else {
            binding.dotSpacer3.visibility = GONE
            binding.reasonLayout.visibility = GONE
        }
    }

    /**
     * Uses the same course-name rule as the upload case, but keeps the uploader row. The name
     * becomes tappable only when a course name is present; otherwise any earlier listener is
     * cleared.
     */
    private fun setupFollowedDocumentData(document: Document) {
        if (document.courseName.trim().length > 0) {
            binding.searchResultReasonTextView.text = document.courseName.trim()
            binding.dotSpacer3.visibility = VISIBLE
            binding.reasonLayout.visibility = VISIBLE
            binding.uploaderNameTextView.setOnClickListener(View.OnClickListener { view: View? ->
                openCreatorProfile(
                    document.userData
                )
            })
        } else {
            binding.uploaderNameTextView.setOnClickListener(null)
            binding.dotSpacer3.visibility = GONE
            binding.reasonLayout.visibility = GONE
        }
    }

    /**
     * Always hides the reason label. When withAvatar is true and the document is not anonymous, it
     * shows the avatar, links the name to the profile and applies the 24dp row heights; otherwise
     * it clears the listener and hides the avatar.
     */
    private fun setupCourseDocumentData(document: Document, withAvatar: Boolean) {
        binding.reasonLayout.visibility = GONE
        binding.dotSpacer3.visibility = GONE
        if (withAvatar && !document.isAnon) {
            binding.avatarView.visibility = VISIBLE
            // The animated avatar needs userData with a non-empty avatarUrl. Otherwise the static
            // picture is used, and profilePicture is passed as null when userData itself is null.
            if (document.userData != null && (document.userData?.avatarUrl != null) && document.userData?.avatarUrl?.length != 0) {
                binding.avatarView.setAnimatedAvatar(
                    document.userData?.avatarUrl!!,
                    document.userData!!.profilePicture
                )
            } else {
                binding.avatarView.setPictureAvatar(document.userData?.profilePicture)
            }
            binding.uploaderNameTextView.setOnClickListener(View.OnClickListener { view: View? ->
                openCreatorProfile(
                    document.userData
                )
            })
            this.adjustLayoutToImage()
        } else {
            binding.uploaderNameTextView.setOnClickListener(null)
            binding.avatarView.visibility = GONE
        }
    }

    /**
     * Leaves only the type label visible: the uploader, karma and all three dot spacers are
     * hidden.
     */
    private fun setupStudyListData(document: Document) {
        binding.documentTypeTextView.visibility = VISIBLE
        binding.documentTypeTextView.text = getTypePositionById(document.fileType)
        binding.uploaderNameTextView.visibility = GONE
        binding.karmaTextView.visibility = GONE
        binding.dotSpacer1.visibility = GONE
        binding.dotSpacer2.visibility = GONE
        binding.dotSpacer3.visibility = GONE
    }

    /**
     * Forces the uploader name visible and styles the reason label bold in content_secondary with
     * a matching icon tint. The name falls back to an empty string when userData or its name is
     * null, and anonymous documents get no click listener.
     */
    private fun setupSearchDocumentData(document: Document) {
        binding.uploaderNameTextView.visibility = VISIBLE
        binding.searchResultReasonTextView.setTypeface(Typeface.DEFAULT_BOLD)
        binding.searchResultReasonImageView.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(context, R.color.content_secondary)
        )
        binding.searchResultReasonTextView.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.content_secondary
            )
        )
        binding.uploaderNameTextView.text = document.userData?.name?.trim() ?: ""
        if (!document.isAnon) {
            binding.uploaderNameTextView.setOnClickListener(View.OnClickListener { view: View? ->
                openCreatorProfile(
                    document.userData
                )
            })
        } else {
            binding.uploaderNameTextView.setOnClickListener(null)
        }
    }

    /**
     * Sets the reason icon and text for three highlight keys, each with its own drawable:
     * course_name shows the course, university_name the university and file_description the
     * description. The reason layout is then made visible. Any other key leaves the views
     * untouched.
     */
    private fun createSearchHeaderHighlightType(searchHeaderHighlight: String, document: Document) {
        if ((searchHeaderHighlight == "file_description")
            || (searchHeaderHighlight == "course_name")
            || (searchHeaderHighlight == "university_name")
        ) {
            if (searchHeaderHighlight == "course_name") {
                binding.searchResultReasonImageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_new_course
                    )
                )
                binding.searchResultReasonTextView.text = document.courseName
            } else if (searchHeaderHighlight == "university_name") {
                binding.searchResultReasonImageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_new_university
                    )
                )
                binding.searchResultReasonTextView.text = document.universityName
            } else {
                binding.searchResultReasonImageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_new_key_search
                    )
                )
                binding.searchResultReasonTextView.text = document.description
            }
            binding.reasonLayout.visibility = VISIBLE
        }
    }

    /**
     * Opens the profile only for a non-null user that is not deleted; otherwise nothing happens.
     * The data map carries the name (empty when null), pictures, admin and follow flags and the
     * avatar view. Navigation goes through the hosting BackStackActivity, so the header must live
     * inside one.
     */
    private fun openCreatorProfile(user: User?) {
        if (user != null && !user.deleted) {
            val dataMap = UserProfileFragmentProvider.getDataMap(
                user.name ?: "",
                user.profilePicture,
                user.avatarUrl,
                user.isAdmin,
                user.isFollowed,
                binding.avatarView
            )
            (getActivity(this.context) as BackStackActivity).navigateTo(
                Navigation.Destination.ACTIVITY_FRAGMENT,
                ContentSource(
                    "de.gallenor.veed.community_spaces.ui.fragment.UserProfileFragment",
                    user.userId,
                    "",
                    dataMap as HashMap<String?, Serializable?>?
                ),
                false
            )
        }
    }

    /**
     * Gives the header's rows a minimum height of 24dp converted to pixels and centres their
     * content vertically. Only setupCourseDocumentData calls it, after showing the avatar.
     */
    private fun adjustLayoutToImage() {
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

    // Maps a document file type id to its display name
    private fun getTypePositionById(typeId: Int): String {
        // Any id not listed here falls back to the summaries label, the same as 80.
        return when (typeId) {
            80 -> context.getString(R.string.document_type_summaries)
            20 -> context.getString(R.string.document_type_lectures)
            60 -> context.getString(R.string.document_type_exams)
            30 -> context.getString(R.string.document_type_assignments)
            10 -> context.getString(R.string.document_type_other)
            else -> context.getString(R.string.document_type_summaries)
        }
    }

    /**
     * Walks the ContextWrapper chain until it reaches an Activity, and returns null at the first
     * context that is neither.
     */
    private fun getActivity(context: Context): Activity? {
        var context: Context? = context
        while (true) if (context is Activity) return context
        else if (context is ContextWrapper) context = context.getBaseContext()
        else return null
    }

    private fun createHeaderHighlightByFilter(document: Document) {
    }
}
