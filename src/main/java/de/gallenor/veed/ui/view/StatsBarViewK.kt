/*
 * Draws three bars whose widths are percent-of-parent constraints taken from a FlashCardUserStats,
 * each animated from its current width to the new one. setData turns the correct, unsure and
 * incorrect counts into running totals, so each bar's fraction includes the ones before it. It
 * then starts three animators in parallel, and each one rewrites its bar's
 * matchConstraintPercentWidth on every frame. Calling setData again starts from the widths left by
 * the previous call.
 */
package de.gallenor.veed.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import de.gallenor.veed.R
import de.gallenor.veed.databinding.ViewStatsBarBinding
import de.gallenor.veed.entities.flash_cards.FlashCardUserStats

class StatsBarViewK @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    private val binding: ViewStatsBarBinding
    /**
     * Animation length in milliseconds, shared by all three bars so they move in step.
     */
    private val DURATION = 500

    init {
        val view: View = LayoutInflater.from(context).inflate(R.layout.view_stats_bar, this, true)
        binding = ViewStatsBarBinding.bind(view)
        // Used when the view is added in code without layout params; params from XML or from
        // addView with explicit params replace these.
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
    }

    fun setData(userStats: FlashCardUserStats) {
        // The fractions are cumulative: with allCards 10, correct 5, unsure 2 and incorrect 3 they
        // come out as 0.5, 0.7 and 1.0. The division is float, so allCards 0 throws nothing but
        // yields NaN or Infinity.
        val allCards: Int = userStats.allCards
        val succesPercent =
            userStats.correct.toFloat() / allCards.toFloat()
        val unsurePercent = succesPercent + userStats.unsure
            .toFloat() / allCards
        val incorrectPercent = unsurePercent + userStats.incorrect
            .toFloat() / allCards
        val layoutParams = binding.succesBar.layoutParams as ConstraintLayout.LayoutParams
        // Starts from the width currently set, reading NaN as 0, so repeated calls animate from
        // the last state instead of jumping.
        val succesPercentAnimate = ValueAnimator.ofFloat(
            if (java.lang.Float.isNaN(layoutParams.matchConstraintPercentWidth)) 0F else layoutParams.matchConstraintPercentWidth,
            succesPercent
        )
        succesPercentAnimate.duration = DURATION.toLong()
        succesPercentAnimate.interpolator = AccelerateDecelerateInterpolator()
        succesPercentAnimate.addUpdateListener { animation: ValueAnimator ->
            val successLayoutParams =
                binding.succesBar.layoutParams as ConstraintLayout.LayoutParams
            successLayoutParams.matchConstraintPercentWidth = animation.animatedValue as Float
            // Reassigning layoutParams is what requests a new layout with the changed percentage;
            // changing the field alone does not re-lay out the bar.
            binding.succesBar.layoutParams = successLayoutParams
        }
        succesPercentAnimate.start()
        val unsureParams = binding.unsureBar.layoutParams as ConstraintLayout.LayoutParams
        val unsurePercentAnimate = ValueAnimator.ofFloat(
            if (java.lang.Float.isNaN(unsureParams.matchConstraintPercentWidth)) 0F else unsureParams.matchConstraintPercentWidth,
            unsurePercent
        )
        unsurePercentAnimate.duration = DURATION.toLong()
        unsurePercentAnimate.interpolator = AccelerateDecelerateInterpolator()
        unsurePercentAnimate.addUpdateListener { animation: ValueAnimator ->
            val unsurePercentLayoutParams =
                binding.unsureBar.layoutParams as ConstraintLayout.LayoutParams
            unsurePercentLayoutParams.matchConstraintPercentWidth = animation.animatedValue as Float
            binding.unsureBar.layoutParams = unsurePercentLayoutParams
        }
        unsurePercentAnimate.start()
        val incorrectParams = binding.incorrectBar.layoutParams as ConstraintLayout.LayoutParams
        val incorrectPercentAnimate = ValueAnimator.ofFloat(
            if (java.lang.Float.isNaN(incorrectParams.matchConstraintPercentWidth)) 0F else incorrectParams.matchConstraintPercentWidth,
            incorrectPercent
        )
        incorrectPercentAnimate.duration = DURATION.toLong()
        incorrectPercentAnimate.interpolator = AccelerateDecelerateInterpolator()
        incorrectPercentAnimate.addUpdateListener { animation: ValueAnimator ->
            val incorrectPercentLayoutParams =
                binding.incorrectBar.layoutParams as ConstraintLayout.LayoutParams
            incorrectPercentLayoutParams.matchConstraintPercentWidth =
                animation.animatedValue as Float
            binding.incorrectBar.layoutParams = incorrectPercentLayoutParams
        }
        incorrectPercentAnimate.start()
        // Requests a layout right away; after that, the animators re-lay out the bars on every
        // frame.
        requestLayout()
    }
}
