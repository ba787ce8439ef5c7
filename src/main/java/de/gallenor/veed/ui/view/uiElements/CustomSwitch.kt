/*
 * Shows two labelled options, colours the active label, and moves an underline indicator under the
 * chosen one. Every selection change goes through the private toggleItem. It recolours the labels,
 * optionally notifies the SelectionInterface, and positions the indicator in a post so the target
 * tab has been laid out. Taps animate and notify, setContent jumps and notifies, and the public
 * toggleItem jumps without notifying. currentPosition is the only record of the selection and is
 * updated before the posted indicator work runs.
 */
package de.gallenor.veed.ui.view.uiElements

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.dynamicanimation.animation.FloatValueHolder
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce

import de.gallenor.veed.R
import de.gallenor.veed.databinding.ViewCustomSwitchBinding

class CustomSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    lateinit var binding: ViewCustomSwitchBinding

    interface SelectionInterface {
        fun itemSelected(position: Int)
    }

    var selectionInterface: SelectionInterface? = null
    /**
     * Starts at 0, so the first setContent call recolours the first label as the old tab. Only 0
     * and 1 map to tabs.
     */
    var currentPosition = 0

    private var springAnimation: SpringAnimation? = null
    private var floatValue: FloatValueHolder = FloatValueHolder(0f)

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_custom_switch, this, true)
        binding = ViewCustomSwitchBinding.bind(view)

        binding.firstItem.setOnClickListener {
            toggleItem(0, true)
        }

        binding.secondItem.setOnClickListener {
            toggleItem(1, true)
        }
    }

    fun setContent(firstItem: String, secondItem: String, startPosition: Int) {
        binding.firstItem.text = firstItem
        binding.secondItem.text = secondItem

        toggleItem(startPosition, false, true)
    }

    /**
     * Selects without animation or notification, and acts even when the position is already
     * selected.
     */
    fun toggleItem(position: Int) {
        toggleItem(position, false, true, false)
    }

    /**
     * force redraws a position that is already selected; without it, a tap on the active tab
     * returns early. A position other than 0 or 1 has no tab, so no label turns blue and the
     * indicator does not move. The listener is still notified and currentPosition still changes.
     */
    private fun toggleItem(position: Int, animate: Boolean, force: Boolean = false, notify: Boolean = true) {
        if(currentPosition == position && !force) {
            return
        }

        // Current color change
        getTabForPosition(currentPosition)?.setTextColor(ContextCompat.getColor(context, R.color.content_tertiary))

        // New color change
        val newActiveTab = getTabForPosition(position)
        newActiveTab?.setTextColor(ContextCompat.getColor(context, R.color.blue_600))

        // Notify Interface
        if(notify) {
            selectionInterface?.itemSelected(position)
        }

        // Underline
        newActiveTab?.post {
            // The post waits until the new tab has been laid out, so left and width are measured
            // values rather than 0 on first display.
            val newX = newActiveTab.left.toFloat()
            val newWidth = newActiveTab.width // Width of the new active tab

            // If not animation is desired
            if (!animate) {
                binding.tabIndicator.layoutParams = binding.tabIndicator.layoutParams.apply {
                    width = newWidth
                }

                binding.tabIndicator.translationX = newX

                binding.tabIndicator.visibility = View.VISIBLE

                return@post
            }

            floatValue = FloatValueHolder(0f)

            // The spring drives a holder from 0 toward a final position of 100, so value / 100 is
            // the fraction of the way to the target.
            springAnimation = SpringAnimation(floatValue)
                .apply {
                    spring = SpringForce(100f)
                }

            springAnimation?.spring?.apply {
                stiffness = 250f
                // A damping ratio below 1 lets the value overshoot 100 before settling, so the
                // indicator briefly passes the target position and width.
                dampingRatio = 0.65f
            }

            // The delta of translation
            val positionDelta: Float = newX - binding.tabIndicator.translationX
            // Example: an indicator at x 0 with width 120, moving to a tab at x 150 with width
            // 180, gives deltas of 150 and 60. At value 50 it sits at x 75 with width 150.
            val widthDelta: Float = newWidth - binding.tabIndicator.width.toFloat()

            // The initial values
            val startX = binding.tabIndicator.translationX
            val startWidth = binding.tabIndicator.width

            springAnimation?.apply {
                addUpdateListener { _, value, _ ->
                    val percentage = value / 100

                    binding.tabIndicator.translationX = startX + positionDelta * percentage

                    // Update the width
                    val newWidthValue = (startWidth + widthDelta * percentage).toInt()
                    binding.tabIndicator.layoutParams = binding.tabIndicator.layoutParams.apply {
                        width = newWidthValue
                    }
                }

                // Drops the hardware layer, set below, once the spring ends.
                addEndListener { _, _, _, _ -> binding.root.setLayerType(View.LAYER_TYPE_NONE, null) }

                // Hardware layer while the animation runs
                binding.root.post {
                    binding.root.setLayerType(
                        View.LAYER_TYPE_HARDWARE, Paint()
                    )

                    springAnimation?.start()
                }
            }
        }

        // Set at once, before the posted indicator work runs, so a second call in the same frame
        // compares against the new position.
        currentPosition = position
    }

    private fun getTabForPosition(position: Int): TextView? {
        return when (position) {
            0 -> binding.firstItem
            1 -> binding.secondItem
            else -> null
        }
    }
}
