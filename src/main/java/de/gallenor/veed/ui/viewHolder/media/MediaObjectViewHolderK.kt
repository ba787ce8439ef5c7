/*
 * Binds one media item to a card in a recycler list, posts a click event with the item's position
 * unless it is the adapter's active item, and scales the card up or back with a per-holder
 * animator chosen by the type passed on each bind. The adapter and animator exist only with the
 * two-argument constructor.
 */
package de.gallenor.veed.ui.viewHolder.media

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.databinding.ViewholderMediaObjectBinding
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.media.MediaObject
import de.gallenor.veed.ui.adapter.media.MediaCollectionRecyclerViewAdapterK

import org.greenrobot.eventbus.EventBus

class MediaObjectViewHolderK : RecyclerView.ViewHolder {
    private var binding: ViewholderMediaObjectBinding
    private var mediaObject: MediaObject? = null
    /**
     * Set only by the two-argument constructor; a holder built with just a view throws on click
     * because this stays uninitialized.
     */
    private lateinit var mediaCollectionRecyclerViewAdapter: MediaCollectionRecyclerViewAdapterK
    /**
     * Scales the card to 1.15 on both axes over 200 ms; null for one-argument holders, so those
     * may only be bound with NONE.
     */
    private var onSelectAnimation: ObjectAnimator? = null

    enum class AnimationType {
        SELECTED,
        UNSELECTED,
        NONE
    }

    constructor(itemView: View) : super(itemView) {
        binding = ViewholderMediaObjectBinding.bind(itemView)
    }

    constructor(itemView: View, mediaCollectionRecyclerViewAdapterK: MediaCollectionRecyclerViewAdapterK) : this(itemView) {
        this.mediaCollectionRecyclerViewAdapter = mediaCollectionRecyclerViewAdapterK
        onSelectAnimation = ObjectAnimator.ofPropertyValuesHolder(binding.itemParentCardView,
            PropertyValuesHolder.ofFloat("scaleX", 1.15f),
            PropertyValuesHolder.ofFloat("scaleY", 1.15f))
        onSelectAnimation?.duration = 200
    }

    fun setContent(pMediaObject: MediaObject, animate: AnimationType) {
        binding.itemMediaObjectView.visibility = View.VISIBLE
        mediaObject = pMediaObject
        binding.itemMediaObjectView.initialize(pMediaObject)
        itemView.setOnClickListener { v: View? ->
            // Only report clicks on items that are not already the active one
            if (mediaCollectionRecyclerViewAdapter.getActivePosition() !== mediaObject) {
                EventBus.getDefault().post(MessageEvent("MEDIA_COLLECTION_RECYCLER_VIEW_ITEM_CLICKED",
                    mediaCollectionRecyclerViewAdapter.getPositionByObject(mediaObject!!)))
            }
        }
        startSelectedAnimation(animate)
    }

    private fun startSelectedAnimation(type: AnimationType) {
        when (type) {
            AnimationType.SELECTED -> onSelectAnimation!!.start()
            // reverse() plays the scale-up backwards toward the card's starting scale.
            AnimationType.UNSELECTED -> onSelectAnimation!!.reverse()
            // A recycled card is put back to its normal scale.
            AnimationType.NONE -> {
                onSelectAnimation?.cancel()
                binding.itemParentCardView.scaleX = 1f
                binding.itemParentCardView.scaleY = 1f
            }
        }
    }
}
