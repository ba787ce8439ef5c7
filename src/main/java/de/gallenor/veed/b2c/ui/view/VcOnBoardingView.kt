/*
 * Shows one onboarding page: a bold header, a subtitle in one of two text views, an image with an
 * optional blurred copy, an optional background and an optional switch. setContent fills the
 * views, then clones the inner layout's constraints into a portrait set and a landscape set,
 * adjusts each, and applies the one that matches the current orientation. onConfigurationChanged
 * applies the matching set again later. setContent has to run before startAnimation or
 * stopAnimation, because those cast the drawables that setContent loads.
 */
package de.gallenor.veed.b2c.ui.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.RenderEffect
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import de.gallenor.veed.b2c.R
import de.gallenor.veed.b2c.databinding.ViewVcOnBoardingBinding
import de.gallenor.veed.b2c.entities.VcOnBoarding
import de.gallenor.veed.ui.helper.Ui_Utils.Companion.convertDpToPixel

class VcOnBoardingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var binding: ViewVcOnBoardingBinding
    /**
     * Kept so that startAnimation can check whether a blurred drawable was set; it stays null
     * until setContent runs.
     */
    private var vcOnBoarding: VcOnBoarding? = null
    /**
     * Extra pixels added to the header-to-image gap in portrait only; setContent writes it just
     * before setupPortraitSet reads it.
     */
    private var newImageMargin = 0

    /**
     * Both sets are refilled from the live layout on every setContent call, so a later call starts
     * from whichever set was last applied, not from the inflated XML.
     */
    private var portraitSet: ConstraintSet = ConstraintSet()
    private var landscapeSet: ConstraintSet = ConstraintSet()

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_vc_on_boarding, this, true)

        // Inflating with attachToRoot set returns this layout itself, so the binding resolves its
        // children under this view.
        binding = ViewVcOnBoardingBinding.bind(view)
    }

    fun setContent(index: Int, vcOnBoarding: VcOnBoarding, additionalMargin: Int = 0) {
        this.vcOnBoarding = vcOnBoarding

        if (vcOnBoarding.hasBackground) {
            binding.backgroundImageView.visibility = VISIBLE
        } else {
            binding.backgroundImageView.visibility = GONE
        }

        // An index of -1 puts the subtitle in the top text view; any other index, including 0,
        // uses the main text view, and the unused view is hidden.
        if (index == -1) {
            binding.textTextView.visibility = GONE
            binding.textTopTextView.text = vcOnBoarding.subtitle
            binding.textTopTextView.visibility = VISIBLE
        } else {
            binding.textTopTextView.visibility = GONE
            binding.textTextView.text = vcOnBoarding.subtitle
            binding.textTextView.visibility = VISIBLE
        }

        newImageMargin = additionalMargin

        if (vcOnBoarding.hasSwitch) {
            binding.notificationSwitch.visibility = VISIBLE
        } else {
            binding.notificationSwitch.visibility = GONE
        }

        binding.headerTextView.setTypeface(
            ResourcesCompat.getFont(context, de.gallenor.veed.R.font.work_sans_extra_bold),
            Typeface.BOLD
        )
        binding.headerTextView.text = vcOnBoarding.title
        binding.vcImage.setImageResource(vcOnBoarding.drawableResId)

        // The blurred copy is shown only when the page has a blur drawable (non-zero id) and the
        // device runs API 31 or later, where RenderEffect exists. Radius 8 is used on both axes,
        // and CLAMP repeats the edge pixels outside the bounds.
        if (vcOnBoarding.drawableBlurResId != 0 && SDK_INT >= Build.VERSION_CODES.S) {
            val blurRadius = 8f

            binding.vcImageBlur.setRenderEffect(
                RenderEffect.createBlurEffect(blurRadius, blurRadius, Shader.TileMode.CLAMP)
            )
            binding.vcImageBlur.setImageResource(vcOnBoarding.drawableBlurResId)
            binding.vcImageBlur.visibility = VISIBLE
        } else {
            binding.vcImageBlur.visibility = GONE

        }

        // Both sets are cloned from the same state before either setup call edits them, so each
        // orientation starts from a common base. The two setup calls can run in any order because
        // each changes only its own set.
        portraitSet.clone(binding.innerConstraintLayout)
        landscapeSet.clone(binding.innerConstraintLayout)

        setupLandscapeSet()
        setupPortraitSet()

        // Picks a set for the orientation at call time; any orientation other than portrait or
        // landscape leaves the cloned constraints in place.
        applyConfiguration(resources.configuration)
    }

    /**
     * Colours only the header and the top subtitle; the main subtitle view keeps its own colour.
     */
    fun setColors(
        @ColorRes colorResId: Int,
    ) {
        binding.headerTextView.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                colorResId
            )
        )

        binding.textTopTextView.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                colorResId
            )
        )
    }

    /**
     * Clears the image's start link and pins its top 4dp below the parent. The header sits 16dp
     * from the top, and both text views and the switch sit in a column between a 244dp start
     * margin and 4dp before the image's start edge.
     */
    private fun setupLandscapeSet() {
        landscapeSet.apply {
            setMargin(binding.headerTextView.id, ConstraintSet.TOP, convertDpToPixel(16f, getContext()).toInt())

            clear(binding.vcImage.id, ConstraintSet.START)
            connect(binding.vcImage.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, convertDpToPixel(4f,  getContext()).toInt())

            connect(binding.textTopTextView.id, ConstraintSet.END, binding.vcImage.id, ConstraintSet.START, convertDpToPixel(4f, getContext()).toInt())
            setMargin(binding.textTopTextView.id, ConstraintSet.START, convertDpToPixel(244f, getContext()).toInt())

            connect(binding.textTextView.id, ConstraintSet.TOP, binding.headerTextView.id, ConstraintSet.BOTTOM, convertDpToPixel(16f, getContext()).toInt())
            connect(binding.textTextView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, convertDpToPixel(244f, getContext()).toInt())
            connect(binding.textTextView.id, ConstraintSet.END, binding.vcImage.id, ConstraintSet.START, convertDpToPixel(4f, getContext()).toInt())

            // toggle
            connect(binding.notificationSwitch.id, ConstraintSet.END, binding.vcImage.id, ConstraintSet.START, convertDpToPixel(4f, getContext()).toInt())
            setMargin(binding.notificationSwitch.id, ConstraintSet.START, convertDpToPixel(244f, getContext()).toInt())
        }
    }

    /**
     * Stacks the content: header 46dp from the top, image attached to the parent's start and
     * placed 32dp plus newImageMargin below the header, main text 24dp below the image, and the
     * text views and switch inset 16dp from both edges. For example, if convertDpToPixel gives 64
     * for 32dp and additionalMargin is 20, the gap is 84 px.
     */
    private fun setupPortraitSet() {
        portraitSet.apply {
            setMargin(binding.headerTextView.id, ConstraintSet.TOP, convertDpToPixel(46f, getContext()).toInt())

            connect(binding.vcImage.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(binding.vcImage.id, ConstraintSet.TOP, binding.headerTextView.id, ConstraintSet.BOTTOM, convertDpToPixel(32f, getContext()).toInt() + newImageMargin)

            connect(binding.textTopTextView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, convertDpToPixel(16f, getContext()).toInt())
            setMargin(binding.textTopTextView.id, ConstraintSet.START, convertDpToPixel(16f, getContext()).toInt())

            connect(binding.textTextView.id, ConstraintSet.TOP, binding.vcImage.id, ConstraintSet.BOTTOM, convertDpToPixel(24f, getContext()).toInt())
            connect(binding.textTextView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, convertDpToPixel(16f, getContext()).toInt())
            connect(binding.textTextView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, convertDpToPixel(16f,  getContext()).toInt())

            // toggle
            connect(binding.notificationSwitch.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END,convertDpToPixel(16f,   getContext()).toInt())
            setMargin(binding.notificationSwitch.id, ConstraintSet.START, convertDpToPixel(16f, getContext()).toInt())
        }
    }

    /**
     * A null config or an undefined orientation matches neither branch, so the layout keeps its
     * current constraints.
     */
    private fun applyConfiguration(config: Configuration?) {
        if (config?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscapeSet.applyTo(binding.innerConstraintLayout)
        } else if (config?.orientation == Configuration.ORIENTATION_PORTRAIT) {
            portraitSet.applyTo(binding.innerConstraintLayout)
        }
    }

    /**
     * Each cast throws ClassCastException unless the image view holds an AnimatedVectorDrawable.
     * The blurred copy is started under the same drawable id and API check that setContent uses.
     */
    fun startAnimation() {
        val vcAnimationDrawable = binding.vcImage.drawable as AnimatedVectorDrawable
        if (vcOnBoarding?.drawableBlurResId != 0 && SDK_INT >= Build.VERSION_CODES.S) {
            val vcAnimationDrawableBlur = binding.vcImageBlur.drawable as AnimatedVectorDrawable
            vcAnimationDrawableBlur.start()
        }
        vcAnimationDrawable.start()
    }

    /**
     * Stops the main image's animation only.
     */
    fun stopAnimation() {
        val vcAnimationDrawable = binding.vcImage.drawable as AnimatedVectorDrawable
        vcAnimationDrawable.stop()
    }

    /**
     * Called when the view gets a configuration change, such as a rotation handled without
     * recreating the activity; it applies the set built by the last setContent call.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        applyConfiguration(newConfig)
    }
}
