/*
 * Renders the header of a document-upload item: the uploader's name, a fixed subtitle, the
 * uploader's karma, the upload time and, if asked, a clickable course label. The layout is
 * inflated and bound once at construction, and setData then fills the bound views. It can be
 * called again for a new upload, since every field and visibility it touches is set on each call.
 * Tapping the course label opens the course feed through the hosting NavigationFeedActivityK.
 */
package de.gallenor.veed.community_content.ui.view.itemHeader

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.ViewUploadNotificationHeaderBinding
import de.gallenor.veed.core.Utils
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.newsfeed.DocumentUpload
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.helper.newsfeed.Navigation

/**
 * Header view showing the uploader, the upload time and optionally the course of a document upload.
 */
class UploadNotificationContextHeader @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding: ViewUploadNotificationHeaderBinding

    init {
        // Passing this with attachToRoot true makes the inflated views children of this
        // LinearLayout, so bind finds them under the returned view.
        val view = LayoutInflater.from(context).inflate(R.layout.view_upload_notification_header, this, true)
        binding = ViewUploadNotificationHeaderBinding.bind(view)
    }

    /**
     * Sets the upload notification header data.
     *
     * @param documentUpload The document upload.
     * @param showSource Whether to show the source or not.
     */
    fun setData(documentUpload: DocumentUpload, showSource: Boolean) {
        // Surrounding whitespace is trimmed from the name before display.
        binding.userNameTextView.text = documentUpload.uploaderName.trim()
        binding.titleTextView.text = context.getString(R.string.uploader_notification_subtext)
        // An uploaderId of 0 hides the karma count, and any other id shows the uploader's karma as
        // formatted by Utils.formatNumber.
        if (documentUpload.uploaderId == 0) {
            binding.karmaTextView.visibility = View.GONE
        } else {
            binding.karmaTextView.visibility = View.VISIBLE
            binding.karmaTextView.text = Utils.formatNumber(documentUpload.uploaderKarma)
        }

        if (showSource) {
            binding.textViewCourseName.text = documentUpload.courseName
            binding.constraintLayoutCourseSuffix.visibility = View.VISIBLE
            // A new listener replaces the previous one on each call, so a reused header always
            // navigates to the latest upload's course.
            binding.constraintLayoutCourseSuffix.setOnClickListener {
                // The host type is checked when the label is tapped, and under any other context
                // the tap does nothing.
                if (context is NavigationFeedActivityK) {
                    val contentSource = documentUpload.contentSource
                    // The source's section is set to DOCUMENTS before it is passed to navigateTo.
                    contentSource.contentSection = ContentSource.ContentSection.DOCUMENTS
                    (context as NavigationFeedActivityK).navigateTo(Navigation.Destination.COURSE_FEED, contentSource)
                }
            }
        } else {
            // Only the visibility changes here, so a listener left from an earlier call stays
            // attached to the hidden layout.
            binding.constraintLayoutCourseSuffix.visibility = View.GONE
        }
        binding.textViewTime.text = documentUpload.uploaderTimeInfo
    }
}
