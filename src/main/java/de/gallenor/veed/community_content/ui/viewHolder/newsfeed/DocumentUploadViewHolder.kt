/*
 * Binds one document upload into a feed row. setContent fills the preview, file name, source line
 * and type tag, then wires both the row wrapper and the preview image to open the document detail
 * screen. The source line shows the course name when a course link is requested or there is no
 * uploader, and otherwise the uploader's name. It is tinted primary and made clickable only when
 * tapping it can navigate somewhere. Each branch resets the color and listener, so a recycled
 * holder does not keep settings from an earlier bind. Navigation goes through the hosting
 * NavigationFeedActivityK, reached by casting the item view's context.
 */
package de.gallenor.veed.community_content.ui.viewHolder.newsfeed

import android.content.res.ColorStateList
import android.net.Uri
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder

import de.gallenor.veed.R
import de.gallenor.veed.community_content.databinding.ViewholderDocumentUploadItemBinding
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.document.DocumentType
import de.gallenor.veed.entities.newsfeed.DocumentUpload
import de.gallenor.veed.module_provider.community_spaces.UserProfileFragmentProvider
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.helper.newsfeed.Navigation

class DocumentUploadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding = ViewholderDocumentUploadItemBinding.bind(itemView)

    fun setContent(documentUpload: DocumentUpload, showCourseLink: Boolean) {
        setThumbnailAndMediaTypeIcon(documentUpload)
        binding.textViewDocumentName.text = documentUpload.getFileName()

        // The course branch wins whenever showCourseLink is true, even if an uploader exists. For
        // example, showCourseLink=false with a null uploader still shows the course name, but gray
        // and not clickable.
        if (showCourseLink || documentUpload.getUploader() == null) {
            binding.uploadedBy.visibility = View.GONE
            binding.textViewSource.text = documentUpload.getCourseName().trim()

            if (showCourseLink) {
                binding.textViewSource.setTextColor(ContextCompat.getColor(itemView.context, R.color.primary))
                binding.textViewSource.setOnClickListener {
                    (itemView.context as? NavigationFeedActivityK)?.let { activity ->
                        activity.navigateTo(Navigation.Destination.COURSE_FEED, documentUpload.getContentSource().apply {
                            // apply sets contentSection on the object returned by getContentSource
                            // before it is passed on, so the course feed opens on its documents
                            // section.
                            contentSection = ContentSource.ContentSection.DOCUMENTS
                        })
                    }
                }
            } else {
                binding.textViewSource.setTextColor(ContextCompat.getColor(itemView.context, R.color.black_600))
                // setOnClickListener(null) does not reset the clickable flag set by an earlier
                // listener, so isClickable is cleared explicitly as well.
                binding.textViewSource.setOnClickListener(null)
                binding.textViewSource.isClickable = false
            }
        } else {
            binding.uploadedBy.visibility = View.VISIBLE
            binding.textViewSource.text = documentUpload.getUploaderName().trim()

            // This branch is reached only when getUploader() is non-null, as checked above. Only
            // positive ids get a profile link, while an id of 0 or below leaves the name gray and
            // inert.
            if (documentUpload.getUploader().id > 0) {
                binding.textViewSource.setTextColor(ContextCompat.getColor(itemView.context, R.color.primary))
                binding.textViewSource.setOnClickListener {
                    openCreatorProfile(documentUpload.getUploader());
                }
            } else {
                binding.textViewSource.setTextColor(ContextCompat.getColor(itemView.context, R.color.black_600));
                binding.textViewSource.setOnClickListener(null)
                binding.textViewSource.isClickable = false
            }
        }

        setTypeTag(documentUpload)

        // The wrapper and the preview share one listener. It opens DocumentDetailFragment, named
        // by its fully qualified class, and passes the file id and file name.
        val navigateToDocumentDetail = View.OnClickListener {
            (itemView.context as? NavigationFeedActivityK)?.let { activity ->
                activity.navigateTo(Navigation.Destination.ACTIVITY_FRAGMENT, ContentSource(
                    "de.gallenor.veed.community_content.ui.fragment.document.DocumentDetailFragment", documentUpload.getFileId(), documentUpload.getFileName()
                ), false)
            }
        }
        binding.linearLayoutDocumentUploadWrapper.setOnClickListener(navigateToDocumentDetail)

        binding.draweeViewDocumentPreview.isClickable = true
        binding.draweeViewDocumentPreview.setOnClickListener(navigateToDocumentDetail)
    }

    /**
     * Infected uploads show a deleted-file icon and never request a preview. Otherwise Fresco
     * loads the preview link with progressive rendering.
     */
    private fun setThumbnailAndMediaTypeIcon(upload: DocumentUpload) {
        if (upload.getInfected()) {
            binding.draweeViewDocumentPreview.setActualImageResource(R.drawable.ic_new_deleted_file)
        } else {
            val uri = Uri.parse(upload.getPreviewLink())

            val listener = object: BaseControllerListener<Any>() {
                override fun onFailure(id: String, throwable: Throwable) {
                    super.onFailure(id, throwable)
                    // If the preview fails to load, it is replaced by a no-preview placeholder.
                    binding.draweeViewDocumentPreview.setActualImageResource(R.drawable.ic_no_preview)
                }
            }

            val request = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(true)
                .build()

            val controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(binding.draweeViewDocumentPreview.controller)
                .setControllerListener(listener)
                .build()
            binding.draweeViewDocumentPreview.controller = controller
        }
    }

    private fun openCreatorProfile(uploader: DocumentUpload.Uploader?) {
        // Nothing happens for a null or deleted uploader. The check is == true, so a null
        // isDeleted counts as not deleted.
        if (uploader == null || uploader.isDeleted == true)
            return

        // A missing name is passed as an empty string.
        val map = UserProfileFragmentProvider.getDataMap(uploader.name ?: "", uploader.profilePicture, "", false, false)

        (itemView.context as NavigationFeedActivityK).navigateTo(Navigation.Destination.ACTIVITY_FRAGMENT,
                ContentSource("de.gallenor.veed.community_spaces.ui.fragment.UserProfileFragment",
                        uploader.id, "", map), false)
    }

    /**
     * The label comes from getTypePositionById and the colors from DocumentType.fromTypeId. When
     * no case matches, the tint and text color stay as they were, but the tag is still made
     * visible.
     */
    private fun setTypeTag(upload: DocumentUpload) {
        binding.typeTagTextView.text = getTypePositionById(upload.getFileType())

        when (DocumentType.fromTypeId(upload.getFileType())) {
            DocumentType.Other -> {
                binding.typeTagTextView.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(itemView.context, R.color.karma_purple_new_background))
                binding.typeTagTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.purple_500))
            }
            DocumentType.Summary -> {
                binding.typeTagTextView.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(itemView.context, R.color.dark_blue_100))
                binding.typeTagTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.dark_blue_600))
            }
            DocumentType.Lecture -> {
                binding.typeTagTextView.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(itemView.context, R.color.green_100))
                binding.typeTagTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.green_like))
            }
            DocumentType.Exam -> {
                binding.typeTagTextView.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(itemView.context, R.color.red_100_50_opacity))
                binding.typeTagTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.red_500))
            }
            DocumentType.Assignment -> {
                binding.typeTagTextView.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(itemView.context, R.color.yellow_100))
                binding.typeTagTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.yellow_400))
            }
            else -> {}
        }

        binding.typeTagTextView.visibility = View.VISIBLE
    }

    /**
     * Maps numeric type ids to labels: 10 is other, 20 lectures, 30 assignments and 60 exams. Any
     * other id, for example 40, gets the summaries label.
     */
    private fun getTypePositionById(i: Int): String {
        return when(i) {
            10 -> itemView.context.getString(R.string.document_type_other)
            20 -> itemView.context.getString(R.string.document_type_lectures)
            30 -> itemView.context.getString(R.string.document_type_assignments)
            60 -> itemView.context.getString(R.string.document_type_exams)
            else -> itemView.context.getString(R.string.document_type_summaries)
        }
    }
}
