/*
 * Binds one attachment tile in a grid of attachments. It sizes the tile from the attachment count
 * and its position, then shows an upload spinner, an infected placeholder or a Fresco-loaded
 * thumbnail, depending on the attachment's flags. Delete and open actions are rewired on every
 * bind. Delete fades the image and then posts a removal event on the default EventBus. A tap calls
 * back into the adapter to open the detail view. Fresco's callbacks later set the loaded flag and
 * the root's enabled state, once the thumbnail request finishes or fails.
 */
package de.gallenor.veed.ui.viewHolder.media

import android.animation.Animator
import android.graphics.drawable.Animatable
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.common.Priority
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import de.gallenor.veed.R
import de.gallenor.veed.databinding.ViewholderAttachmentBinding
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.question.Attachment
import de.gallenor.veed.ui.adapter.media.AttachmentRecyclerViewAdapterK
import de.gallenor.veed.ui.helper.DrawableUtils
import de.gallenor.veed.ui.helper.Ui_Utils
import org.greenrobot.eventbus.EventBus

class AttachmentViewHolderK(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private lateinit var binding: ViewholderAttachmentBinding
    /**
     * Reset to false on every bind, set true only when Fresco delivers the final image, and set
     * false again on failure.
     */
    private var loaded = false

    init {
        binding = ViewholderAttachmentBinding.bind(itemView)
    }

    fun setData(adapter: AttachmentRecyclerViewAdapterK, amountOfAttachments: Int, attachment: Attachment, position: Int, showDeleteButton: Boolean) {
        setHolderHeightByAttachmentAmount(amountOfAttachments, position)
        loaded = false
        // check whether one of the "upload in progress"/"delete in progress" states should be applied
        if (!attachment.isDeleteInProgress) {
            // Reached only when no delete is running; a tile that is mid-delete skips all three
            // branches, so its fading or faded image is left as it is.
            if (attachment.isUploadInProgress) {
                binding.imageView.alpha = 1.0f
                binding.centerProgressbar.visibility = View.VISIBLE
            } else if (attachment.infected) {
                // An infected file never gets a thumbnail request; the image is hidden and a
                // tinted placeholder frame is shown instead.
                binding.imageView.visibility = View.GONE
                DrawableUtils.tintDrawable(binding.root.context, binding.frameLayoutInfected.background, R.color.slate_200, R.color.slate_300)
                binding.frameLayoutInfected.visibility = View.VISIBLE
            } else {
                binding.imageView.alpha = 1.0f
                binding.imageView.visibility = View.VISIBLE
                binding.frameLayoutInfected.visibility = View.GONE
                // Runs before the thumbnail request below, which reads getThumbUrl, and it is
                // given the same count that sized the tile.
                attachment.createOptimizedImageUrls(amountOfAttachments, itemView.context)
                setThumbnailAndMediaTypeIcon(attachment)
            }
        }
        if (showDeleteButton) {
            binding.imageButtonDelete.visibility = View.VISIBLE
            binding.imageButtonDelete.setOnClickListener(View.OnClickListener {
                // The flag is set before the fade starts, so a rebind during or after the
                // animation skips the state branches above.
                attachment.isDeleteInProgress = true
                binding.imageView.animate().alpha(0f).setDuration(150).setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        // Posts the position captured when setData ran, not the holder's current
                        // adapter position.
                        EventBus.getDefault().post(MessageEvent("REMOVE_QA_ATTACHMENT", position))
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
            })

        } else {
            binding.imageButtonDelete.visibility = View.GONE
        }
        binding.root.setOnClickListener(View.OnClickListener {
            // Infected attachments and attachments with an empty file URL ignore taps.
            if (!attachment.infected &&  attachment.getFileUrl().isNotEmpty()) {
                adapter.openDetailFragment(position, itemView, attachment.getThumbUrl(), attachment.getFileUrl())
            }
        })
    }

    /**
     * Adds 4dp padding on every side, then picks the height. One or two attachments give 200dp.
     * With three, position 0 gets 200dp and positions 1 and 2 get 100dp. Any other count,
     * including 0, gives 100dp.
     */
    private fun setHolderHeightByAttachmentAmount(amountOfAttachments: Int, position: Int) {
        val pixel4 = Ui_Utils.convertDpToPixel(4f, itemView.context).toInt()
        itemView.setPadding(pixel4, pixel4, pixel4, pixel4)
        val params = binding.root.layoutParams as RecyclerView.LayoutParams

        when (amountOfAttachments) {
            1 -> params.height = Ui_Utils.convertDpToPixel(200f, binding.root.context).toInt()
            2 -> params.height = Ui_Utils.convertDpToPixel(200f, binding.root.context).toInt()
            3 -> if (position == 0 ) {
                    params.height = Ui_Utils.convertDpToPixel(200f, binding.root.context).toInt()
                } else {
                params.height = Ui_Utils.convertDpToPixel(100f, binding.root.context).toInt()
            }
            4, 5 -> params.height = Ui_Utils.convertDpToPixel(100f, binding.root.context).toInt()
            else -> params.height = Ui_Utils.convertDpToPixel(100f, binding.root.context).toInt()
        }

        binding.root.layoutParams = params
    }

    private fun setThumbnailAndMediaTypeIcon(attachment: Attachment) {
        binding.centerProgressbar.visibility = View.GONE

        val uri = Uri.parse(attachment.getThumbUrl())
        // Low priority lets other Fresco requests be served first.
        val imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).setRequestPriority(Priority.LOW).build()

        val controllerListener = object : BaseControllerListener<Any?>() {
            override fun onFinalImageSet(id: String, imageInfo: Any?, animatable: Animatable?) {
                binding.root.isEnabled = true
                loaded = true
                binding.imageView.tag = "ATTACHMENT_VIEW"
                // Uses the adapter position at the moment the image arrives, which may differ from
                // the position passed to setData.
                binding.imageView.transitionName = "attachment_image_" + bindingAdapterPosition
            }

            override fun onFailure(id: String, throwable: Throwable) {
                super.onFailure(id, throwable)

                // Disabling the root stops it from taking clicks after a failed load.
                binding.root.isEnabled = false
                loaded = false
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
