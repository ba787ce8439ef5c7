package de.gallenor.veed.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.ImageViewCompat
import de.gallenor.veed.R
import de.gallenor.veed.databinding.ViewLoadingButtonBinding
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.view.uiElements.squircle.BezierCardView

/**
 * Card-styled button whose text and icon row is swapped for a progress indicator while loading.
 * XML attributes are read once, in init, and then applied.
 */
class LoadingButtonViewK @JvmOverloads constructor(context: Context,
                                                   attrs: AttributeSet? = null
) : BezierCardView(context, attrs) {
    // Custom values
    private var showIcon = false
    private var showText = true

    private var buttonText: String? = null
    private var buttonDrawable = 0
    private var textColor = 0
    private var progressColor = 0
    private var textSize = 0
    private var textPadding = 0
    private var iconSize = 0
    private var applyTintToIcon = true
    private var icon: Drawable? = null

    private var marginIconText = 0
    private var removeLateralMargins = false
    private var textFontType = 1

    private var buttonRadius = 0

    // View binding reference
    private val binding: ViewLoadingButtonBinding

    init {
        // Inflate the layout and get the binding
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.view_loading_button, this, true)
        binding = ViewLoadingButtonBinding.bind(view)

        binding.progressBarLoading.visibility = View.INVISIBLE

        // No elevation and no outline by default
        cardElevation = 0f
        // This must come before getCustomAttributes. That method switches the outline to
        // BACKGROUND when an elevation or background drawable attribute is present, and doing this
        // afterwards would undo it.
        outlineProvider = null

        // This must run after binding is assigned, because it already sets the inner outline
        // card's radius, color and visibility.
        getCustomAttributes(attrs)
        setupAttributes()
    }

    private fun setupAttributes() {
        // Set the text on the button
        buttonText?.let {
            // An empty string hides the text and null leaves its visibility unchanged. The
            // showText step below runs later and sets the final visibility either way.
            if (it == "") {
                binding.textViewButtonIcon.visibility = View.GONE
            } else {
                binding.textViewButtonIcon.visibility = View.VISIBLE
            }
            binding.textViewButtonIcon.text = buttonText
        }
        // Set the text color and other on the button
        if (textColor > 0) {
            binding.textViewButtonIcon.setTextColor(ContextCompat.getColor(context, textColor))
            if (applyTintToIcon) {
                ImageViewCompat.setImageTintList(binding.imageViewButtonIcon, ColorStateList.valueOf(ContextCompat.getColor(context, textColor)))
            }
            binding.progressBarLoading.setImageTint(ContextCompat.getColor(context, textColor))
        }

        // This runs after the text-color tint, so an explicit progress color wins over the text
        // color for the indicator.
        if (progressColor > 0) {
            binding.progressBarLoading.setImageTint(ContextCompat.getColor(context, progressColor))
        }

        if (textSize > 0) {
            // The attribute was already converted to pixels, so the px unit keeps it from being
            // scaled a second time.
            binding.textViewButtonIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        }

        if (textPadding > 0) {
            binding.textViewButtonIcon.setPadding(
                textPadding,
                binding.textViewButtonIcon.getPaddingTop(),
                textPadding,
                binding.textViewButtonIcon.paddingBottom
            )
        }

        if (iconSize > 0) {
            // This assumes the icon's parent is a ConstraintLayout. Any other parent makes the
            // cast throw.
            val params = binding.imageViewButtonIcon.getLayoutParams() as ConstraintLayout.LayoutParams
            params.width = iconSize
            params.height = iconSize
            binding.imageViewButtonIcon.setLayoutParams(params)
        }

        // Set the icon on the button
        icon?.let {
            // A drawable that fails to apply is ignored, and the icon keeps the layout's image.
            try {
                binding.imageViewButtonIcon.setImageDrawable(it)
            } catch (ex: Exception) {
                // Do nothing
            }
        }

        // This overrides the visibility chosen from buttonText above.
        if (showText) {
            binding.textViewButtonIcon.setVisibility(View.VISIBLE)
        } else {
            binding.textViewButtonIcon.setVisibility(View.GONE)
        }

        if (showIcon) {
            binding.imageViewButtonIcon.setVisibility(View.VISIBLE)

            // With only the icon visible, its end margin is cleared so it is not pushed
            // off-center.
            if (!showText) {
                setupWithJustIcon()
            }
        } else {
            binding.imageViewButtonIcon.setVisibility(View.GONE)
        }

        if (removeLateralMargins) {
            removeLateralMargins()
        }

        // This runs after the margin-clearing steps, so a positive value sets the icon's right
        // margin at the end.
        if (marginIconText > 0) {
            setMarginBetweenIconAndText(marginIconText)
        }

        // Set the font type of the text
        when (textFontType) {
            // 1 (the default) keeps the font from the layout, 2 selects Roboto Medium, and any
            // other value selects Roboto Regular.
            1 -> {}
            2 -> binding.textViewButtonIcon.setTypeface(ResourcesCompat.getFont(context, R.font.roboto_medium))
            else -> binding.textViewButtonIcon.setTypeface(ResourcesCompat.getFont(context, R.font.roboto_regular))
        }
        if (buttonDrawable > 0) {
            binding.container.background = ContextCompat.getDrawable(context, buttonDrawable)
        }

        // The radius is always applied. It falls back to button_large_corner_radius when the
        // attribute is absent.
        radius = buttonRadius.toFloat()
    }

    /**
     * Start/Stop the loading animation
     * @param isLoading True to start the loading animation, false to stop it
     */
    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            binding.progressBarLoading.startAnimation()
            // INVISIBLE rather than GONE keeps the content's space, so the button does not change
            // size while loading.
            binding.buttonConstraintLayout.visibility = View.INVISIBLE
            binding.progressBarLoading.visibility = View.VISIBLE
        } else {
            binding.progressBarLoading.stopAnimation()
            binding.progressBarLoading.visibility = View.INVISIBLE
            binding.buttonConstraintLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Get custom attributes from the layout
     * @param attrs AttributeSet from the layout
     */
    private fun getCustomAttributes(attrs: AttributeSet?) {
        // The numeric indices are positions in R.styleable.LoadingButtonViewK. Changing that
        // attribute declaration can shift them.
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.LoadingButtonViewK
        )

        // Set the text

        if (typedArray.hasValue(8)) {
            buttonText = typedArray.getString(8)
        }
        // Text color
        if (typedArray.hasValue(9)) {
            textColor = typedArray.getResourceId(9, 0)
        }
        // Progress color
        if (typedArray.hasValue(6)) {
            progressColor = typedArray.getResourceId(6, R.color.content_primary)
        }
        // Text size
        if (typedArray.hasValue(12)) {
            textSize = typedArray.getDimensionPixelSize(12, 0)
        }
        // Text padding
        if (typedArray.hasValue(11)) {
            textPadding = typedArray.getDimensionPixelSize(11, 0)
        }
        // Icon size
        if (typedArray.hasValue(4)) {
            iconSize = typedArray.getDimensionPixelSize(4, 0)
        }
        // Corner radius
        if (typedArray.hasValue(7)) {
            // The radius is read before the background-color step, which reuses it for the inner
            // card.
            buttonRadius = typedArray.getDimensionPixelSize(7, 0)
        } else {
            buttonRadius = context.resources.getDimensionPixelSize(R.dimen.button_large_corner_radius)
        }

        // Set the background color
        if (typedArray.hasValue(5)) {
            // A background color makes the inner outline card visible with the same corner radius.
            // Without one the inner card is GONE.
            val color = typedArray.getColor(5, 0)
            binding.outlineCardViewInnerCard.radius = buttonRadius.toFloat()
            binding.outlineCardViewInnerCard.setCardBackgroundColor(color)

            binding.outlineCardViewInnerCard.visibility = View.VISIBLE
        } else {
            binding.outlineCardViewInnerCard.visibility = View.GONE
        }

        // Icon and text visibility
        if (typedArray.hasValue(15)) {
            showIcon = typedArray.getBoolean(15, false)
        }
        if (typedArray.hasValue(16)) {
            showText = typedArray.getBoolean(16, true)
        }

        // Add the elevation
        if (typedArray.hasValue(2)) {
            // The elevation shadow needs an outline, so the provider that init cleared is restored
            // here.
            outlineProvider = ViewOutlineProvider.BACKGROUND
            elevation = typedArray.getDimensionPixelSize(2, 0).toFloat()
        }

        // Set the icon of the button
        if (typedArray.hasValue(3)) {
            try {
                // A drawable that cannot be loaded is skipped, and icon stays null.
                icon = typedArray.getDrawable(3)
            } catch (ex: Exception) {
                // Do nothing
            }
        }

        // Apply the text color to the icon as well
        if (typedArray.hasValue(0)) {
            applyTintToIcon = typedArray.getBoolean(0, true)
        }

        // Margin between icon and text
        if (typedArray.hasValue(13)) {
            marginIconText = typedArray.getDimensionPixelSize(13, 0)
        }

        if (typedArray.hasValue(14)) {
            removeLateralMargins = typedArray.getBoolean(14, false)
        }

        // Font type of the text
        if (typedArray.hasValue(10)) {
            textFontType = typedArray.getInt(10, 1)
        }

        // Check if button background drawable is set
        if (typedArray.hasValue(1)) {
            outlineProvider = ViewOutlineProvider.BACKGROUND
            buttonDrawable = typedArray.getResourceId(1, 0)
        }

        // All reads must happen before this line. The array cannot be used after recycle.
        typedArray.recycle()
    }

    /**
     * Set the color of the text and the icon
     * @param color Color resource id
     */
    fun setTextAndIconColor(color: Int) {
        changeButtonTextColor(color)
        changeIconColor(color)
    }

    /**
     * Set the color of the text
     */
    fun setTextColor(color: Int) {
        changeButtonTextColor(color)
    }

    /**
     * Set the text of the button
     * @param text Text to be set
     */
    fun setButtonText(text: String?) {
        // Only the exact empty string hides the text. Null shows an empty, visible text view.
        if (text == "") {
            binding.textViewButtonIcon.visibility = View.GONE
        } else {
            binding.textViewButtonIcon.visibility = View.VISIBLE
        }
        binding.textViewButtonIcon.text = text
    }

    /**
     * Set the text of the button
     * @param text Text to be set
     */
    fun setButtonText(text: SpannableStringBuilder) {
        // Unlike the String overload, this never changes visibility.
        binding.textViewButtonIcon.text = text
    }

    /**
     * Set the margin between the icon and the text
     * @param margin Margin to be set
     */
    fun setMarginBetweenIconAndText(margin: Int) {
        // This sets the right margin, not the end margin, so in right-to-left layouts it lands on
        // the other side.
        val params = binding.imageViewButtonIcon.getLayoutParams() as ConstraintLayout.LayoutParams
        params.rightMargin = margin
        binding.imageViewButtonIcon.setLayoutParams(params)
    }

    /**
     * Remove margins from button
     */
    private fun removeLateralMargins() {
        var params = binding.imageViewButtonIcon.getLayoutParams() as ConstraintLayout.LayoutParams
        params.leftMargin = 0
        binding.imageViewButtonIcon.setLayoutParams(params)

        params = binding.textViewButtonIcon.getLayoutParams() as ConstraintLayout.LayoutParams
        params.rightMargin = 0
        binding.textViewButtonIcon.setLayoutParams(params)
    }

    /**
     * Set the icon of the button - hides the field
     * if the parameter is null
     *
     * @param icon Drawable to be set
     */
    fun setButtonIcon(icon: Drawable?) {
        // Null hides the icon and keeps the previous drawable. A non-null icon is shown without
        // reapplying any tint.
        if (icon == null) {
            binding.imageViewButtonIcon.visibility = View.GONE
            return
        }
        binding.imageViewButtonIcon.setImageDrawable(icon)
        binding.imageViewButtonIcon.visibility = View.VISIBLE
    }

    /**
     * Set the text and the tint of the button
     *
     * @param text The text to be set
     * @param tintColor The color to be set
     */
    fun setButtonTextAndTint(text: String, @ColorRes tintColor: Int) {
        // The color is a resource id. It colors the text, the card stroke and the progress
        // indicator, but not the icon image.
        val color = ContextCompat.getColor(context, tintColor)
        binding.textViewButtonIcon.text = text
        binding.textViewButtonIcon.setTextColor(color)
        strokeColor = color
        binding.progressBarLoading.setImageTint(color)
    }

    /**
     * Set the background color of the button
     *
     * @param color The color to be set
     */
    fun setButtonBackgroundColor(@ColorRes color: Int) {
        setCardBackgroundColor(ContextCompat.getColor(context, color))
    }

    /**
     * Set the background color of the button
     *
     * @param color The color to be set
     */
    fun setButtonBackgroundColorInt(@ColorInt color: Int) {
        setCardBackgroundColor(color)
    }

    /**
     * Change the color of the text
     *
     * @param color The color to be set
     */
    private fun changeButtonTextColor(@ColorRes color: Int) {
        binding.textViewButtonIcon.setTextColor(ContextCompat.getColor(context, color))
    }

    /**
     * Change the color of the text
     *
     * @param color The color to be set
     */
    fun changeButtonTextColorInt(@ColorInt color: Int) {
        binding.textViewButtonIcon.setTextColor(color)
    }

    /**
     * Change the color of the icon
     *
     * @param color The color to be set
     */
    private fun changeIconColor(@ColorRes color: Int) {
        // This also tints the progress indicator, unlike updateIconColor, which only tints the
        // icon image.
        binding.progressBarLoading.setImageTint(ContextCompat.getColor(context, color))
        ImageViewCompat.setImageTintList(
            binding.imageViewButtonIcon,
            ColorStateList.valueOf(ContextCompat.getColor(context, color))
        )
    }

    /**
     * Change the color of the icon
     *
     * @param color The color to be set
     */
    fun updateIconColor(@ColorRes color: Int) {
        ImageViewCompat.setImageTintList(
            binding.imageViewButtonIcon,
            ColorStateList.valueOf(ContextCompat.getColor(context, color))
        )
    }

    /**
     * Set the text size of the button
     *
     * @param size Size of the text (in sp)
     */
    fun setTextSize(size: Int) {
        // The textSize setter takes sp, unlike the attribute path, which sets pixels.
        binding.textViewButtonIcon.textSize = size.toFloat()
    }

    /**
     * Set the text font of the button
     *
     * @param font Font to be set
     */
    fun setTextFont(font: Typeface?) {
        binding.textViewButtonIcon.setTypeface(font)
    }

    /**
     * Set the border color of the button
     *
     * @param color The color to be set
     */
    fun setBorderStyle(@ColorRes color: Int) {
        // The stroke is 1dp converted to pixels, for example 3px at density 3.
        strokeWidth = Ui_Utils.convertDpToPixel(1f, context).toInt()
        strokeColor = ContextCompat.getColor(context, color)
    }

    /**
     * Set the border color of the button
     *
     * @param strokeWidth The width of the border
     */
    fun setBorderStyle(strokeWidth: Int, @ColorRes color: Int) {
        setStrokeWidth(strokeWidth)
        strokeColor = ContextCompat.getColor(context, color)
    }

    /**
     * Show or hide the text of the button
     *
     * @param show True if the text should be shown, false otherwise
     */
    fun showText(show: Boolean) {
        if (show) {
            binding.textViewButtonIcon.visibility = View.VISIBLE
        } else {
            binding.textViewButtonIcon.visibility = View.GONE
        }
    }

    /**
     * Show or hide the icon of the button
     *
     * @param show True if the icon should be shown, false otherwise
     */
    fun showIcon(show: Boolean) {
        if (show) {
            binding.imageViewButtonIcon.visibility = View.VISIBLE
        } else {
            binding.imageViewButtonIcon.visibility = View.GONE
        }
    }

    /**
     * Remove the end margin of the icon when only the icon is shown
     */
    fun setupWithJustIcon() {
        val set = ConstraintSet()
        set.clone(binding.buttonConstraintLayout)
        // Cloning and then applying rewrites every constraint in the layout from the clone, with
        // only this margin changed.
        set.setMargin(binding.imageViewButtonIcon.id, ConstraintSet.END, 0)
        set.applyTo(binding.buttonConstraintLayout)
    }

    companion object {
        const val LOADING_DELAY: Long = 250
    }
}
