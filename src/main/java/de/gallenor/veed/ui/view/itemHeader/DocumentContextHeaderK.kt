/*
 * Fills a document header row from a Document and the feed context it appears in. The styled
 * setData overload applies text size and color to most text children, then delegates to the plain
 * setData. That method sets the type, uploader name, karma and time, and picks one setup routine
 * per NewsfeedContentType. The routines toggle the reason line, its dot spacer and the uploader
 * image. The search routine chooses which field to show as the reason, using the document's
 * highlight fields or the global search filter. A tap on the uploader name pushes a back stack
 * entry and opens the profile screen with a shared element transition.
 */
package de.gallenor.veed.ui.view.itemHeader

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair

import de.gallenor.veed.R
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.Backstack
import de.gallenor.veed.core.Utils
import de.gallenor.veed.databinding.ViewDocumentHeaderBinding
import de.gallenor.veed.entities.backstack.BackStackItem
import de.gallenor.veed.entities.document.Document
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.ui.activity.c_main.UserProfileActivityK
import de.gallenor.veed.ui.helper.UiUtils
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentType

/**
 * Can be created from XML or from code. The layout is inflated in init, so the binding exists
 * before any setData call.
 */
class DocumentContextHeaderK @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    
    private val binding: ViewDocumentHeaderBinding
    
    init {
        // With attachToRoot true, the layout's children are added to this LinearLayout, and the
        // returned root view is what the binding binds to.
        val view = LayoutInflater.from(context).inflate(R.layout.view_document_header, this, true)
        binding = ViewDocumentHeaderBinding.bind(view)
    }
    
    /**
     * Fields are only written when their source is present: when userData is null, the uploader
     * name and karma keep whatever this view already showed.
     */
    fun setData(document: Document, contentType: NewsfeedContentType) {
        binding.documentTypeTextView.text = document.typeName
        
        if (document.userData != null) {
            binding.uploaderNameTextView.text = document.userData!!.name.trim()
            
            // Karma is shown only for a positive user id. For example, userId 0 or -1 hides the
            // karma view with GONE.
            if (document.userData!!.userId > 0) {
                binding.karmaTextView.setText(Utils.formatNumber(document.userData!!.karmaPoints))
                binding.karmaTextView.visibility = View.VISIBLE
            } else {
                binding.karmaTextView.visibility = View.GONE
            }
        }
        
        // Each content type maps to exactly one setup routine. Any type not listed here falls to
        // the course variant without the prefix.
        when (contentType) {
            NewsfeedContentType.MY_DOCUMENTS,
            NewsfeedContentType.USERS_UPLOADED_DOCUMENTS,
            NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_DOCUMENTS -> {
                setupUserUploadDocumentData(document)
            }
            
            NewsfeedContentType.MY_FOLLOWED_DOCUMENTS,
            NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_DOCUMENTS -> {
                setupFollowedDocumentData(document)
            }
            
            NewsfeedContentType.SEARCH_DOCUMENTS -> {
                setupSearchDocumentData(document)
            }
            
            // NONE is the only type that shows the prefix view and lets setupCourseDocumentData
            // show the uploader picture and make the name clickable.
            NewsfeedContentType.NONE -> {
                binding.draweeViewPrefix.visibility = View.VISIBLE
                setupCourseDocumentData(document, true)
            }
            
            else -> {
                setupCourseDocumentData(document, false)
            }
        }
        
        // The time is set after the branch, so it is filled for every content type.
        binding.timeTextView.text = document.time
    }
    
    /**
     * Styles the text views first, then calls the two-argument setData, so content and visibility
     * logic stay in one place. karmaTextView gets the size but keeps its own color. The uploader
     * name is made bold on top of its current typeface.
     */
    fun setData(document: Document, contentType: NewsfeedContentType, textSizeSP: Float, colorResId: Int) {
        binding.documentTypeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSP)
        binding.documentTypeTextView.setTextColor(context.resources.getColor(colorResId))
        
        binding.uploaderNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSP)
        binding.uploaderNameTextView.setTypeface(binding.uploaderNameTextView.typeface, Typeface.BOLD)
        binding.uploaderNameTextView.setTextColor(context.resources.getColor(colorResId))
        
        binding.dotSpacer1.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSP)
        binding.dotSpacer1.setTextColor(context.resources.getColor(colorResId))
        
        binding.dotSpacer2.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSP)
        binding.dotSpacer2.setTextColor(context.resources.getColor(colorResId))
        
        binding.dotSpacer3.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSP)
        binding.dotSpacer3.setTextColor(context.resources.getColor(colorResId))
        
        binding.draweeViewPrefix.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSP)
        binding.draweeViewPrefix.setTextColor(context.resources.getColor(colorResId))
        
        binding.karmaTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSP)
        
        binding.timeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSP)
        binding.timeTextView.setTextColor(context.resources.getColor(colorResId))
        setData(document, contentType)
    }
    
    /**
     * For the user's own uploads, the uploader block is hidden entirely. The trimmed course name
     * becomes the reason text, and a blank or null name hides both the reason and the dot before
     * it.
     */
    private fun setupUserUploadDocumentData(document: Document) {
        binding.uploaderLinearLayout.visibility = View.GONE
        
        if (document.courseName != null && document.courseName.trim().length > 0) {
            binding.searchResultReasonTextView.text = document.courseName.trim()
            binding.reasonLayout.visibility = View.VISIBLE
        } else {
            binding.dotSpacer3.visibility = View.GONE
            binding.reasonLayout.visibility = View.GONE
        }
    }
    
    private fun setupFollowedDocumentData(document: Document) {
        // Uses the same course name rule as the own-uploads case, but the uploader stays visible.
        // Its name only becomes clickable when a course name is present.
        if (document.courseName != null && document.courseName.trim().length > 0) {
            binding.searchResultReasonTextView.text = document.courseName.trim()
            binding.reasonLayout.visibility = View.VISIBLE
            
            binding.uploaderNameTextView.setOnClickListener { openCreatorProfile(document.userData) }
        } else {
            binding.dotSpacer3.visibility = View.GONE
            binding.reasonLayout.visibility = View.GONE
        }
    }
    
    /**
     * Course feeds always hide the reason line and its dot. The uploader picture, the name click
     * and the taller row layout are added only when the prefix is requested and the document's
     * visibility is 0.
     */
    private fun setupCourseDocumentData(document: Document, draweeViewPrefixShow: Boolean) {
        binding.reasonLayout.visibility = View.GONE
        binding.dotSpacer3.visibility = View.GONE
        
        // the uploader picture is only shown for documents with visibility 0
        if (draweeViewPrefixShow && document.visibility == 0) {
            binding.uploaderDraweeView.visibility = View.VISIBLE
            binding.uploaderDraweeView.setImageURI(document.userData?.profilePicture)
            
            binding.uploaderNameTextView.setOnClickListener { openCreatorProfile(document.userData) }
            
            adjustLayoutToImage()
        }
    }
    
    /**
     * Search results show the uploader name and style the reason text bold in black_600 with a
     * matching icon tint, then pick which field is the reason.
     */
    private fun setupSearchDocumentData(document: Document) {
        binding.uploaderNameTextView.visibility = View.VISIBLE
        binding.searchResultReasonTextView.setTypeface(Typeface.DEFAULT_BOLD)
        binding.searchResultReasonImageView.imageTintList = ColorStateList.valueOf(context.resources.getColor(R.color.black_600))
        binding.searchResultReasonTextView.setTextColor(context.resources.getColor(R.color.black_600))
        
        binding.uploaderNameTextView.text = document.userData?.name?.trim()
        
        // Setting a null listener removes any listener that an earlier call placed on this view,
        // so only visibility 0 documents open a profile.
        if (document.visibility != 0) {
            binding.uploaderNameTextView.setOnClickListener(null)
        } else {
            binding.uploaderNameTextView.setOnClickListener { openCreatorProfile(document.userData) }
        }
        
        // Highlight fields are checked in a fixed priority: university, then course, then
        // description. For example, a list holding both course_name and file_description shows the
        // course. An empty list, or no known field, falls back to the global filter.
        if (document.highlightFields.isNullOrEmpty()) {
            createHeaderHighlightByFilter(document)
        } else {
            when {
                document.highlightFields.contains("university_name") -> {
                    createSearchHeaderHighlightType("university_name", document)
                }
                document.highlightFields.contains("course_name") -> {
                    createSearchHeaderHighlightType("course_name", document)
                }
                document.highlightFields.contains("file_description") -> {
                    createSearchHeaderHighlightType("file_description", document)
                }
                else -> {
                    createHeaderHighlightByFilter(document)
                }
            }
        }
    }
    
    /**
     * If the global filter has a university but no course, the course name is shown. If both are
     * set, the reason line is hidden. If there is no filter or no university, the university name
     * is shown.
     */
    private fun createHeaderHighlightByFilter(document: Document) {
        if (AppDataHolder.getInstance().getGlobalSearchFilter() != null && AppDataHolder.getInstance().getGlobalSearchFilter().university != null) {
            if (AppDataHolder.getInstance().getGlobalSearchFilter().course == null) {
                createSearchHeaderHighlightType("course_name", document)
            } else {
                binding.reasonLayout.visibility = View.GONE
            }
        } else {
            createSearchHeaderHighlightType("university_name", document)
        }
    }
    
    /**
     * Any other type string leaves the reason line unchanged. Each of the three accepted types
     * sets its own icon and the matching untrimmed document field, then makes the reason visible.
     */
    private fun createSearchHeaderHighlightType(type: String, document: Document) {
        if (type == "file_description" || type == "course_name" || type == "university_name") {
            when {
                type == "course_name" -> {
                    binding.searchResultReasonImageView.setImageDrawable(context.resources.getDrawable(R.drawable.ic_course))
                    binding.searchResultReasonTextView.text = document.courseName
                }
                type == "university_name" -> {
                    binding.searchResultReasonImageView.setImageDrawable(context.resources.getDrawable(R.drawable.ic_university))
                    binding.searchResultReasonTextView.text = document.universityName
                }
                else -> {
                    binding.searchResultReasonImageView.setImageDrawable(context.resources.getDrawable(R.drawable.ic_key_search))
                    binding.searchResultReasonTextView.text = document.description
                }
            }
            
            binding.reasonLayout.visibility = View.VISIBLE
        }
    }
    
    /**
     * Does nothing for a null user. Otherwise it passes id, name and picture URI as extras and
     * pairs the name and picture views with transition names for the shared element animation. It
     * then records a back stack entry before starting the profile activity.
     */
    private fun openCreatorProfile(user: User?) {
        user?.let { nonNullUser ->
            val profileIntent = Intent(context, UserProfileActivityK::class.java)
            profileIntent.putExtra("content_source_id", nonNullUser.userId)
            profileIntent.putExtra("content_source_name", nonNullUser.name)
            profileIntent.putExtra("content_source_image_uri", nonNullUser.profilePicture)
            
            val pairs = ArrayList<Pair<View?, String?>?>()
            pairs.add(Pair.create(binding.uploaderNameTextView, context.getString(R.string.user_name_transition)))
            pairs.add(Pair.create(binding.uploaderDraweeView, context.getString(R.string.user_image_transition)))
            val activity: Activity? = getActivity()
            // The view's context chain must lead to an Activity: if getActivity finds none, the !!
            // throws.
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity!!, *pairs.toTypedArray())
            
            Backstack.getInstance().addToBackStack(
                BackStackItem(
                    nonNullUser.userId,
                    "",
                    nonNullUser.name,
                    UserProfileActivityK::class.java,
                    null
                )
            )
            context.startActivity(profileIntent, options.toBundle())
        }
    }
    
    /**
     * Raises several rows and labels to a 24dp minimum height, converted to pixels through
     * UiUtils, and centers them vertically so the text lines up with the shown uploader image.
     */
    private fun adjustLayoutToImage() {
        binding.chipGroupContainer.minimumHeight = UiUtils.convertDpToPixel(24f, binding.root.context).toInt()
        binding.reasonLayout.minimumHeight = UiUtils.convertDpToPixel(24f, binding.root.context).toInt()
        binding.uploaderLinearLayout.minimumHeight = UiUtils.convertDpToPixel(24f, binding.root.context).toInt()
        binding.rootConstraintLayout.minimumHeight = UiUtils.convertDpToPixel(24f, binding.root.context).toInt()
        binding.linearLayoutTimeLeft.minimumHeight = UiUtils.convertDpToPixel(24f, binding.root.context).toInt()
        binding.documentTypeTextView.minimumHeight = UiUtils.convertDpToPixel(24f, binding.root.context).toInt()
        binding.dotSpacer1.minimumHeight = UiUtils.convertDpToPixel(24f, binding.root.context).toInt()
        
        binding.reasonLayout.gravity = Gravity.CENTER_VERTICAL
        binding.uploaderLinearLayout.gravity = Gravity.CENTER_VERTICAL
        binding.linearLayoutTimeLeft.gravity = Gravity.CENTER_VERTICAL
        binding.documentTypeTextView.gravity = Gravity.CENTER_VERTICAL
        binding.dotSpacer1.gravity = Gravity.CENTER_VERTICAL
    }
    
    /**
     * Unwraps ContextWrapper layers through baseContext until an Activity appears. A chain that
     * reaches a context which is not a ContextWrapper returns null.
     */
    private fun getActivity(): Activity? {
        var context: Context? = this.context
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }
}
