package de.gallenor.veed.ui.helper.item_decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a rounded outline ([cornerRadius], [strokeWidth] pixels wide) around each item, in the
 * colour given to [setPaint]. It adds no offsets of its own; [setSpacingX] keeps the outline that
 * far from the list's left and right edges.
 */
class RoundBackgroundItemDecoration(private val cornerRadius: Float, private val strokeWidth: Int) : RecyclerView.ItemDecoration() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        this.strokeWidth = this@RoundBackgroundItemDecoration.strokeWidth.toFloat()
    }

    private var spacingX = 0

    private val rect = RectF()

    fun setPaint(context: Context, @ColorRes colorRes: Int) {
        paint.color = ContextCompat.getColor(context, colorRes)
    }

    fun setSpacingX(spacingX: Int) {
        this.spacingX = spacingX
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val half = strokeWidth / 2f
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val left = maxOf(child.left.toFloat(), spacingX.toFloat())
            val right = minOf(child.right.toFloat(), (parent.width - spacingX).toFloat())
            rect.set(
                left + half + child.translationX,
                child.top + half + child.translationY,
                right - half + child.translationX,
                child.bottom - half + child.translationY
            )
            c.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        }
    }
}
