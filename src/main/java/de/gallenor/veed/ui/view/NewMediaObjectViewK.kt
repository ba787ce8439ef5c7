/*
 * Shows one media object's thumbnail through Fresco and swaps between the image and a progress
 * bar. initialize stores the object, builds an image request from its thumbnail URL and attaches a
 * controller whose listener sets the visibility. A final image hides the progress bar and shows
 * the image. A load failure or an exception while building the request does the opposite.
 */
package de.gallenor.veed.ui.view

import android.content.Context
import android.graphics.drawable.Animatable
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.request.ImageRequestBuilder
import de.gallenor.veed.R
import de.gallenor.veed.databinding.ViewMediaObjectViewBinding
import de.gallenor.veed.entities.media.MediaObject

class NewMediaObjectViewK @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    var mediaObject: MediaObject? = null
    /**
     * Declared nullable but assigned in init, so the safe calls below always find a binding.
     */
    var binding: ViewMediaObjectViewBinding?

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_media_object_view, this, true)
        binding = ViewMediaObjectViewBinding.bind(view)
    }

    fun initialize(pMediaObject: MediaObject) {
        this.mediaObject = pMediaObject

        // Fresco calls these methods when loading ends, so the visibility swap happens after
        // initialize returns.
        val controllerListener = object : BaseControllerListener<Any?>() {
            override fun onFailure(id: String, throwable: Throwable) {
                super.onFailure(id, throwable)
                binding?.progressBar?.visibility = VISIBLE
                binding?.itemImageView?.visibility = GONE
            }

            override fun onFinalImageSet(id: String, imageInfo: Any?, animatable: Animatable?) {
                super.onFinalImageSet(id, imageInfo, animatable)
                binding?.progressBar?.visibility = GONE
                binding?.itemImageView?.visibility = VISIBLE
            }
        }

        // An exception while building the request clears the image view's controller and shows
        // the failure state. One example is Uri.parse throwing on a null thumbnail URL.
        try {
            val imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(mediaObject!!.getThumbnailUrl()))
                    .setProgressiveRenderingEnabled(true)
                    .build()
            val controller : AbstractDraweeController<*, *> = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setControllerListener(controllerListener)
                    .build()
            // Each call builds a fresh controller without passing the previous one for reuse.
            binding?.itemImageView?.controller = controller
        } catch (ignored: Exception) {
            binding?.itemImageView?.controller = null
            binding?.progressBar?.visibility = VISIBLE
            binding?.itemImageView?.visibility = GONE
        }
    }
}
