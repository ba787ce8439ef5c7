/*
 * Keeps the system gesture exclusion rectangles of this layout current on Android 10 and later, so
 * system edge swipes are not triggered over chosen areas. The rectangles live in the shared list
 * field and are pushed to the view whenever onLayout or onDraw runs. Inside VideoPlayerActivity
 * the list is rebuilt from the view's window position on every push, replacing anything set
 * earlier. Elsewhere it holds whatever the updateExcludedArea overloads or clearExcludeArea last
 * stored, and those methods request layout and redraw so the new list gets applied.
 */
package de.gallenor.veed.ui.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import de.gallenor.veed.ui.activity.VideoPlayerActivity
import de.gallenor.veed.ui.helper.Ui_Utils

class FrameLayoutExcludedGestures @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Rectangles handed to systemGestureExclusionRects; each setter replaces the whole contents.
     */
    private var list: MutableList<Rect> = ArrayList<Rect>()
    private var excludedPoints: MutableList<Point> = ArrayList<Point>()
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Pushes the rectangles before the children are laid out. clearExcludeArea depends on this
        // path because it only requests layout.
        updateExcludedSystemUIArea()
        super.onLayout(changed, left, top, right, bottom)
    }

    override fun onDraw(canvas: Canvas) {
        updateExcludedSystemUIArea()
        super.onDraw(canvas)
    }

    private fun updateExcludedSystemUIArea() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // A theme wrapper is unwrapped to its Activity; any other context that is not an
            // Activity makes the cast throw.
            val context = if (context is ContextThemeWrapper) unwrap(
                context
            ) else context as Activity
            // In the video player the list is recomputed on every push, so rectangles stored by
            // updateExcludedArea are overwritten there.
            if (context is VideoPlayerActivity) {
                list.clear()
                list = setExcludedAreaBasedOnContext()
            }
            systemGestureExclusionRects = list
        }
    }

    /**
     * Builds four 40 dp by 100 dp rectangles: two ending at windowY and two starting at height -
     * windowY, with one pair at windowX and one pair ending at width - windowX. At density 2.0,
     * with window offset (0, 0) and a 1080 by 2000 view, this gives (0,-200,80,0),
     * (0,2000,80,2200), (1000,-200,1080,0) and (1000,2000,1080,2200).
     */
    private fun setExcludedAreaBasedOnContext(): ArrayList<Rect> {
        val array = IntArray(2)
        getLocationInWindow(array)
        val windowX = array[0]
        val windowY = array[1]
        val width = width
        val height = height
        val list: ArrayList<Rect> = ArrayList<Rect>()
        val rectWidth =
            Ui_Utils.convertDpToPixel(40.0f, context)
        val rectHeight =
            Ui_Utils.convertDpToPixel(100.0f, context)
        list.add(Rect(windowX, (windowY - rectHeight).toInt(), (windowX + rectWidth).toInt(), windowY))
        val lowerRectTop = height - windowY
        list.add(Rect(windowX, lowerRectTop, (windowX + rectWidth).toInt(), (lowerRectTop + rectHeight).toInt()))
        val rightRectRight = width - windowX
        list.add(Rect((rightRectRight - rectWidth).toInt(), (windowY - rectHeight).toInt(), rightRectRight, windowY))
        val rightRectLeft = rightRectRight - rectWidth
        list.add(Rect(rightRectLeft.toInt(), lowerRectTop, width - windowX, (lowerRectTop + rectHeight).toInt()))
        return list
    }

    /**
     * Adds 40 dp wide bands, each 80 dp tall and centred on the rectangle's top and bottom edges,
     * on each side the rectangle comes within 50 dp of. A rectangle near neither side leaves an
     * empty list, which removes all exclusions. At density 2.0 in a 1080 px view, left 60, top 300
     * and size 500 by 400 give left 0, right 500 and bottom 700, so only (0,220,80,380) and
     * (0,620,80,780) are added.
     */
    fun updateExcludedArea(rectF: RectF) {
        var left = rectF.left.toInt()
        val pixel40: Int =
            Ui_Utils.convertDpToPixel(40.0f, context).toInt()
        // Snapping happens before right is derived, so the right edge also moves left by the
        // removed offset.
        if (left <= pixel40) {
            left = 0
        }
        val top = rectF.top.toInt()
        val right = rectF.width().toInt() + left
        val bottom = rectF.height().toInt() + top
        val width: Int = getWidth()
        val list: ArrayList<Rect> = ArrayList<Rect>()
        val bandWidth: Int =
            Ui_Utils.convertDpToPixel(40.0f, context).toInt()
        val edgeMargin: Int =
            Ui_Utils.convertDpToPixel(50.0f, context).toInt()
        if (left < edgeMargin) {
            list.add(
                Rect(
                    0,
                    (top - Ui_Utils.convertDpToPixel(40.0f, context)).toInt(),
                    bandWidth,
                    (top + Ui_Utils.convertDpToPixel(40.0f, context)).toInt()
                )
            )
            list.add(
                Rect(
                    0,
                    (bottom - Ui_Utils.convertDpToPixel(40.0f, context)).toInt(),
                    bandWidth,
                    (bottom + Ui_Utils.convertDpToPixel(40.0f, context)).toInt()
                )
            )
        }
        if (right > width - edgeMargin) {
            val rightBandLeft: Int = width - bandWidth
            list.add(
                Rect(
                    rightBandLeft,
                    (top - Ui_Utils.convertDpToPixel(40.0f, context)).toInt(),
                    width,
                    (top + Ui_Utils.convertDpToPixel(40.0f, context)).toInt()
                )
            )
            list.add(
                Rect(
                    rightBandLeft,
                    (bottom - Ui_Utils.convertDpToPixel(40.0f, context)).toInt(),
                    width,
                    (bottom + Ui_Utils.convertDpToPixel(40.0f, context)).toInt()
                )
            )
        }
        this.list.clear()
        this.list.addAll(list)
        // Layout and redraw are requested because those callbacks are where the new list reaches
        // the system.
        invalidate()
        requestLayout()
    }

    /**
     * Gives each point a 40 dp wide, 80 dp tall rectangle starting at its x and centred on its y.
     * Points within 50 dp of the left move to x = 0, and points within 80 dp of the right move to
     * width - 40 dp, so their rectangle ends at the edge. At density 2.0 and width 1080, the point
     * (1010, 500) becomes x 1000 and Rect(1000,420,1080,580).
     */
    fun updateExcludedArea(quadPoints: List<Point>) {
        val pixel: Int =
            Ui_Utils.convertDpToPixel(40.0f, context).toInt()
        val edgeMargin: Int =
            Ui_Utils.convertDpToPixel(50.0f, context).toInt()
        val rects: ArrayList<Rect> = ArrayList<Rect>()
        for (point in quadPoints) {
            if (point.x < edgeMargin) {
                // The caller's Point objects are changed in place, and excludedPoints keeps those
                // same adjusted objects.
                point.x = 0
            }
            if (point.x >= width - pixel * 2) {
                point.x = width - pixel
            }
            val x = point.x
            val y = point.y
            rects.add(Rect(x, y - pixel, x + pixel, y + pixel))
        }
        this.list.clear()
        this.list.addAll(rects)
        excludedPoints.clear()
        excludedPoints.addAll(quadPoints)
        invalidate()
        requestLayout()
    }

    fun clearExcludeArea() {
        list.clear()
        requestLayout()
    }

    private fun unwrap(context2: Context): Activity {
        var context = context2
        // Walks base contexts until an Activity appears; the final cast throws if the chain ends
        // without one.
        while (context !is Activity && context is ContextWrapper) {
            context = context.baseContext
        }
        return context as Activity
    }

    init {
        // A FrameLayout skips onDraw by default; this re-enables it so the draw pass also
        // refreshes the exclusion list.
        setWillNotDraw(false)
    }
}
