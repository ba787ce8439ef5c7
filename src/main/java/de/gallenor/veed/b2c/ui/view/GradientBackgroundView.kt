/*
 * Draws a rounded outline card with an optional pill at its top-right, using either a horizontal
 * gradient or one flat colour. Sizes are converted from dp once at construction. initialize turns
 * the current width and height into the shader and rectangles, so it only gives a visible result
 * after the view has been measured. With a width or height of zero, those shapes collapse. onDraw
 * only paints what initialize has prepared, so nothing appears before that call.
 */
package de.gallenor.veed.b2c.ui.view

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
import kotlin.jvm.JvmOverloads

class GradientBackgroundView @JvmOverloads constructor (context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private val paint = Paint()
    private var outerRect: RectF? = null
    private var shader: LinearGradient? = null
    private val pillPaint = Paint()
    private var pillRect: RectF? = null

    private var viewPadding = 0f
    private var thickness = 0f
    private var pillWidth = 0f
    private var pillHeight = 0f
    private var pillRadius = 0f
    private var pillTop = 0f
    private var pillX = 0f
    private var cardCornerRadius = 0f
    private var cardCornerRadiusInner = 0f

    private var positions : FloatArray = floatArrayOf()
    private var colors : IntArray = intArrayOf()

    init {
        // Every size below is a dp value turned into pixels for this device, so the shapes look
        // the same at each screen density.
        viewPadding = Ui_Utils.convertDpToPixel(12.0f, context)
        thickness = Ui_Utils.convertDpToPixel(4.0f, context)
        pillWidth = Ui_Utils.convertDpToPixel(80.0f, context)
        pillHeight = Ui_Utils.convertDpToPixel(24.0f, context)
        pillRadius = Ui_Utils.convertDpToPixel(12.0f, context)
        pillTop = Ui_Utils.convertDpToPixel(1.0f, context)
        pillX = Ui_Utils.convertDpToPixel(24.0f, context)
        cardCornerRadius = Ui_Utils.convertDpToPixel(12.0f, context)
        cardCornerRadiusInner = Ui_Utils.convertDpToPixel(8.0f, context)

        // Each stop pairs with the colour at the same index. The first two colours are equal, so
        // the left 60% is solid before the colour blends through the last two.
        positions = floatArrayOf(0.00f, 0.60f, 0.85f, 1.00f)
        colors = intArrayOf(Color.parseColor("#5395F6"), Color.parseColor("#5395F6"), Color.parseColor("#8E66FB"), Color.parseColor("#CC35D9"))
        // A layout group without a background skips onDraw unless it is told that it draws.
        setWillNotDraw(false)
    }

    fun initialize(useGradient: Boolean, showPill: Boolean) {
        if(useGradient){
            // The gradient spans the view's width at call time, and CLAMP repeats the edge colours
            // beyond it. Both paints share it, so the pill takes the colour found at its x
            // position.
            shader = LinearGradient(
                0f, 0f, this.width.toFloat(), 0f,
                colors, positions,
                Shader.TileMode.CLAMP
            )
            paint.shader = shader
            pillPaint.shader = shader
        } else {
            paint.color = ContextCompat.getColor(context, R.color.slate_200)
            pillPaint.color = ContextCompat.getColor(context, R.color.slate_200)
        }

        // Only the outline paint is a stroke; pillPaint keeps its default fill style, so the pill
        // is solid.
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = thickness

        // Insetting by half the stroke keeps the full stroke inside the view. With 4dp thickness,
        // for example, left sits at 2dp. The top starts at viewPadding, which leaves room above
        // for the pill.
        outerRect = RectF(
            thickness / 2, viewPadding,
            width - thickness / 2, height - thickness / 2
        )

        if(showPill) {
            // At density 1 and width 400px, the pill spans x 296 to 376 and y 1 to 25. It crosses
            // the outline's top edge at y 12.
            pillRect = RectF(
                this.width - pillWidth - pillX,
                pillTop,
                this.width - pillX,
                pillHeight + pillTop
            )
        }

        this.requestLayout()
    }

    /**
     * The pill is drawn after the outline, so where the two overlap the pill covers the stroke.
     */
    override fun onDraw(canvas: Canvas) {
        outerRect?.let{
            canvas.drawRoundRect(it, cardCornerRadius, cardCornerRadius, paint)
        }
        pillRect?.let{
            canvas.drawRoundRect(it, pillRadius, pillRadius, pillPaint)
        }
    }
}
