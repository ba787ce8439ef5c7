/*
 * Animates quest list rows. Removed rows slide up by their own height while fading out, and added
 * rows rise from one height below while fading in, each over 300 ms. Listeners, delays and the
 * call order come from BaseRecyclerViewItemAnimator. preAnimateAddImpl sets the start state that
 * animateAddImpl then animates back to rest.
 */
package de.gallenor.veed.community_retention.ui.helper

import android.view.animation.Interpolator

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.ui.helper.BaseRecyclerViewItemAnimator

class QuestRecyclerViewItemAnimator : BaseRecyclerViewItemAnimator {

    constructor() {
        animationOrder = 0
        removeDuration = 300
        moveDuration = 300
        addDuration = 300
    }

    constructor(interpolator: Interpolator) {
        animationOrder = 0
        removeDuration = 300
        moveDuration = 300
        addDuration = 300
        this.interpolator = interpolator
    }

    override fun animateRemoveImpl(holder: RecyclerView.ViewHolder) {
        // Removed rows drop to elevation 0 and added rows get 1, so an incoming row draws above an
        // outgoing one where they overlap.
        holder.itemView.elevation = 0f

        val animator = holder.itemView.animate()
        // A 200 px row ends at translationY -200 with alpha 0. Unlike adding, removal can be
        // staggered through getRemoveDelay.
        animator
            .translationY(-holder.itemView.height.toFloat())
            .alpha(0F)
            .setDuration(removeDuration)
            .setInterpolator(interpolator)
            .setListener(DefaultRemoveAnimatorListener(holder))
            .setStartDelay(getRemoveDelay(holder))
            .start()
    }

    override fun preAnimateAddImpl(holder: RecyclerView.ViewHolder) {
        holder.itemView.translationY = holder.itemView.height.toFloat()
        holder.itemView.alpha = 0F
        holder.itemView.elevation = 1f
    }

    override fun animateAddImpl(holder: RecyclerView.ViewHolder) {
        val animator = holder.itemView.animate()
        animator
            .translationY(0F)
            .alpha(1F)
            .setDuration(addDuration)
            .setInterpolator(interpolator)
            .setListener(DefaultAddAnimatorListener(holder))
            .start()
    }
}
