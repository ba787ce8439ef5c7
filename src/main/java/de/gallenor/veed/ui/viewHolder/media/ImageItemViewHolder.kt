/*
 * Binds one image tile in a grid of picked files, in one of two modes chosen per bind. In
 * selection mode, a tap posts a toggle event with the item's id, and a frame marks selected items.
 * In edit mode, a tap posts the adapter position, and the tile scales up or back by comparing its
 * position with the adapter's current and previous selected positions. The bitmap comes from the
 * item's own thumbnail or, when the item is flagged as cached, from the activity's memory cache.
 * Without a bitmap the tile shows a spinner, unless the item is invalid.
 */
package de.gallenor.veed.ui.viewHolder.media

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.Bitmap
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.databinding.ViewholderImageItemBinding
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.upload.GenericFileItem
import de.gallenor.veed.ui.adapter.ItemTouchHelperViewHolder
import de.gallenor.veed.ui.adapter.media.FileItemRecyclerViewAdapter
import org.greenrobot.eventbus.EventBus

class ImageItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), ItemTouchHelperViewHolder {
    /**
     * Scales the wrapper to 1.15 on both axes when started; reverse plays the animation back
     * toward normal size.
     */
    private var onSelectAnimation: ObjectAnimator? = null
    private var bitmap: Bitmap? = null
    private var parentAdapter: FileItemRecyclerViewAdapter? = null
    lateinit var binding: ViewholderImageItemBinding

    init {
        binding = ViewholderImageItemBinding.bind(itemView)
    }

    /**
     * Only this constructor links the adapter, caps the card height and builds the animator. With
     * the primary constructor alone, cache lookups yield null and no scaling happens.
     */
    constructor(parentAdapter: FileItemRecyclerViewAdapter, itemView: View, cardMaxHeight: Int) : this(itemView) {
        this.parentAdapter = parentAdapter
        binding.fileItemWrapperConstraintLayout.maxHeight = cardMaxHeight
        setOnBindAnimation()
    }

    fun setContent(fileItem: GenericFileItem, allowClickAndLongClick: Boolean?) {
        val onClickListener = View.OnClickListener {
            EventBus.getDefault().post(MessageEvent("TOGGLE_SELECT_IMAGE", fileItem.generatedId, true))
        }

        // Cleared first so a recycled holder never keeps the previous item's bitmap.
        bitmap = null
        if (fileItem.thumbnailBitmap != null) {
            bitmap = fileItem.thumbnailBitmap
        } else if (fileItem.isLruCached) {
            bitmap = if (parentAdapter?.activity != null) {
                parentAdapter!!.activity!!.getBitmapFromMemCache(fileItem)
            } else {
                null
            }
        }

        if (bitmap != null) {
            binding.imageViewImageItem.setImageBitmap(bitmap)
            binding.imageViewImageItem.visibility = View.VISIBLE
            binding.centerProgressbar.visibility = View.GONE

            // Throws if the flag is null; false selects selection mode, true selects edit mode.
            if (!allowClickAndLongClick!!) {
                binding.imageViewImageItem.setImageBitmap(bitmap)
                binding.imageViewImageItem.visibility = View.VISIBLE
                binding.cardViewWrapper.setOnClickListener(onClickListener)
                if (fileItem.selected) {
                    binding.frameLayoutSelectedItem.visibility = View.VISIBLE
                } else {
                    binding.frameLayoutSelectedItem.visibility = View.GONE
                }
            } else {
                binding.imageViewImageItem.setImageBitmap(bitmap)
                binding.imageViewImageItem.visibility = View.VISIBLE
                binding.cardViewWrapper.setOnClickListener(View.OnClickListener { EventBus.getDefault().post(MessageEvent("EDIT_IMAGE_RECYCLER_VIEW_CLICKED", bindingAdapterPosition)) })
                // Example: if the selected position is 2 and the previous one is 1, the holder at
                // 2 scales up and the holder at 1 scales back down.
                if (parentAdapter != null && parentAdapter!!.selectedViewHolderPosition == bindingAdapterPosition) {
                    onSelectAnimation?.start()
                } else if (parentAdapter != null && parentAdapter!!.previousSelectedViewHolderPosition == bindingAdapterPosition) {
                    onSelectAnimation?.reverse()
                }
                binding.frameLayoutSelectedItem.visibility = View.GONE
            }
            return
        }

        // Without a bitmap the tile is not tappable, and any selection frame is hidden.
        binding.frameLayoutSelectedItem.visibility = View.GONE
        binding.cardViewWrapper.setOnClickListener(null)
        binding.imageViewImageItem.visibility = View.GONE
        if (fileItem.isInvalid) {
            binding.centerProgressbar.visibility = View.GONE
        } else {
            binding.centerProgressbar.visibility = View.VISIBLE
        }
    }

    private fun setOnBindAnimation() {
        onSelectAnimation = ObjectAnimator.ofPropertyValuesHolder(binding.fileItemWrapperConstraintLayout,
                PropertyValuesHolder.ofFloat("scaleX", 1.15f),
                PropertyValuesHolder.ofFloat("scaleY", 1.15f),
        )

        onSelectAnimation?.duration = 200
    }

    /**
     * Drag-state callbacks leave the tile unchanged.
     */
    override fun onItemSelected() {}

    override fun onItemClear() {}
}
