/*
 * Shows one media attachment as a thumbnail with delete and retry buttons, a status label and a
 * progress bar. Callers bind an object through setMediaObject, which loads the thumbnail with
 * Fresco, wires the buttons and then picks an overlay from the object's upload and detach flags.
 * The button handlers read the listener fields when clicked, so listeners set before or after
 * binding both take effect. setUploadIsRunning replaces the detach listener with one that removes
 * the object from the given adapter and stores that adapter, so later rebinds of a running upload
 * reuse it.
 */
package de.gallenor.veed.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import de.gallenor.veed.R
import de.gallenor.veed.databinding.ViewMediaAttachmentBinding
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.media.MediaObject
import de.gallenor.veed.file.FileUtils
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.adapter.media.MediaAttachmentRecyclerViewAdapter
import de.gallenor.veed.ui.listener.OnDetachMediaObjectListener
import de.gallenor.veed.ui.listener.OnRetryActionMediaObjectListener
import org.greenrobot.eventbus.EventBus

class MediaAttachmentViewK @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Set only by setMediaObject; the private helpers dereference it with !!, so they run only
     * after a non-null object has been bound.
     */
    private var mediaObject: MediaObject? = null
    private var onDetachMediaObjectListener: OnDetachMediaObjectListener? = null
    private var onRetryActionMediaObjectListener: OnRetryActionMediaObjectListener? = null

    /**
     * Stays null until setUploadIsRunning is called, so setUploadRequestState can reinstall the
     * adapter-backed detach listener only after that first call.
     */
    private var parentMediaAttachmentRecyclerViewAdapter: MediaAttachmentRecyclerViewAdapter? = null
    var binding: ViewMediaAttachmentBinding

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_media_attachment, this, true)
        binding = ViewMediaAttachmentBinding.bind(view)
    }

    /**
     * Order matters: setDetachAndRetryListener hides the retry button and shows delete, and
     * setUploadRequestState runs last so a failed state can show retry again.
     */
    fun setMediaObject(pMediaObject: MediaObject?) {
        mediaObject = pMediaObject
        setThumbnailAndMediaTypeIcon()
        setDetachAndRetryListener()
        setUploadRequestState()
    }

    private fun setThumbnailAndMediaTypeIcon() {
        binding.itemImageView.visibility = VISIBLE
        var loadedDrawable: Drawable? = null

        // Passing the current controller as the old one lets Fresco reuse it when this view is
        // bound to another object.
        val url = Uri.parse(mediaObject!!.getThumbnailUrl())
        val imageRequest = ImageRequestBuilder
                .newBuilderWithSource(url)
                .setProgressiveRenderingEnabled(true)
                .build()
        val draweeController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(binding.itemImageView.controller)
                .build()
        binding.itemImageView.controller = draweeController
        val hierarchy = binding.itemImageView.hierarchy

        // The local preview becomes the placeholder only while the upload response is missing or
        // the upload waits to start; for example, a received response with no pending start gives
        // no placeholder and makes the image clickable.
        if (mediaObject!!.previewUriWhileUploading != null && (!mediaObject!!.isUploadRequestResponseReceived || mediaObject!!.isWaitingForUploadRequestStart)) {
            loadedDrawable = FileUtils.createDrawableFromUri(context as ExtendedAppCompatActivity, mediaObject?.previewUriWhileUploading)
        }

        if (loadedDrawable != null) {
            hierarchy.setPlaceholderImage(loadedDrawable)
        } else {
            binding.itemImageView.isClickable = true
        }
    }

    private fun setDetachAndRetryListener() {
        binding.imageButtonDeleteMedia.visibility = VISIBLE
        // The listener is read at click time, so a null listener makes the tap do nothing.
        binding.imageButtonDeleteMedia.setOnClickListener { if (onDetachMediaObjectListener != null) onDetachMediaObjectListener!!.onDetachMediaObject(mediaObject) }

        binding.imageButtonRetryUpload.setOnClickListener { if (onRetryActionMediaObjectListener != null) onRetryActionMediaObjectListener!!.onRetryMediaObjectUpload() }
        binding.imageButtonRetryUpload.visibility = GONE
    }

    fun setUploadIsRunning(pParentMediaAttachmentRecyclerViewAdapter: MediaAttachmentRecyclerViewAdapter) {
        this.parentMediaAttachmentRecyclerViewAdapter = pParentMediaAttachmentRecyclerViewAdapter
        // Overwrites any listener given through setOnDetachMediaObjectListener.
        onDetachMediaObjectListener = object : OnDetachMediaObjectListener {
            override fun onDetachMediaObject(currentMediaObject: MediaObject?) {
                val mediaObjects = pParentMediaAttachmentRecyclerViewAdapter.mediaObjects
                if (mediaObjects?.contains(currentMediaObject)!!) {
                    pParentMediaAttachmentRecyclerViewAdapter.removeMediaObject(currentMediaObject)
                }

                // The list fetched before removal is checked here, and the hide event is posted
                // only when it is empty afterwards.
                if (mediaObjects.isEmpty()) {
                    EventBus.getDefault().post(MessageEvent("HIDE_RECYCLERVIEW_QA_ATTACHMENT"))
                }
            }
        }
    }

    fun setUploadedAndProcessing() {
        binding.imageButtonDeleteMedia.visibility = GONE
        binding.textViewStatusLabel.visibility = VISIBLE
        binding.textViewStatusLabel.setText(R.string.processing)
        binding.imageButtonRetryUpload.visibility = GONE
        binding.itemProgressBar.visibility = VISIBLE
        binding.itemImageView.visibility = INVISIBLE
    }

    fun setDetachRequestIsRunning() {
        binding.textViewStatusLabel.visibility = VISIBLE
        binding.textViewStatusLabel.setText(R.string.detaching)
        binding.itemProgressBar.isIndeterminate = true
        binding.itemProgressBar.visibility = VISIBLE
        binding.imageButtonRetryUpload.visibility = GONE
        binding.itemImageView.visibility = INVISIBLE
    }

    /**
     * Leaves the image view's visibility unchanged; setThumbnailAndMediaTypeIcon has already made
     * it visible on each bind.
     */
    fun setUploadRequestFailed() {
        binding.textViewStatusLabel.visibility = VISIBLE
        binding.textViewStatusLabel.setText(R.string.failed)
        binding.itemProgressBar.visibility = INVISIBLE
        binding.imageButtonRetryUpload.visibility = VISIBLE
        binding.imageButtonDeleteMedia.visibility = VISIBLE
    }

    fun setOnDetachMediaObjectListener(onDetachMediaObjectListener: OnDetachMediaObjectListener?) {
        this.onDetachMediaObjectListener = onDetachMediaObjectListener
    }

    fun setOnRetryActionMediaObjectListener(onRetryActionMediaObjectListener: OnRetryActionMediaObjectListener?) {
        this.onRetryActionMediaObjectListener = onRetryActionMediaObjectListener
    }

    /**
     * The first true flag wins, so an object that is both waiting for an upload response and
     * failed shows the processing overlay.
     */
    private fun setUploadRequestState() {
        when {
            // A running upload changes no views here and only reattaches the adapter listener when
            // an adapter was stored earlier.
            mediaObject!!.isUploadRunning -> {
                if (this.parentMediaAttachmentRecyclerViewAdapter != null) {
                    setUploadIsRunning(this.parentMediaAttachmentRecyclerViewAdapter!!)
                }
            }
            mediaObject!!.isWaitingForUploadRequestResponse -> setUploadedAndProcessing()
            mediaObject!!.isWaitingForDetachRequestResponse -> setDetachRequestIsRunning()
            mediaObject!!.isUploadRequestFailed() -> setUploadRequestFailed()
            else -> binding.itemProgressBar.visibility = INVISIBLE
        }
    }
}
