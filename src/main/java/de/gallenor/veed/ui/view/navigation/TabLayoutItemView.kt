/*
 * Shows one tab with a label, an optional icon and an optional counter in parentheses. The counter
 * appears by widening its holder from 0 to its measured width, and the text stays hidden until
 * that growth ends. Selection colors come from init or from setTextColors and are applied only by
 * setSelected or setUnselected. counterAnimator keeps the running width animation so hideCounter
 * can stop it.
 */
package de.gallenor.veed.ui.view.navigation

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import de.gallenor.veed.R
import de.gallenor.veed.databinding.ViewTabLayoutItemBinding

class TabLayoutItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val binding: ViewTabLayoutItemBinding

    private var selectedTextColor = 0
    private var unSelectedTextColor = 0

    /**
     * Holds the width animation started by setCounter, so hideCounter can cancel it before
     * collapsing the holder.
     */
    private var counterAnimator: ValueAnimator? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_tab_layout_item, this, true)
        binding = ViewTabLayoutItemBinding.bind(view)
        // Default colors; setTextColors can replace them later.
        selectedTextColor = ContextCompat.getColor(context, R.color.black_700)
        unSelectedTextColor = ContextCompat.getColor(context, R.color.black_700_40_opacity)
    }

    fun setLabelText(text: String) {
        binding.labelTextView.text = text
    }

    /**
     * A null id hides the icon instead of clearing its drawable.
     */
    fun setIcon(resId: Int?) {
        if (resId == null) {
            binding.tabIcon.visibility = View.GONE
        } else {
            binding.tabIcon.setImageDrawable(ContextCompat.getDrawable(context, resId))
            binding.tabIcon.visibility = View.VISIBLE
        }
    }

    fun hideCounter() {
        // Cancel comes first so a late update cannot widen the holder again. Android's cancel also
        // fires onAnimationEnd, which makes the text visible, so setting it to GONE afterwards
        // decides the final state.
        counterAnimator?.cancel()
        counterAnimator = null
        binding.counterTextView.visibility = View.GONE
        val params = binding.counterHolder.layoutParams as ViewGroup.LayoutParams
        // A width of 0 collapses the holder, which takes the counter's space away from the tab.
        params.width = 0
        binding.counterHolder.layoutParams = params
    }

    fun setCounter(count: Int, animate: Boolean) {
        // A count of 5 shows as "(5)".
        binding.counterTextView.text = "($count)"
        if (animate) {
            // INVISIBLE, unlike GONE, keeps the text in the measure pass, so the measured width
            // includes it.
            binding.counterTextView.visibility = View.INVISIBLE
            binding.counterHolder.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)

            // If the holder measures 40px, the width rises from 0 to 40 over 300 ms, slowly at
            // first because of the accelerate curve.
            val widthAnimator = ValueAnimator.ofInt(0, binding.counterHolder.measuredWidth)
            widthAnimator.addUpdateListener { valueAnimator ->
                val value = valueAnimator.animatedValue as Int
                val params = binding.counterHolder.layoutParams as ViewGroup.LayoutParams
                params.width = value
                binding.counterHolder.layoutParams = params
            }
            widthAnimator.duration = 300
            widthAnimator.interpolator = AccelerateInterpolator()

            widthAnimator.addListener(object : Animator.AnimatorListener {
                // The text is shown only at full width, so it is never drawn while still clipped.
                override fun onAnimationEnd(animator: Animator) {
                    binding.counterTextView.visibility = View.VISIBLE
                }

                override fun onAnimationStart(animator: Animator) {}
                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })

            counterAnimator = widthAnimator
            widthAnimator.start()
        } else {
            // Without animation the holder gets its measured width at once, and the text shows
            // right away.
            binding.counterTextView.visibility = View.INVISIBLE
            binding.counterHolder.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)

            val params = binding.counterHolder.layoutParams as ViewGroup.LayoutParams
            params.width = binding.counterHolder.measuredWidth
            binding.counterHolder.layoutParams = params
            binding.counterTextView.visibility = View.VISIBLE
        }
    }

    fun setSelected() {
        binding.counterTextView.setTextColor(selectedTextColor)
        binding.labelTextView.setTextColor(selectedTextColor)
        binding.tabIcon.imageTintList = ColorStateList.valueOf(selectedTextColor)
    }

    fun setUnselected() {
        binding.counterTextView.setTextColor(unSelectedTextColor)
        binding.labelTextView.setTextColor(unSelectedTextColor)
        binding.tabIcon.imageTintList = ColorStateList.valueOf(unSelectedTextColor)
    }

    /**
     * Only stores the colors; call setSelected or setUnselected afterwards to apply them.
     */
    fun setTextColors(selectedTextColor: Int, unSelectedTextColor: Int) {
        this.selectedTextColor = selectedTextColor
        this.unSelectedTextColor = unSelectedTextColor
    }
}
