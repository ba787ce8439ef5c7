/*
 * Base ClickableSpan, whose subclasses supply onClick, that draws its text in a resource color and
 * never underlined. It can also apply a typeface. When the typeface lacks bold or italic that the
 * paint's current typeface had, it fakes those styles.
 */
package de.gallenor.veed.ui.helper

import android.content.Context
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import androidx.core.content.ContextCompat
import de.gallenor.veed.R

abstract class TextAppearanceClickableSpan(val context: Context) : ClickableSpan() {

    private var typeface: Typeface? = null

    private var colorIsSet = false
    private var colorResId = 0

    constructor(context: Context, typeface: Typeface?) : this(context) {
        this.typeface = typeface
    }

    override fun updateDrawState(textPaint: TextPaint) {
        super.updateDrawState(textPaint)

        if (typeface != null) {
            val oldStyle: Int
            oldStyle = if (textPaint.typeface != null) {
                textPaint.typeface.style
            } else {
                0
            }
            // Style bits present in the old typeface but missing from the new one. For example,
            // old BOLD_ITALIC and new NORMAL give both bits, so fake bold and a -0.25 skew keep
            // the look.
            val fake = oldStyle and typeface!!.style.inv()
            if (fake and Typeface.BOLD != 0) {
                textPaint.isFakeBoldText = true
            }
            if (fake and Typeface.ITALIC != 0) {
                textPaint.textSkewX = -0.25f
            }

            textPaint.typeface = typeface
        }

        // Resolved from the resource on every draw-state update. R.color.content_primary is used
        // when no color is set.
        if (colorIsSet)
            textPaint.color = ContextCompat.getColor(context, colorResId)
        else
            textPaint.color = ContextCompat.getColor(context, R.color.content_primary)

        // Must come after super, because ClickableSpan's own updateDrawState turns underline on.
        textPaint.isUnderlineText = false
    }
}
