/*
 * Renders one tab's content: a label plus a counter in parentheses whose holder can slide open.
 * PagerNavigationTabView creates one per tab, sets its label, pushes counts through setCounter and
 * calls setSelected or setUnselected as selection changes. Those two only swap the text colours
 * between black_700 and its 40% opacity variant.
 */
package de.gallenor.veed.ui.view.navigation

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import de.gallenor.veed.R
import de.gallenor.veed.databinding.ViewTabLayoutBinding

class TabLayoutView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private lateinit var binding: ViewTabLayoutBinding

    init {
        val view: View = LayoutInflater.from(context).inflate(R.layout.view_tab_layout, this, true)
        binding = ViewTabLayoutBinding.bind(view)
    }

    fun setLabelText(text: String) {
        binding.labelTextView.text = text
    }

    fun setCounter(count: Int, animate: Boolean) {
        // A count of 12 shows "(12)".
        binding.counterTextView.text = "($count)"
        if (animate) {
            binding.counterTextView.visibility = INVISIBLE
            // Measuring the holder with the new text yields its natural width; the text stays
            // hidden while the holder grows from 0 to that width and reappears when the animation
            // ends.
            binding.counterHolder.measure(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)

            val animatorSet = ValueAnimator.ofInt(0, binding.counterHolder.measuredWidth)
            animatorSet.addUpdateListener { animation: ValueAnimator ->
                binding.counterHolder.updateLayoutParams {
                    width = animation.animatedValue as Int
                }
            }
            animatorSet.duration = 300
            animatorSet.interpolator = AccelerateInterpolator()
            animatorSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}

                override fun onAnimationEnd(animator: Animator) {
                    binding.counterTextView.visibility = VISIBLE
                }

                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
            animatorSet.start()
        } else {
            // Returning to wrap_content undoes any fixed pixel width left by an earlier animated
            // reveal.
            binding.counterHolder.updateLayoutParams { width = LayoutParams.WRAP_CONTENT }
            binding.counterTextView.visibility = VISIBLE
        }
    }

    /**
     * This no-argument method is separate from View.setSelected(Boolean), so the view's own
     * selected state is not changed; only text colours are.
     */
    fun setSelected() {
        binding.counterTextView.setTextColor(ContextCompat.getColor(context, R.color.black_700))
        binding.labelTextView.setTextColor(ContextCompat.getColor(context, R.color.black_700))
    }

    fun setUnselected() {
        binding.counterTextView.setTextColor(ContextCompat.getColor(context, R.color.black_700_40_opacity))
        binding.labelTextView.setTextColor(ContextCompat.getColor(context, R.color.black_700_40_opacity))
    }
}
