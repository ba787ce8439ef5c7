/*
 * Shows one upload file item as an image tile with a loading spinner, a selection overlay and a
 * scale animation used in edit mode. The three-argument constructor stores the parent adapter,
 * caps the tile height and builds the animator. The single-argument constructor leaves the adapter
 * and the animator null, so the cache lookup and the animation are skipped. setContent chooses the
 * bitmap and wires the click to post an EventBus MessageEvent whose tag and payload depend on the
 * mode. Whether a tile scales up or back depends on comparing adapterPosition with the positions
 * the adapter reports.
 */
package de.gallenor.veed.ui.viewHolder.upload

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.Bitmap
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.databinding.ViewholderImageItemBinding
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.upload.GenericFileItem
import de.gallenor.veed.ui.adapter.ItemTouchHelperViewHolder
import de.gallenor.veed.ui.adapter.e_upload.FileItemRecyclerViewAdapterK
import org.greenrobot.eventbus.EventBus

class ImageItemViewHolderK : RecyclerView.ViewHolder, ItemTouchHelperViewHolder {
    var binding: ViewholderImageItemBinding  = ViewholderImageItemBinding.bind(itemView)

    /**
     * Scales the tile to 1.15 on both axes over 200 ms. start() grows the newly selected tile, and
     * reverse() shrinks the one selected before.
     */
    private var onSelectAnimation: ObjectAnimator? = null
        private var parentAdapter: FileItemRecyclerViewAdapterK? = null
          private var bitmap: Bitmap? = null

    constructor(
        parentAdapter: FileItemRecyclerViewAdapterK,
        itemView: View,
        maxItemHeightDp: Int
    ) : this(itemView) {
        this.parentAdapter = parentAdapter
        binding.fileItemWrapperConstraintLayout.setMaxHeight(maxItemHeightDp)

        setOnBindAnimation()
    }

    constructor(itemView: View) : super(itemView)



    override fun onItemSelected() {
    }

    override fun onItemClear() {
    }

    fun setContent(fileItem: GenericFileItem, editMode: Boolean?) {
        // Outside edit mode, selection is toggled by the item's generatedId rather than by its
        // position.
        val onClickListener = View.OnClickListener {
            EventBus.getDefault().post(MessageEvent("TOGGLE_SELECT_IMAGE", fileItem.generatedId, true))
        }

        // Cleared on every bind so a recycled holder never keeps the previous item's image. The
        // thumbnail wins over the cache, and the cache is read only when the item is LRU-cached
        // and an adapter with an activity exists.
        bitmap = null
        if (fileItem.thumbnailBitmap != null) {
            bitmap = fileItem.thumbnailBitmap
        } else if (fileItem.isLruCached) {
            bitmap = parentAdapter?.activity?.getBitmapFromMemCache(fileItem)
        }

        if (bitmap != null) {
            binding.imageViewImageItem.setImageBitmap(bitmap)
            binding.imageViewImageItem.visibility = View.VISIBLE
            binding.centerProgressbar.visibility = View.GONE

            // editMode must be non-null whenever a bitmap is found, or the !! throws. When no
            // bitmap is found, editMode is never read.
            if (!editMode!!) {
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
                // Edit-mode clicks send adapterPosition. It is read at click time, so it reflects
                // where the holder is then.
                binding.cardViewWrapper.setOnClickListener { EventBus.getDefault().post(MessageEvent("EDIT_IMAGE_RECYCLER_VIEW_CLICKED", adapterPosition)) }

                // Scale up the newly selected item, scale back the previously selected one
                if (parentAdapter?.getSelectedViewHolderPosition() == adapterPosition) {
                    if (onSelectAnimation != null) {
                        onSelectAnimation!!.start()
                    }
                } else {
                    // A holder that is neither the selected nor the previously selected one keeps
                    // its current scale.
                    if (parentAdapter?.previousSelectedViewHolderPosition == adapterPosition && onSelectAnimation != null) {
                        onSelectAnimation!!.reverse()
                    }
                }

                binding.frameLayoutSelectedItem.visibility = View.GONE
            }

        } else {

            // Without a bitmap, the tile shows only the spinner and toggles selection by
            // generatedId on click, in either mode.
            binding.frameLayoutSelectedItem.visibility = View.GONE
            binding.cardViewWrapper.setOnClickListener(onClickListener)

            binding.imageViewImageItem.visibility = View.GONE
            binding.centerProgressbar.visibility = View.VISIBLE
        }

    }

    private fun setOnBindAnimation() {
        onSelectAnimation = ObjectAnimator.ofPropertyValuesHolder(
            binding.fileItemWrapperConstraintLayout,
            PropertyValuesHolder.ofFloat("scaleX", 1.15f),
            PropertyValuesHolder.ofFloat("scaleY", 1.15f)
        )
        if (onSelectAnimation != null) {
            onSelectAnimation!!.duration = 200
        }
    }

}
