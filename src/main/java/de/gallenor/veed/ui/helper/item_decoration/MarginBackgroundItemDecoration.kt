package de.gallenor.veed.ui.helper.item_decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * The margins of [MarginItemDecoration], with the margin area around each item filled in the
 * colour given to [setPaint] (nothing is drawn until it is set).
 */
class MarginBackgroundItemDecoration(spacingX: Int, spacingY: Int, doubleFirst: Boolean) :
    MarginItemDecoration(spacingX, spacingY, doubleFirst) {

    private val paint = Paint().apply { style = Paint.Style.FILL }

    private var paintSet = false

    private val bounds = Rect()

    fun setPaint(context: Context, @ColorRes colorRes: Int) {
        paint.color = ContextCompat.getColor(context, colorRes)
        paintSet = true
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (!paintSet) return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // The decorated bounds include the offsets, i.e. the item plus its margins.
            parent.getDecoratedBoundsWithMargins(child, bounds)
            c.drawRect(bounds, paint)
        }
    }
}
