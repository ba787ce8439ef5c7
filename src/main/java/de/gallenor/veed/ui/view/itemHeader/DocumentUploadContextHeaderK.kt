/*
 * Shows a document upload's time. A course line, led by a tinted course icon, appears only when
 * the view sits directly in a FeedContentActivity that is showing the GENERAL feed. Tapping that
 * line, when the host is also a NavigationFeedActivityK, pushes a back stack entry for the course
 * and switches the host feed to that course's discussion. In other feed types the course line and
 * its prefix are hidden. Outside a FeedContentActivity, their visibility is left as the layout set
 * it.
 */
package de.gallenor.veed.ui.view.itemHeader

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import de.gallenor.veed.R
import de.gallenor.veed.core.Backstack
import de.gallenor.veed.databinding.ViewDocumentUploadHeaderBinding
import de.gallenor.veed.entities.backstack.BackStackItem
import de.gallenor.veed.entities.newsfeed.DocumentUpload
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentSource
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentType

/**
 * Inflates its layout into itself in init. setData must then be called to fill it.
 */
class DocumentUploadContextHeaderK @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    
    private val binding: ViewDocumentUploadHeaderBinding
    
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_document_upload_header, this, true)
        binding = ViewDocumentUploadHeaderBinding.bind(view)
    }
    
    fun setData(documentUpload: DocumentUpload) {
        binding.timeTextView.text = documentUpload.getTimeInfo()
        
        // The check is made on the view's own context, not an unwrapped one, so a wrapper around
        // the activity skips the whole course line logic.
        if (context is FeedContentActivity) {
            val currentlyShownContentType = (context as FeedContentActivity).getCurrentlyShownContentType()
            if (currentlyShownContentType === NewsfeedContentType.GENERAL) {
                binding.courseNameTextView.visibility = View.VISIBLE
                binding.locationPrefixTextView.visibility = View.VISIBLE
                
                // the leading character is replaced by the course icon
                val content = "§ ${documentUpload.getCourseName()}"
                val string = SpannableString(content)
                
                val drawable = context.resources.getDrawable(R.drawable.ic_course)
                DrawableCompat.setTint(
                    drawable,
                    ContextCompat.getColor(context, R.color.primary)
                )
                // The icon is sized to the text size in pixels, so it is square and as tall as the
                // text. For example, 42px text gives bounds of 0 to 42 on both axes.
                val imageSize = binding.courseNameTextView.textSize.toInt()
                drawable.setBounds(0, 0, imageSize, imageSize)
                
                val imageSpan = ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE)
                // The span covers only index 0, the placeholder character. The space and the
                // course name after it stay plain text.
                string.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                binding.courseNameTextView.text = string
                
                binding.courseNameTextView.setOnClickListener {
                    if (context is NavigationFeedActivityK) {
                        // The subscription state is read from the host at tap time, not when
                        // setData runs. The same source object goes into the back stack entry and
                        // to the host.
                        val newsfeedContentSource = NewsfeedContentSource(
                            documentUpload.getCourseId(),
                            documentUpload.getCourseName(),
                            -1,
                            NewsfeedContentType.COURSE_DISCUSSION,
                            (context as FeedContentActivity).isUserSubscribedToCourse(documentUpload.getCourseId())
                        )
                        
                        // The back stack entry is pushed before the host switches its feed to the
                        // new source.
                        Backstack.getInstance().addToBackStack(
                            BackStackItem(
                                documentUpload.getCourseId(),
                                "",
                                documentUpload.getCourseName(),
                                FeedContentActivity::class.java,
                                newsfeedContentSource
                            )
                        )
                        
                        (context as FeedContentActivity).changeCurrentlyShownNewsfeedContentSource(newsfeedContentSource)
                    }
                }
            } else {
                // These views are hidden explicitly for non-GENERAL feeds, so a view reused after
                // showing the GENERAL feed does not keep its course line.
                binding.courseNameTextView.visibility = View.GONE
                binding.locationPrefixTextView.visibility = View.GONE
            }
        }
    }
}
