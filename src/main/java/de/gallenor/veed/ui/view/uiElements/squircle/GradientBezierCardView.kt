/*
 * Inflates view_gradient_bezier_cardview into this FrameLayout and styles its imageView and
 * bezierCardView once, during construction, from XML attributes. A backgroundImage attribute wins
 * over backgroundColor. The color is applied only when no image attribute is present, and applying
 * it hides the image view. An imageWidth attribute pushes the image view past both sides through
 * negative start and end margins.
 */
package de.gallenor.veed.ui.view.uiElements.squircle

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import de.gallenor.veed.R
import de.gallenor.veed.databinding.ViewGradientBezierCardviewBinding

class GradientBezierCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null):
    FrameLayout(context, attrs) {
    /**
     * Inflating with attachToRoot true adds the layout as children of this view. As a property
     * initializer it runs before init, so the binding exists when the attributes are read.
     */
    private val binding = ViewGradientBezierCardviewBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.view_gradient_bezier_cardview, this, true)
    )
    init {
        getCustomAttributes(attrs)
    }

    private fun getCustomAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.GradientBezierCardView)
        if (typedArray.hasValue(R.styleable.GradientBezierCardView_backgroundImage)) {
            val backgroundImageResId =
                typedArray.getResourceId(R.styleable.GradientBezierCardView_backgroundImage, 0)

            // An id of 0 means no resource was resolved, so the image stays as inflated.
            if (backgroundImageResId != 0) {
                binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        backgroundImageResId
                    )
                )
            }
        }else if(typedArray.hasValue(R.styleable.GradientBezierCardView_backgroundColor)){
            val backgroundColorResId = typedArray.getColor(R.styleable.GradientBezierCardView_backgroundColor, 0)
            // A color of 0, which is fully transparent, counts as unset and is skipped, so the
            // image stays visible.
            if (backgroundColorResId != 0){
                binding.imageView.visibility = View.GONE

                binding.bezierCardView.setCardBackgroundColor(backgroundColorResId)
            }
        }
        if (typedArray.hasValue(R.styleable.GradientBezierCardView_imageWidth)) {
            // getDimension returns pixels: 40dp at density 2 gives 80, so both margins become -80.
            val imageWidth = typedArray.getDimension(R.styleable.GradientBezierCardView_imageWidth, 0f).toInt()

            if (imageWidth != 0) {
                val layoutParams = binding.imageView.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.marginStart = -imageWidth
                layoutParams.marginEnd = -imageWidth
                binding.imageView.layoutParams = layoutParams
            }
        }

        // Comes after every read, because the TypedArray must not be used once recycled.
        typedArray.recycle()
    }
}
