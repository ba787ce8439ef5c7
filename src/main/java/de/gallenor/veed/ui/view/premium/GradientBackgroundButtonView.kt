/*
 * Draws a rounded-rectangle outline over a frame layout, stroked either with a fixed four-stop
 * horizontal gradient or with a flat color resource. Nothing is drawn until initialize has run.
 * That call builds the paint and the rectangle from the view's current width and height, so it
 * belongs after layout. onDraw only replays what initialize left in the paint and outerRect.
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

class GradientBackgroundButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val paint = Paint()
    private var shader: LinearGradient? = null

    private var outerRect: RectF? = null
    
    private var viewPadding = Ui_Utils.convertDpToPixel(1F, context)
    /**
     * Public so callers can set the stroke width, but it is only read inside initialize, so a
     * change shows after the next initialize call.
     */
    var thickness = Ui_Utils.convertDpToPixel(2F, context)
    private var cardCornerRadius = resources.getDimension(R.dimen.card_corner_radius)

    /**
     * Offsets pair index for index with colors, so both arrays must keep the same length: the
     * first color fills 0 to 0.6 of the width, then blends into the third by 0.85 and the fourth
     * at the right edge.
     */
    private var positions = floatArrayOf(0.0f, 0.6f, 0.85f, 1.0f)
    private var colors = intArrayOf(Color.parseColor("#5395F6"), Color.parseColor("#5395F6"), Color.parseColor("#8E66FB"), Color.parseColor("#CC35D9"))

    fun initialize(hasShader: Boolean) {
        if (hasShader) {
            // The gradient spans the width at call time, so calling before layout gives a gradient
            // that does not cover the view.
            shader = LinearGradient(0F, 0F, width.toFloat(), 0F, colors, positions, Shader.TileMode.CLAMP)
            paint.shader = shader
        } else {
            paint.color = ContextCompat.getColor(context, R.color.black_300)
        }

        paint.style = Paint.Style.STROKE
        paint.strokeWidth = thickness

        // The stroke is centered on the path, so insetting by half of it keeps the line inside the
        // view. With width 200px and thickness 4px, left is 2 and right is 198. The top uses
        // viewPadding instead.
        outerRect = RectF(thickness / 2F, viewPadding, width - (thickness / 2F), height - (thickness / 2F))
        requestLayout()
    }


    override fun onDraw(canvas: Canvas) {
        outerRect?.let { canvas.drawRoundRect(it, cardCornerRadius, cardCornerRadius, paint) }
    }
}
