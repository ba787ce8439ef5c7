/*
 * Draws a rounded outline stroked with a gradient or a flat color, and optionally a filled pill
 * near the top-right corner that uses the same color source. initialize turns the current width
 * and height into outerRect and pillRect, so it must run after layout. onDraw paints whichever
 * rectangles initialize has set. The outline's top edge sits 12dp down, and the pill runs from 1dp
 * to 25dp, so the pill straddles that edge.
 */
package de.gallenor.veed.ui.view.premium

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import de.gallenor.veed.R
import de.gallenor.veed.ui.helper.Ui_Utils

class GradientBackgroundView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, set, defStyleAttr) {
    private val paint = Paint()
    /**
     * Default paint style is FILL, so the pill is drawn solid while the outline paint is switched
     * to STROKE.
     */
    private val pillPaint = Paint()
    private var shader: LinearGradient? = null

    private var outerRect: RectF? = null
    private var pillRect: RectF? = null
    
    /**
     * Used only as the outline's top inset, which leaves room for the pill above the border.
     */
    private var viewPadding = Ui_Utils.convertDpToPixel(12F, context)
    var thickness = Ui_Utils.convertDpToPixel(4F, context)
    private var pillWidth = Ui_Utils.convertDpToPixel(80F, context)
    private var pillHeight = Ui_Utils.convertDpToPixel(24F, context)
    private var pillRadius = Ui_Utils.convertDpToPixel(12F, context)
    private var pillTop = Ui_Utils.convertDpToPixel(1F, context)
    private var pillX = Ui_Utils.convertDpToPixel(24F, context)
    private var cardCornerRadius = Ui_Utils.convertDpToPixel(12F, context)
    private var cardCornerRadiusInner = Ui_Utils.convertDpToPixel(8F, context)

    private var positions = floatArrayOf(0.0f, 0.6f, 0.85f, 1.0f)
    private var colors = intArrayOf(Color.parseColor("#5395F6"), Color.parseColor("#5395F6"), Color.parseColor("#8E66FB"), Color.parseColor("#CC35D9"))

    init {
        // A layout group without a background skips onDraw unless it is told that it draws.
        setWillNotDraw(false)
    }

    fun initialize(hasShader: Boolean, hasPill: Boolean) {
        if (hasShader) {
            shader = LinearGradient(0F, 0F, width.toFloat(), 0F, colors, positions, Shader.TileMode.CLAMP)
            paint.shader = shader
            // Both paints share one shader object, so the pill shows the same color as the outline
            // at the same x position.
            pillPaint.shader = shader
        } else {
            paint.color = ContextCompat.getColor(context, R.color.black_300)
            pillPaint.color = ContextCompat.getColor(context, R.color.black_300)
        }

        paint.style = Paint.Style.STROKE
        paint.strokeWidth = thickness

        // Sides and bottom are inset by half the stroke so the line stays inside the view. With
        // thickness 8px on a 300px-wide view, left is 4 and right is 296.
        outerRect = RectF(thickness / 2F, viewPadding, width - (thickness / 2F), height - (thickness / 2F))

        if (hasPill) {
            // The pill's right edge is pillX from the view's right edge. At 1px per dp on a
            // 300px-wide view, it spans x 196 to 276 and y 1 to 25.
            pillRect = RectF(width - pillWidth - pillX, pillTop, width - pillX, pillHeight + pillTop)
        }

        requestLayout()
    }


    override fun onDraw(canvas: Canvas) {
        outerRect?.let { canvas.drawRoundRect(it, cardCornerRadius, cardCornerRadius, paint) }

        // Drawn after the outline, so the filled pill covers the border where they overlap.
        pillRect?.let { canvas.drawRoundRect(it, pillRadius, pillRadius, pillPaint) }
    }
}
