/*
 * LinearLayoutManager whose smooth scrolls run at a fixed speed per pixel and stop with the target
 * item aligned to the list's start. smoothScrollToPosition starts its own LinearSmoothScroller
 * after the superclass's call, and that replaces whatever scroller was running. Predictive item
 * animations are turned off.
 */
package de.gallenor.veed.ui.helper

import android.content.Context
import android.graphics.PointF
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class SmoothScrollLinearLayoutManager(val context: Context?) : LinearLayoutManager(context) {

    /**
     * Milliseconds per inch. Dividing by densityDpi gives milliseconds per pixel: at 480 dpi that
     * is 0.0625, so 1000 pixels take about 63 ms.
     */
    private val MILLISECONDS_PER_INCH = 30f

    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView?,
        state: RecyclerView.State?,
        position: Int
    ) {
        super.smoothScrollToPosition(recyclerView, state, position)
        val smoothScroller: LinearSmoothScroller = object : LinearSmoothScroller(context) {
            override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                // Points toward the target position, as computed by the layout manager.
                return this@SmoothScrollLinearLayoutManager.computeScrollVectorForPosition(targetPosition)
            }

            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi
            }

            // Aligns the target's top with the list's top edge in both scroll directions.
            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_START
            }
        }

        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }
}
