/*
 * Shows an animated progress image inside a FrameLayout, with its tint and autostart behaviour
 * taken from XML attributes. The init block reads the attributes before inflating, because
 * initialize uses tint and startAnimation to prepare the drawable. Afterwards, setImageTint,
 * startAnimation and stopAnimation act on whichever drawable the image view holds at that moment.
 */
package de.gallenor.veed.ui.view

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import de.gallenor.veed.R
import de.gallenor.veed.databinding.ViewLoadingProgressBinding

class LoadingProgressK @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private var tint = 0
    private var startAnimation = false

    /**
     * Assigned in initialize during the init block, so the public methods can use it once
     * construction finishes.
     */
    private lateinit var binding: ViewLoadingProgressBinding

    init {
        getCustomAttributes(attrs)

        initialize(context)
    }

    /**
     * Tints the drawable currently held, which is either the mutated wrapper or the compat
     * fallback set in initialize.
     */
    fun setImageTint(tintColor: Int) {
        binding.loadingImage.drawable.setTint(tintColor)
    }

    private fun getCustomAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.LoadingProgressK
        )

        // Tint color
        if (typedArray.hasValue(1)) {
            tint = typedArray.getColor(1, 0)
        }

        // Start the animation right away
        if (typedArray.hasValue(0)) {
            startAnimation = typedArray.getBoolean(0, false)
        }

        typedArray.recycle()
    }

    private fun initialize(context: Context) {
        // Inflate the layout and get the binding
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.view_loading_progress, this, true)
        binding = ViewLoadingProgressBinding.bind(view)

        val originalDrawable: Drawable = binding.loadingImage.drawable
        // Mutating gives this view its own drawable state, so tinting does not change other uses
        // of the same resource.
        val drawable =DrawableCompat.wrap(originalDrawable).mutate()

        // A tint of 0 means the attribute was absent, so the drawable keeps its own colors.
        if (tint != 0) {
            DrawableCompat.setTint(drawable, tint)
        }

        binding.loadingImage.setImageDrawable(drawable)

        if (startAnimation) {
            // If the cast fails, a compat drawable is built from anim_loading, tinted and started;
            // a null result leaves the image empty.
            try {
                (binding.loadingImage.drawable as AnimatedVectorDrawable).start()
            } catch (ex: Exception) {
                val compatDrawable: AnimatedVectorDrawableCompat?
                compatDrawable = AnimatedVectorDrawableCompat.create(context, R.drawable.anim_loading)
                if (tint != 0 && compatDrawable != null) {
                    compatDrawable.setTint(tint)
                }

                binding.loadingImage.setImageDrawable(compatDrawable)
                compatDrawable?.start()
            }
        }
    }

    /**
     * Any exception is swallowed, so this does nothing unless the held drawable is a platform
     * AnimatedVectorDrawable.
     */
    fun startAnimation() {
        try {
            (binding.loadingImage.drawable as AnimatedVectorDrawable).start()
        } catch (ex: Exception) {}
    }

    /**
     * Animatable covers both platform and compat animated drawables.
     */
    fun stopAnimation() {
        try {
            (binding.loadingImage.drawable as Animatable).stop()
        } catch (ex: Exception) {}
    }
}
