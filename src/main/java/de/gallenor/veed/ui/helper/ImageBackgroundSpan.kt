/*
 * Draws a run of text as a pill: a rounded rectangle in the item's background color, the item's
 * drawable at the left, then the text in the item's text color. getSize and draw use the same
 * width, padding + drawable width + text width + padding, so the reserved space matches what is
 * painted. The optional typeface is set on the paint in both, so measuring and drawing agree.
 */
package de.gallenor.veed.ui.helper

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.style.LineHeightSpan
import android.text.style.ReplacementSpan
import androidx.core.content.ContextCompat
import de.gallenor.veed.entities.ImageBackgroundSpanItem

/**
 * Draws its text on a rounded background with a drawable placed in front of the text.
 */
class ImageBackgroundSpan(context: Context, private val spanItem: ImageBackgroundSpanItem, private val typeface: Typeface? = null) :
    ReplacementSpan(),
    LineHeightSpan {

    /**
     * Colors and drawable are resolved once at construction. A missing drawable resource fails
     * here because of !!.
     */
    private var textColor: Int = ContextCompat.getColor(context, spanItem.textColorResId)
    private var backgroundColor: Int = ContextCompat.getColor(context, spanItem.backgroundColorResId)
    private var drawable: Drawable =
        ContextCompat.getDrawable(context, spanItem.drawableResId)!!


    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fontMetricsInt: Paint.FontMetricsInt?
    ): Int {
        if (typeface != null)
            paint.typeface = typeface
        // For example, padding 8, a 24-pixel drawable and 60 pixels of text reserve 100 pixels.
        return (spanItem.padding + drawable!!.intrinsicWidth +
                paint.measureText(text, start, end) + spanItem.padding).toInt()
    }

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        paint.color = backgroundColor
        if (typeface != null)
            paint.typeface = typeface

        val rightDrawableWidth = spanItem.padding + drawable.intrinsicWidth
        val rightPadding = spanItem.padding

        // The rectangle runs from 4 pixels above top to rectHeight + 4 below it, independent of
        // font metrics. Its right edge is x plus the getSize width.
        canvas.drawRoundRect(RectF(x,
            (top - 4).toFloat(),
            (paint.measureText(text, start, end)
                    + x + rightDrawableWidth + rightPadding).toFloat(),
            top + spanItem.rectHeight + 4f), spanItem.radius.toFloat(), spanItem.radius.toFloat(), paint)

        paint.color = textColor
        // Text starts after the left padding and the drawable, on the line's baseline y.
        canvas.drawText(text!!, start, end, rightDrawableWidth + x, y.toFloat(), paint)

        // The drawable keeps its intrinsic size and is aligned to the line's top.
        drawable!!.setBounds(spanItem.padding + x.toInt(), top,
            x.toInt() + spanItem.padding + drawable.intrinsicWidth,
            top + drawable.intrinsicHeight)
        drawable.draw(canvas)
    }

    /**
     * Leaves the font metrics untouched, so the line keeps the height of the surrounding text.
     */
    override fun chooseHeight(
        text: CharSequence?, start: Int, end: Int, spanstartv: Int,
        v: Int, fm: Paint.FontMetricsInt?
    ) {
    }
}
