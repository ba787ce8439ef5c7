/*
 * A LinearLayoutManager whose smooth scrolls run far faster than usual and whose horizontal
 * scrolling can be switched off. smoothScrollToPosition builds a new LinearSmoothScroller for each
 * call, with a very small time per pixel, and starts it toward the target position. The flag set
 * through setScrollEnabled gates only canScrollHorizontally, so vertical scrolling is never
 * blocked by it.
 */
package de.gallenor.veed.ui.helper;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SpeedyLinearLayoutManager extends LinearLayoutManager {

    /**
     * Milliseconds a scroll takes per inch of travel; calculateSpeedPerPixel divides it by the
     * screen density, e.g. 1 / 480 dpi is about 0.002 ms per pixel.
     */
    private static final float MILLISECONDS_PER_INCH = 1f;
    private boolean isScrollEnabled = true;

    public SpeedyLinearLayoutManager(Context context) {
        super(context);
    }

    public SpeedyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public SpeedyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A fresh scroller per call, so a new smooth scroll replaces any one still running rather
        // than reusing its state.
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return super.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Yields time per pixel, so on a 480 dpi screen a 4800 pixel jump takes about 10
                // ms.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };

        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollHorizontally() {
        // Both conditions must hold: with the flag off, horizontal drags and scrolls are refused;
        // with a vertical orientation, super already returns false.
        return this.isScrollEnabled && super.canScrollHorizontally();
    }

    public boolean isScrollEnabled(){
        return this.isScrollEnabled;
    }
}
