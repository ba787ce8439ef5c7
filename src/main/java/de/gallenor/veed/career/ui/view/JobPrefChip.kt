/*
 * Configures a Material Chip once, in its init block, as a compact non-interactive label with a
 * leading icon. Callers then fill in the text, the icon and optionally the background through
 * setContent. Sizes are given in dp and converted to pixels with Ui_Utils against the view's
 * context.
 */
package de.gallenor.veed.career.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.util.AttributeSet

import androidx.core.content.ContextCompat

import com.google.android.material.chip.Chip

import de.gallenor.veed.R
import de.gallenor.veed.ui.helper.Ui_Utils

/**
 * A non-interactive Chip that shows an icon followed by a text.
 */
class JobPrefChip @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Chip(context, attrs) {
    init {
        isChipIconVisible = true
        isCloseIconVisible = false
        isEnabled = false
        isClickable = false
        // With no outline provider the view has no outline, so no elevation shadow is drawn around
        // the chip.
        outlineProvider = null

        // removes padding at bottom
        setEnsureMinTouchTargetSize(false)
        chipMinHeight = Ui_Utils.convertDpToPixel(22f, context)

        // padding on the text
        setPadding(0, 0, 0, 0)
        iconStartPadding = 0f
        textEndPadding = 0f
        chipStartPadding = 0f
        chipEndPadding = Ui_Utils.convertDpToPixel(8f, context)

        ellipsize = TextUtils.TruncateAt.END

        chipIconSize = Ui_Utils.convertDpToPixel(18f, context)
        textStartPadding = Ui_Utils.convertDpToPixel(4f, context)

        // ColorStateList.valueOf holds one colour for every state, so the disabled state set above
        // does not change this tint.
        chipIconTint = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.content_primary))
        setTextColor(ContextCompat.getColor(context, R.color.content_primary))
    }

    /**
     * The background is not touched here, so a colour set earlier by the three-argument overload
     * stays in place.
     */
    fun setContent(text: String, iconRes: Int) {
        setText(text)
        chipIcon = ContextCompat.getDrawable(context, iconRes)
    }
    // Same method but additionally colors the background of this Chip with the given color resource
    fun setContent(text: String, iconRes: Int, colorRes: Int) {
        setText(text)
        chipBackgroundColor = ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
        chipIcon = ContextCompat.getDrawable(context, iconRes)
    }
}
