/*
 * Builds one pager page per media object by inflating an image detail view and loading the
 * object's url through Fresco at high priority. If there is a thumbnail url it is used as a
 * low-resolution request. A controller listener hides the progress bar and shows the photo view
 * once an image is set. The page's root view is both added to the container and returned as the
 * page key, so isViewFromObject and destroyItem work on that same view.
 */
package de.gallenor.veed.ui.adapter.media

import android.content.Context
import android.graphics.drawable.Animatable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.NonNull
import androidx.viewpager.widget.PagerAdapter

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.common.Priority
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder

import de.gallenor.veed.databinding.ViewImageDetailBinding
import de.gallenor.veed.entities.media.MediaObject

/**
 * Adapter for the view pager containing all media objects of a collection.
 */
class MediaCollectionViewPagerAdapterK(private var context: Context, private val mediaObjects: List<MediaObject>)
    : PagerAdapter() {

    /**
     * Replaced on every page build, so it refers only to the most recently built page; the
     * listener uses the local binding of its own page instead.
     */
    private var binding: ViewImageDetailBinding? = null

    @Override
    override fun getCount(): Int {
        return mediaObjects.size
    }

    @Override
    override fun isViewFromObject(@NonNull view: View, @NonNull `object`: Any): Boolean {
        // The key returned by instantiateItem is the page view itself, so equality with the view
        // identifies the page.
        return view == `object`
    }

    @Override
    @NonNull
    override fun instantiateItem(@NonNull container: ViewGroup, position: Int): Any {
        return buildImagePage(container, position)
    }

    private fun buildImagePage(collection: ViewGroup, position: Int): ViewGroup {
        // Inflated without a parent; the view is attached to the container further down.
        val binding = ViewImageDetailBinding.inflate(LayoutInflater.from(context))
        this.binding = binding

        // With a null url the page is still added, but no image controller is set on it.
        if(mediaObjects[position].url != null) {
            val imageRequestBuilder: ImageRequest? = ImageRequestBuilder.newBuilderWithSource(Uri.parse(mediaObjects[position].url))
                    .setRequestPriority(Priority.HIGH)
                    .build()
            // An empty thumbnail url gives no low-res request; for example, thumbnailUrl "" leads
            // to the branch without setLowResImageRequest.
            val lowResUri: Uri? = if (mediaObjects[position].thumbnailUrl.isNotEmpty()) Uri.parse(mediaObjects[position].thumbnailUrl) else null


            // Both the intermediate and the final callback show the photo. This way the low-res
            // thumbnail, reported as intermediate, already replaces the progress bar.
            val mediaControllerListener: BaseControllerListener<Any?> = object : BaseControllerListener<Any?>() {
                override fun onIntermediateImageSet(id: String?, imageInfo: Any?) {
                    binding?.centerProgressbar?.stopAnimation()
                    binding?.centerProgressbar?.visibility = View.GONE
                    binding?.photoView?.visibility = View.VISIBLE
                    super.onIntermediateImageSet(id, imageInfo)
                }

                // Only delegates, so on failure the progress bar stays in place.
                override fun onFailure(id: String, throwable: Throwable) {
                    super.onFailure(id, throwable)
                }

                override fun onFinalImageSet(id: String, imageInfo: Any?, animatable: Animatable?) {
                    binding?.centerProgressbar?.stopAnimation()
                    binding?.centerProgressbar?.visibility = View.GONE
                    binding?.photoView?.visibility = View.VISIBLE
                }
            }



            // Both branches pass the photo view's current controller as the old one so Fresco can
            // reuse it. Only the thumbnail branch turns off animation autoplay; the other keeps
            // the builder default.
            val v : AbstractDraweeController<*, *>?
            if(!(lowResUri == null)) {
                v = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(imageRequestBuilder)
                        .setLowResImageRequest(ImageRequest.fromUri(lowResUri))
                        .setOldController(binding?.photoView?.controller)
                        .setControllerListener(mediaControllerListener)
                        .setAutoPlayAnimations(false)
                        .build()!!
            } else {
                v = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(imageRequestBuilder)
                        .setOldController(binding?.photoView?.controller)
                        .setControllerListener(mediaControllerListener)
                        .build()!!
            }

            binding?.photoView?.controller = v
        }



        // The page must be in the container before it is returned, as the pager expects.
        collection.addView(binding?.getRoot())

        return binding?.getRoot()!!
    }

    @Override
    override fun destroyItem(@NonNull container: ViewGroup, position: Int, @NonNull `object`: Any) {
        // The key is the root view returned by buildImagePage, so it can be cast back and removed
        // directly.
        container.removeView(`object` as View?)
    }
}
