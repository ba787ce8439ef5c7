/*
 * Binds one item of a media collection and animates its selection state. The two-argument
 * constructor stores the adapter and builds a 200 ms animator that scales the card to 1.15 on both
 * axes. setContent shows the object, installs a click handler and then drives that animator
 * through startSelectedAnimation. A click on an object other than the adapter's activePosition
 * posts an EventBus message with its position. With the one-argument constructor, a click or a
 * SELECTED or UNSELECTED bind throws, because the adapter and the animator are never set.
 */
package de.gallenor.veed.ui.viewHolder

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.databinding.ViewholderMediaObjectBinding
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.media.MediaObject
import de.gallenor.veed.ui.adapter.media.MediaCollectionRecyclerViewAdapterK

import org.greenrobot.eventbus.EventBus

class MediaObjectViewHolderK: RecyclerView.ViewHolder
{
    private var mediaObject: MediaObject? = null
    private val binding: ViewholderMediaObjectBinding
    private lateinit var mediaCollectionRecyclerViewAdapter: MediaCollectionRecyclerViewAdapterK
    private var onSelectAnimation: ObjectAnimator? = null

    // Picks what setContent does to the card scale: grow it, shrink it back, or reset it with no
    // animation.
    enum class AnimationType {
        SELECTED,
        UNSELECTED,
        NONE
    }

    constructor(pItemView: View): super(pItemView){
        this.binding = ViewholderMediaObjectBinding.bind(pItemView)
    }

    constructor(pItemView: View, mediaCollectionRecyclerViewAdapterK: MediaCollectionRecyclerViewAdapterK): this(pItemView){
        mediaCollectionRecyclerViewAdapter = mediaCollectionRecyclerViewAdapterK

        // Only end values are given, so each start animates from the card's current scale up to
        // 1.15.
        onSelectAnimation = ObjectAnimator.ofPropertyValuesHolder(
            binding.itemParentCardView,
            PropertyValuesHolder.ofFloat("scaleX", 1.15f),
            PropertyValuesHolder.ofFloat("scaleY", 1.15f)
        )
        onSelectAnimation?.duration = 200
    }

    fun setContent(pMediaObject: MediaObject, animate: AnimationType)
    {
        binding.itemMediaObjectView.visibility = View.VISIBLE
        mediaObject = pMediaObject
        binding.itemMediaObjectView.setMediaObject(mediaObject)
        itemView.setOnClickListener{
            // Tapping the item that is already active posts nothing.
            if (mediaCollectionRecyclerViewAdapter.activePosition != mediaObject){
                val position = mediaCollectionRecyclerViewAdapter.getPositionByObject(mediaObject!!)

                EventBus.getDefault().post(MessageEvent("MEDIA_COLLECTION_RECYCLER_VIEW_ITEM_CLICKED",position));
            }
        }
        startSelectedAnimation(animate)
    }

    // NONE puts a recycled card back to its normal scale.
    private fun startSelectedAnimation(animation: AnimationType) {
        when (animation) {
            AnimationType.SELECTED -> {
                // Setting the duration to 200 gives a 200 ms scale-up from the current scale to
                // 1.15.
                onSelectAnimation!!.start()
            }
            AnimationType.UNSELECTED -> {
                onSelectAnimation!!.reverse()
            }
            else -> {
                // The animation is cancelled first so that a running animator cannot overwrite the
                // scale reset that follows.
                onSelectAnimation?.cancel()
                binding.itemParentCardView.scaleX = 1f
                binding.itemParentCardView.scaleY = 1f
            }
        }
    }
}
