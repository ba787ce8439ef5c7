/*
 * Shows one selectable row: a title, an optional checkmark on the left or right, and an optional
 * background layer that widens when the row is selected. setContent or setSimpleContent sets up
 * the row, re-clones a ConstraintSet from the wrapper layout and then calls setSubscribeState.
 * setSubscribeState switches between the selected and unselected look by editing that set and
 * applying it inside a delayed transition. It works from whichever set was captured last, by init
 * or by one of the two content setters.
 */
package de.gallenor.veed.ui.view

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import de.gallenor.veed.R
import de.gallenor.veed.databinding.ViewholderSelectionComponentBinding
import de.gallenor.veed.ui.helper.Ui_Utils

class SelectionViewK @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val binding: ViewholderSelectionComponentBinding
    /**
     * Snapshot of the wrapper's child constraints and visibilities. applyTo writes all of them
     * back, so the set must be re-cloned after any direct visibility change, or that change is
     * undone.
     */
    private var constraints: ConstraintSet? = null
    /**
     * Fixed at true, so setSubscribeState always passes the state to both checkmark views; the
     * setContent parameter of the same name only changes their visibility.
     */
    private val withCheckmark: Boolean = true
    /**
     * When false, selection only changes the title's colour and weight, and the background layer
     * is left alone.
     */
    private var withBackgroundAnimation: Boolean = true

    init {
        binding = ViewholderSelectionComponentBinding.inflate(LayoutInflater.from(context), this, true)
        constraints = ConstraintSet()
        constraints?.clone(binding.selectionWrapperConstraintLayout)
    }

    fun setContent(title: String?, withStroke: Boolean, withCheckmark: Boolean, leftAlignment: Boolean, withBackgroundAnimation: Boolean, customBackground: Drawable?) {
        if (!withCheckmark) {
            binding.checkMarkImageViewRight.visibility = View.GONE
            binding.checkMarkImageViewLeft.visibility = View.GONE
        }
        else if (leftAlignment) {
            binding.checkMarkImageViewLeft.visibility = View.VISIBLE
            binding.checkMarkImageViewRight.visibility = View.GONE
        } else {
            binding.checkMarkImageViewRight.visibility = View.VISIBLE
            binding.checkMarkImageViewLeft.visibility = View.GONE
        }

        this.withBackgroundAnimation = withBackgroundAnimation
        if (!withBackgroundAnimation) {
            binding.selectionBackgroundFrameLayout.visibility = View.GONE
        }

        if (customBackground != null) {
            binding.selectionWrapperConstraintLayout.background = customBackground
        } else {
            binding.selectionWrapperConstraintLayout.background = null
        }

        // Re-cloned after the visibility and background changes above, so applyTo in
        // setSubscribeState keeps them instead of restoring the visibilities captured in init.
        constraints = ConstraintSet()
        constraints?.clone(binding.selectionWrapperConstraintLayout)

        binding.titleTextView.setText(title)

        setSubscribeState(withStroke)
    }

    fun setSimpleContent(title: String?, withStroke: Boolean) {
        // Compact variant: no minimum height or padding, left checkmark only and no animated
        // background.
        binding.selectionWrapperConstraintLayout.minHeight = 0
        binding.selectionWrapperConstraintLayout.setPadding(0, 0, 0, 0)
        withBackgroundAnimation = false

        binding.checkMarkImageViewLeft.visibility = View.VISIBLE
        binding.checkMarkImageViewRight.visibility = View.GONE

        binding.selectionBackgroundFrameLayout.visibility = View.GONE
        binding.selectionWrapperConstraintLayout.background = null

        constraints = ConstraintSet()
        constraints?.clone(binding.selectionWrapperConstraintLayout)

        binding.titleTextView.setText(title)

        setSubscribeState(withStroke)
    }

    fun setSubscribeState(withStroke: Boolean) {

        val transitionSet = TransitionSet()
        transitionSet.addTransition(ChangeBounds().setDuration(100).setInterpolator(AccelerateInterpolator()))
        transitionSet.addTransition(Fade().setDuration(100))
        transitionSet.ordering = TransitionSet.ORDERING_TOGETHER

        // Ends any transition still running on the wrapper, so quick toggles start from a settled
        // layout. beginDelayedTransition then records the current bounds and animates to whatever
        // the steps below set, over 100 ms.
        TransitionManager.endTransitions(binding.selectionWrapperConstraintLayout)
        TransitionManager.beginDelayedTransition(binding.selectionWrapperConstraintLayout, transitionSet)

        // show / hide checkmarks
        if (withCheckmark) {
            binding.checkMarkImageViewRight.toggleSelection(withStroke)
            binding.checkMarkImageViewLeft.toggleSelection(withStroke)
        }

        if (withStroke) {
            if (withBackgroundAnimation) {
                constraints?.setVisibility(binding.selectionBackgroundFrameLayout.id, View.VISIBLE)
                // In ConstraintLayout a maximum width of 0 lifts the cap, while 1 squeezes the
                // layer to one pixel, so ChangeBounds grows or shrinks the background between the
                // two states.
                constraints?.constrainMaxWidth(binding.selectionBackgroundFrameLayout.id, 0)
                binding.selectionBackgroundFrameLayout.visibility = View.VISIBLE
                binding.titleTextView.setTextColor(ContextCompat.getColor(context, R.color.content_primary))
            } else {
                binding.titleTextView.setTextColor(ContextCompat.getColor(context, R.color.content_secondary))
            }
            binding.titleTextView.setTypeface(Typeface.DEFAULT_BOLD)
        } else {
            if (withBackgroundAnimation) {
                // Hidden and capped at one pixel, the collapsed end of the width animation.
                constraints?.setVisibility(binding.selectionBackgroundFrameLayout.id, View.INVISIBLE)
                constraints?.constrainMaxWidth(binding.selectionBackgroundFrameLayout.id, 1)
            }
            binding.titleTextView.setTypeface(Typeface.DEFAULT)
            binding.titleTextView.setTextColor(ContextCompat.getColor(context, R.color.content_secondary))
        }

        constraints?.applyTo(binding.selectionWrapperConstraintLayout)
    }

    /**
     * Android's setOnClickListener marks the wrapper clickable again, so calling this after
     * disableField undoes that part of it.
     */
    fun setWrapperOnClickListener(onClickListener: View.OnClickListener?) {
        binding.selectionWrapperConstraintLayout.setOnClickListener(onClickListener)
    }

    fun disableField() {
        binding.selectionWrapperConstraintLayout.isEnabled = false
        binding.selectionWrapperConstraintLayout.isFocusable = false
        binding.selectionWrapperConstraintLayout.isClickable = false
    }

    fun enableField() {
        binding.selectionWrapperConstraintLayout.isEnabled = true
        binding.selectionWrapperConstraintLayout.isFocusable = true
        binding.selectionWrapperConstraintLayout.isClickable = true
    }

    fun setViewHeight(height: Int) {
        // The cast expects the wrapper to hold FrameLayout.LayoutParams and throws
        // ClassCastException otherwise. The height comes in dp, is converted by Ui_Utils and is
        // truncated to whole pixels. minHeight then gets the same value so the wrapper cannot
        // shrink below it.
        binding.selectionWrapperConstraintLayout.layoutParams = (binding.selectionWrapperConstraintLayout.layoutParams as FrameLayout.LayoutParams).apply { this.height = Ui_Utils.convertDpToPixel((height).toFloat(), context).toInt() }
        binding.selectionWrapperConstraintLayout.minHeight = binding.selectionWrapperConstraintLayout.layoutParams.height
    }

}
