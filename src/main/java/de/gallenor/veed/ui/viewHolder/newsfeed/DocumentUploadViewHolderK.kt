/*
 * Binds one uploaded document into a list row: either an infected warning or a remote preview
 * image, the file name, and a source line that shows the course in the newsfeed or a document
 * category elsewhere. setContent drives every step and hands the preview to
 * setThumbnailAndMediaTypeIcon and the category label to getTypePositionById. Both click paths
 * push a BackStackItem onto the shared Backstack before changing what is shown, so the entry is
 * recorded before the new content appears.
 */
package de.gallenor.veed.ui.viewHolder.newsfeed

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.controller.ControllerListener
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import de.gallenor.veed.R
import de.gallenor.veed.core.Backstack
import de.gallenor.veed.databinding.ViewholderDocumentUploadItemBinding
import de.gallenor.veed.entities.backstack.BackStackItem
import de.gallenor.veed.entities.newsfeed.DocumentUpload
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.activity.c_main.DocumentDetailActivityK
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentSource
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentType

class DocumentUploadViewHolderK(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding = ViewholderDocumentUploadItemBinding.bind(itemView)

    /**
     * Called on each bind; because row views are recycled, visibilities, texts and click listeners
     * are set again here so the row reflects this document rather than the last one bound.
     */
    fun setContent(documentUpload: DocumentUpload, isNewsfeed: Boolean) {
        if (documentUpload.infected) {
            // INVISIBLE keeps both preview views in the layout while hidden, and no preview image
            // is requested for an infected document.
            binding.noPreviewLinearLayout.visibility = View.INVISIBLE
            binding.draweeViewDocumentPreview.visibility = View.INVISIBLE
            binding.linearLayoutInfected.visibility = View.VISIBLE
        } else {
            binding.linearLayoutInfected.visibility = View.GONE
            // Only clean documents load a preview; the helper also turns the preview view back on,
            // since a recycled row may have shown the infected state.
            setThumbnailAndMediaTypeIcon(documentUpload.getPreviewLink())
        }

        binding.textViewDocumentName.text = documentUpload.fileName

        // In the newsfeed the source line names the course and is clickable; elsewhere it shows
        // the document category instead.
        if (isNewsfeed) {
            binding.imageViewCourse.visibility = View.VISIBLE
            binding.textViewSource.setTextColor(itemView.context.resources.getColor(R.color.primary))
            binding.textViewSource.text = documentUpload.courseName.trim()
            binding.linearLayoutSource.setOnClickListener {
                // Nothing happens unless the row lives inside a NavigationFeedActivityK; the
                // course switch changes the current activity's content rather than starting a new
                // activity.
                if (itemView.context is NavigationFeedActivityK) {
                    // save current activity in backstack and change the currently shown content source
                    val source =
                        NewsfeedContentSource(
                            documentUpload.courseId,
                            documentUpload.courseName,
                            -1,
                            NewsfeedContentType.COURSE_DISCUSSION,
                            (itemView.context as FeedContentActivity).isUserSubscribedToCourse(documentUpload.courseId)
                        )
                    // The course entry is recorded in the shared Backstack before the shown source
                    // is switched.
                    Backstack.getInstance().addToBackStack(
                        BackStackItem(
                            documentUpload.courseId,
                            "",
                            documentUpload.courseName,
                            FeedContentActivity::class.java,
                            source
                        )
                    )
                    (itemView.context as FeedContentActivity).changeCurrentlyShownNewsfeedContentSource(source)
                }
            }
        } else {
            // document type
            binding.imageViewCourse.visibility = View.GONE
            binding.textViewSource.setTextColor(itemView.context.resources.getColor(R.color.black_500))
            binding.textViewSource.text = getTypePositionById(documentUpload.fileType)
        }

        // One listener serves both the wrapper and the preview image, so tapping either opens
        // DocumentDetailActivityK for this file; infected documents open it too, flagged through
        // virus_detected.
        val listener = View.OnClickListener {
            val intent = Intent(
                itemView.context,
                DocumentDetailActivityK::class.java
            )
            intent.putExtra("content_source_id", documentUpload.fileId)
            intent.putExtra("content_source_name", documentUpload.fileName)
            intent.putExtra("virus_detected", documentUpload.infected)

            // The detail entry carries no content source, unlike the course entry above.
            Backstack.getInstance().addToBackStack(
                BackStackItem(
                    documentUpload.fileId,
                    "",
                    documentUpload.fileName,
                    DocumentDetailActivityK::class.java,
                    null
                )
            )

            itemView.context.startActivity(intent)
        }

        binding.linearLayoutDocumentUploadWrapper.setOnClickListener(listener)

        binding.draweeViewDocumentPreview.isClickable = true
        binding.draweeViewDocumentPreview.setOnClickListener(listener)
    }

    /**
     * Starts an asynchronous Fresco load of the preview URL; the image view is shown first, and
     * the no-preview placeholder appears only if loading fails.
     */
    private fun setThumbnailAndMediaTypeIcon(url: String) {
        val uri = Uri.parse(url)

        binding.noPreviewLinearLayout.visibility = View.INVISIBLE
        binding.draweeViewDocumentPreview.visibility = View.VISIBLE

        val listener: ControllerListener<Any?> =
            object : BaseControllerListener<Any?>() {
                // Runs when Fresco cannot fetch or decode the image, replacing the empty preview
                // with the placeholder.
                override fun onFailure(id: String, throwable: Throwable) {
                    super.onFailure(id, throwable)
                    binding.draweeViewDocumentPreview.visibility = View.INVISIBLE
                    binding.noPreviewLinearLayout.visibility = View.VISIBLE
                }
            }

        val request = ImageRequestBuilder.newBuilderWithSource(uri)
            .setProgressiveRenderingEnabled(true)
            .build()

        // Passing the view's current controller lets Fresco reuse it for the new request when a
        // recycled row is bound.
        val controller: AbstractDraweeController = Fresco.newDraweeControllerBuilder()
            .setImageRequest(request)
            .setOldController(binding.draweeViewDocumentPreview.controller)
            .setImageRequest(ImageRequest.fromUri(uri))
            .setControllerListener(listener)
            .build()

        binding.draweeViewDocumentPreview.controller = controller
    }

    /**
     * Maps the numeric file type to a localized category label; 10, 20, 30, 60 and 80 each have
     * their own string.
     */
    private fun getTypePositionById(id: Int): String {
        return when (id) {
            10 -> {
                binding.root.context.getString(R.string.document_type_other)
            }
            20 -> {
                binding.root.context.getString(R.string.document_type_lectures)
            }
            30 -> {
                binding.root.context.getString(R.string.document_type_assignments)
            }
            60 -> {
                binding.root.context.getString(R.string.document_type_exams)
            }
            80 -> {
                binding.root.context.getString(R.string.document_type_summaries)
            }
            else -> {
                binding.root.context.getString(R.string.document_type_summaries)
            }
        }
    }
}
