/*
 * Shows a refresh indicator by inflating view_refresh_indicator into this FrameLayout and keeping
 * its binding. Both constructors call init, so the binding exists before any other member is used.
 * toggleRefreshing then switches which of the two bound children is visible.
 */
package de.gallenor.veed.ui.view.refresh_decoration

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.airbnb.lottie.LottieAnimationView

import de.gallenor.veed.R
import de.gallenor.veed.databinding.ViewRefreshIndicatorBinding

class RefreshIndicatorView : FrameLayout {
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    private fun init(context: Context) {
        // With a root and attachToRoot set to true, inflate returns the root, which is this view,
        // so the binding is made from the whole indicator.
        val layoutView =
            LayoutInflater.from(context).inflate(R.layout.view_refresh_indicator, this, true)
        binding = ViewRefreshIndicatorBinding.bind(layoutView)
    }

    /**
     * This property has no initializer, so the value assigned by init during construction is not
     * overwritten later.
     */
    private lateinit var binding: ViewRefreshIndicatorBinding

    /**
     * Showing one child and hiding the other uses INVISIBLE rather than GONE, so both children
     * keep their layout space and the indicator does not resize when the state flips.
     */
    fun toggleRefreshing(isRefreshing: Boolean) {
        when {
            isRefreshing -> {
                binding.loadingProgress.startAnimation()
                binding.lottieView.visibility = View.INVISIBLE
                binding.loadingProgress.visibility = View.VISIBLE
            }
            else -> {
                binding.loadingProgress.stopAnimation()
                binding.lottieView.visibility = View.VISIBLE
                binding.loadingProgress.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Exposes the animation view so that callers can drive its animation directly.
     */
    val lottieView: LottieAnimationView
        get() = binding.lottieView
}
