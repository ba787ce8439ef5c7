/*
 * Draws the selection highlight of one pager indicator item. NONE and SELECTED switch the
 * highlight frame instantly. DESELECT shrinks it with a circular reveal over 150 ms and hides it
 * at the end. NEW_SELECTED grows it from the centre over 250 ms. Both selecting actions can apply
 * a tint taken from lastBackgroundColor.
 */
package de.gallenor.veed.ui.viewHolder

import android.animation.Animator
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewAnimationUtils
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.databinding.ViewholderPagerIndicatorItemBinding
import de.gallenor.veed.ui.adapter.PagerItemsAdapter

/**
 *  A pager indicator item that shows, hides or animates its selection
 *  depending on the given PagerItemsAdapter action.
 */
class PagerItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding = ViewholderPagerIndicatorItemBinding.bind(itemView)

    fun setContent(action: PagerItemsAdapter.ActionType, lastBackgroundColor: Int? = null) {
        when (action) {
            PagerItemsAdapter.ActionType.NONE -> {
                binding.selectedFrameLayout.visibility = View.INVISIBLE
            }

            PagerItemsAdapter.ActionType.SELECTED -> {
                // A null or 0 colour leaves the current tint as it is, so a recycled holder keeps
                // the tint from its last selection.
                lastBackgroundColor?.let { if (it != 0) binding.selectedFrameLayout.backgroundTintList = ColorStateList.valueOf(it) }

                binding.selectedFrameLayout.visibility = View.VISIBLE
            }

            PagerItemsAdapter.ActionType.DESELECT -> {
                val x: Int = binding.selectedFrameLayout.width / 2
                val y: Int = binding.selectedFrameLayout.height / 2
                // The start radius is the distance from the centre to a corner, so the first frame
                // covers the whole view. For example, a 40×30 frame gives x=20, y=15 and a radius
                // of 25.
                val startRadius = Math.hypot(x.toDouble(), y.toDouble()).toFloat()
                val endRadius = 0f
                val anim: Animator = ViewAnimationUtils.createCircularReveal(
                    binding.selectedFrameLayout,
                    x,
                    y,
                    startRadius,
                    endRadius
                )

                anim.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // The reveal clip lasts only while the animator runs, so the frame must be
                        // hidden here or it would show again in full.
                        binding.selectedFrameLayout.visibility = View.INVISIBLE
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }
                })

                anim.duration = 150
                anim.start()
            }

            PagerItemsAdapter.ActionType.NEW_SELECTED -> {
                lastBackgroundColor?.let { if (it != 0) binding.selectedFrameLayout.backgroundTintList = ColorStateList.valueOf(it) }

                // If the frame has not been laid out yet, width and height are 0, both radii are 0
                // and the reveal has nothing to grow.
                val x: Int = binding.selectedFrameLayout.width / 2
                val y: Int = binding.selectedFrameLayout.height / 2
                val startRadius = 0f
                val endRadius = Math.hypot(x.toDouble(), y.toDouble()).toFloat()
                val anim: Animator = ViewAnimationUtils.createCircularReveal(
                    binding.selectedFrameLayout,
                    x,
                    y,
                    startRadius,
                    endRadius
                )

                anim.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        // The frame becomes visible only when the reveal starts. It is then
                        // already clipped to radius 0 and does not flash at full size.
                        binding.selectedFrameLayout.visibility = View.VISIBLE
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }
                })

                anim.duration = 250
                anim.start()
            }
        }
    }
}
