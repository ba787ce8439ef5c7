/*
 * A RecyclerView holder that draws one attachment tile in a grid of attachments. Each setData call
 * resizes the tile from the total attachment count and its position. It then shows an upload
 * spinner, an infected placeholder or a thumbnail loaded through Fresco. In editable mode it wires
 * a delete button that fades the image and then posts a removal event. Taps on non-infected tiles
 * go back to the adapter, and the Fresco listener enables the tile and sets the loaded flag once
 * the thumbnail arrives.
 */
package de.gallenor.veed.ui.viewHolder

import android.animation.Animator
import android.content.Context
import android.graphics.drawable.Animatable
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.controller.ControllerListener
import com.facebook.imagepipeline.common.Priority
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import de.gallenor.veed.databinding.ViewholderAttachmentBinding
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.question.Attachement
import de.gallenor.veed.ui.activity.c_main.QuestionDetailActivityK
import de.gallenor.veed.ui.adapter.media.AttachmentRecyclerViewAdapterK
import de.gallenor.veed.ui.helper.UiUtils
import org.greenrobot.eventbus.EventBus

class AttachmentViewHolderK(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var binding: ViewholderAttachmentBinding
    /**
     * Reset to false on every bind and on load failure; set to true only when Fresco delivers the
     * final image.
     */
    private var loaded = false

    init {
        binding = ViewholderAttachmentBinding.bind(itemView)
    }

    fun setData(adapter: AttachmentRecyclerViewAdapterK, attachmentsAmount: Int, attachment: Attachement, position: Int, editable: Boolean) {
        // Sizing comes first on every bind, because a recycled holder may still carry the size it
        // had for another count or position.
        setHolderHeightByAttachmentAmount(attachmentsAmount, position)
        loaded = false
        // While a delete is in progress the image state is left alone, so a rebind during the fade
        // does not bring the image back.
        if (!attachment.isDeleteInProgress) {
            if (attachment.isUploadInProgress) {
                // Alpha goes back to 1 because a recycled holder may still be faded out from an
                // earlier delete animation.
                binding.imageView.alpha = 1.0f
                binding.centerProgressbar.visibility = View.VISIBLE
            } else {
                binding.imageView.alpha = 1.0f
                if (attachment.infected) {
                    binding.imageView.visibility = View.GONE
                    binding.frameLayoutInfected.visibility = View.VISIBLE
                } else {
                    binding.imageView.visibility = View.VISIBLE
                    binding.frameLayoutInfected.visibility = View.GONE
                    // Loading the thumbnail also hides the spinner that an earlier
                    // upload-in-progress bind may have shown.
                    setThumbnailAndMediaTypeIcon(attachment)
                }
            }
        }
        // display the delete button in editable mode
        if (editable) {
            binding.imageButtonDelete.visibility = View.VISIBLE
            binding.imageButtonDelete.setOnClickListener {
                // The attachment is marked first, so any rebind during the 150 ms fade skips the
                // image branch above.
                attachment.isDeleteInProgress = true
                binding.imageView
                        .animate()
                        .alpha(0f)
                        .setDuration(150)
                        .setListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {}
                            override fun onAnimationEnd(animation: Animator) {
                                // The event carries the position captured at bind time, not the
                                // position when the animation ends.
                                EventBus.getDefault().post(MessageEvent("REMOVE_QA_ATTACHMENT", position))
                            }

                            override fun onAnimationCancel(animation: Animator) {}
                            override fun onAnimationRepeat(animation: Animator) {}
                        })
            }
        } else binding.imageButtonDelete.visibility = View.GONE
        if (!attachment.infected) {
            // adapterPosition is read when the click happens, so the adapter gets the holder's
            // current position.
            binding.root
                    .setOnClickListener { adapter.openDetailActivity(adapterPosition) }
        } else binding.root.setOnClickListener(null)
    }

    /**
     * Heights follow the count. With 1 or 2 attachments the height is 200 dp. With 3, position 0
     * is 200 dp and the others are 100 dp. Any other count gives 100 dp, including 0 or negative
     * values. For example, 3 attachments give 200, 100 and 100 dp. In QuestionDetailActivityK a
     * single tile has a minimum width of 345 dp and every other count 172 dp.
     */
    private fun setHolderHeightByAttachmentAmount(amount: Int, position: Int) {
        // Each side gets 4 dp of padding, converted to pixels for the current screen density.
        val px = UiUtils.convertDpToPixel(4f, itemView.context).toInt()
        itemView.setPadding(px, px, px, px)
        val layoutParams = binding.root
                .layoutParams as RecyclerView.LayoutParams
        val context: Context = binding.root.context
        if (amount == 1) {
            layoutParams.height = UiUtils.convertDpToPixel(200f, context).toInt()
            if (context is QuestionDetailActivityK) {
                binding.root.minimumWidth = UiUtils.convertDpToPixel(345f, context).toInt()
            }
        } else if (amount == 2) {
            layoutParams.height = UiUtils.convertDpToPixel(200f, context).toInt()
            // special case for two attachments in detail activity
            if (context is QuestionDetailActivityK) {
                binding.root.minimumWidth = UiUtils.convertDpToPixel(172f, context).toInt()
            }
        } else if (amount == 3) {
            if (position != 0) {
                layoutParams.height = UiUtils.convertDpToPixel(100f, context).toInt()
            } else {
                layoutParams.height = UiUtils.convertDpToPixel(200f, context).toInt()
            }
            if (context is QuestionDetailActivityK) {
                binding.root.minimumWidth = UiUtils.convertDpToPixel(172f, context).toInt()
            }
        } else if (amount == 4 || amount == 5) {
            layoutParams.height = UiUtils.convertDpToPixel(100f, context).toInt()
            if (context is QuestionDetailActivityK) {
                binding.root.minimumWidth = UiUtils.convertDpToPixel(172f, context).toInt()
            }
        } else {
            layoutParams.height = UiUtils.convertDpToPixel(100f, context).toInt()
            if (context is QuestionDetailActivityK) {
                binding.root.minimumWidth = UiUtils.convertDpToPixel(172f, context).toInt()
            }
        }
        // Reassigning the layout params makes the view apply the new height.
        binding.root.layoutParams = layoutParams
    }

    private fun setThumbnailAndMediaTypeIcon(attachment: Attachement) {
        binding.centerProgressbar.visibility = View.GONE
        if (!attachment.infected) {
            val imageUri = Uri.parse(attachment.fileThumbnailLink)
            val imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(imageUri)
                    .setRequestPriority(Priority.LOW)
                    .build()
            val controllerListener: ControllerListener<Any> = object : BaseControllerListener<Any>() {

                override fun onFailure(id: String, throwable: Throwable) {
                    super.onFailure(id, throwable)
                    // Disabling the root stops its click listener from firing, so a tile whose
                    // thumbnail failed cannot open the detail screen.
                    binding.root.isEnabled = false
                    loaded = false
                }

                override fun onFinalImageSet(id: String, imageInfo: Any?, animatable: Animatable?) {
                    binding.root.isEnabled = true
                    loaded = true
                }
            }
            val controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setOldController(binding.imageView.controller)
                    .setControllerListener(controllerListener)
                    .build()
            binding.imageView.controller = controller
        }
    }
}
