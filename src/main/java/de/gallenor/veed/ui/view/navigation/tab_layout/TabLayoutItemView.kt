/*
 * Builds one tab entry from an inflated layout that holds an icon, a label and a bracketed
 * counter, and switches its colours between selected and unselected. The counter sits in a holder
 * whose width is set directly: zero when hidden, and the measured width when shown, either set at
 * once or grown from zero by an animator. currentCount and counterHidden let a repeated call with
 * the same value skip the resizing. The colours start as two resource colours and only reach the
 * views when setSelected or setUnselected is called.
 */
package de.gallenor.veed.ui.view.navigation.tab_layout

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import de.gallenor.veed.R
import de.gallenor.veed.databinding.ViewTabLayoutItemBinding

class TabLayoutItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val binding: ViewTabLayoutItemBinding
    private var currentCount = 0
    private var counterHidden = false
    /**
     * Kept so hideCounter can cancel a grow animation that is still running before it collapses
     * the holder.
     */
    private var counterAnimator: ValueAnimator? = null

    /**
     * setTextColors replaces these, but the views only change on the next setSelected or
     * setUnselected.
     */
    private var selectedTextColor = 0
    private var unSelectedTextColor = 0

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_tab_layout_item, this, true)
        binding = ViewTabLayoutItemBinding.bind(view)

        selectedTextColor = ContextCompat.getColor(context, R.color.content_primary)
        unSelectedTextColor = ContextCompat.getColor(context, R.color.black_40)
    }

    fun setLabelText(text: String) {
        binding.labelTextView.text = text
    }

    /**
     * integer is a drawable resource id; null hides the icon instead.
     */
    fun setIcon(integer: Int?) {
        if (integer == null) {
            binding.tabIcon.visibility = View.GONE
        } else {
            binding.tabIcon.setImageDrawable(ContextCompat.getDrawable(context, integer))
            binding.tabIcon.visibility = View.VISIBLE
        }
    }

    /**
     * A count below zero means there is no value for that source, and the counter is left as it
     * is. For tab type 1 the inner setCounter can run twice, with documentCount applied last. Type
     * 2 uses flashcardCount, and any other type changes nothing.
     */
    fun setCounter(tabType: Int, counts: CustomTabLayoutNew.ContentSourceCounts?) {
        if (counts == null) {
            hideCounter()
            return
        }

        if (tabType == 1 && counts.discussionCount > -1) {
            setCounter(counts.discussionCount, false)
        }

        if (tabType == 1 && counts.documentCount > -1) {
            setCounter(counts.documentCount, false)
        } else if (tabType == 2 && counts.flashcardCount > -1) {
            setCounter(counts.flashcardCount, false)
        }
    }

    fun hideCounter() {
        // Setting this flag makes the next setCounter resize even if the value equals the stored
        // count, since the count itself is kept here.
        counterHidden = true
        counterAnimator?.cancel()
        binding.counterTextView.visibility = View.GONE
        val params = binding.counterHolder.layoutParams as ViewGroup.LayoutParams
        // A width of 0 collapses the holder so the counter takes no space next to the label.
        params.width = 0
        binding.counterHolder.layoutParams = params
    }

    fun setCounter(currentCount: Int, animate: Boolean) {
        // The text is always refreshed, but the holder is only resized when the value differs from
        // the stored one or the counter was hidden.
        binding.counterTextView.setText("($currentCount)")

        if (currentCount == this.currentCount && !counterHidden) {
            return
        }
        counterHidden = false

        this.currentCount = currentCount

        if (animate) {
            // The text stays hidden while the holder grows and only shows when the animation ends,
            // so it is never drawn in a partly grown holder.
            binding.counterTextView.visibility = View.INVISIBLE
            binding.counterHolder.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // The measuredWidth from the call above is the end width. The update listener writes
            // each animated value into the layout params.
            val anim = ValueAnimator.ofInt(0, binding.counterHolder.measuredWidth)
            anim.addUpdateListener { valueAnimator ->
                val `val` = valueAnimator.animatedValue as Int
                val layoutParams = binding.counterHolder.layoutParams
                layoutParams.width = `val`
                binding.counterHolder.layoutParams = layoutParams
            }
            // Runs for 300 ms from width 0 to the full width, starting slowly because of the
            // accelerate interpolator.
            anim.duration = 300
            anim.interpolator = AccelerateInterpolator()
            anim.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {

                }

                override fun onAnimationEnd(animator: Animator) {
                    binding.counterTextView.visibility = View.VISIBLE
                }

                // On cancel the text stays invisible; hideCounter sets it to GONE right after
                // cancelling.
                override fun onAnimationCancel(animator: Animator) {

                }

                override fun onAnimationRepeat(animator: Animator) {

                }
            })
            counterAnimator = anim
            anim.start()
        } else {
            // The same measurement without animation: the width is applied at once and the text is
            // shown again in the same call.
            binding.counterTextView.visibility = View.INVISIBLE
            binding.counterHolder.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val layoutParams = binding.counterHolder.layoutParams
            layoutParams.width = binding.counterHolder.measuredWidth
            binding.counterHolder.layoutParams = layoutParams
            binding.counterTextView.visibility = View.VISIBLE
        }
    }

    fun setTextColors(selectedTextColor: Int, unSelectedTextColor: Int) {
        this.selectedTextColor = selectedTextColor
        this.unSelectedTextColor = unSelectedTextColor
    }

    /**
     * The selected colour goes to the counter text, the label and the icon tint together.
     */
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
}
