package de.gallenor.veed.ui.view.view_extensions

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.core.widget.NestedScrollView

/**
 * Nested Scroll View that reports changes of its nested scroll state to a listener.
 */
class ScrollStateNestedScrollViewK @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
): NestedScrollView(
    context, attrs
) {
    // 0 = idle, 1 = scrolling
    private var scrollState: Int = 0
    /**
     * With no listener set, state changes are neither reported nor recorded.
     */
    private var scrollListener: NestedScrollViewScrollStateListener? = null

    interface NestedScrollViewScrollStateListener {
        fun onNestedScrollViewStateChanged(scrollState: Int)
    }

    var disableBottomFadingEdge: Boolean = false

    fun setScrollListener(scrollListener: NestedScrollViewScrollStateListener?) {
        this.scrollListener = scrollListener
    }

    /**
     * Every stop path reports idle (0) and every start path reports scrolling (1), whichever
     * nested-scroll API was used.
     */
    override fun stopNestedScroll() {
        super.stopNestedScroll()

        dispatchScrollState(0)
    }

    override fun onStopNestedScroll(child: View, type: Int) {
        super.onStopNestedScroll(child, type)
        dispatchScrollState(0)
    }

    override fun onStopNestedScroll(target: View) {
        super.onStopNestedScroll(target)
        dispatchScrollState(0)
    }

    /**
     * Scrolling is reported before super decides, so it is sent even if the nested scroll is
     * declined.
     */
    override fun onStartNestedScroll(child: View, target: View, axes: Int): Boolean {
        dispatchScrollState(1)
        return super.onStartNestedScroll(child, target, axes)
    }

    override fun startNestedScroll(axes: Int): Boolean {
        val returnValue = super.startNestedScroll(axes)
        dispatchScrollState(1)
        return returnValue
    }

    override fun startNestedScroll(axes: Int, type: Int): Boolean {
        dispatchScrollState(1)
        return super.startNestedScroll(axes, type)
    }

    /**
     * Only real transitions are reported, so repeated start or stop calls give one callback;
     * scrollState is updated only while a listener is set.
     */
    private fun dispatchScrollState(newScrollState: Int) {
        if (scrollListener != null && scrollState != newScrollState) {
            scrollListener!!.onNestedScrollViewStateChanged(newScrollState)
            scrollState = newScrollState
        }
    }

    /**
     * Returning 0 hides the bottom fade only; other edges are unchanged.
     */
    override fun getBottomFadingEdgeStrength(): Float {
        if (disableBottomFadingEdge) {
            return 0f
        }
        return super.getBottomFadingEdgeStrength()
    }

    /**
     * Smooth scroll to the view (sum up the top offsets of each parent
     * layout before reaching the NestedScrollView).
     */
    fun scrollTo(view: View?) {
        if (view == null)
            return

        // The view must be a descendant of this one, because the loop climbs parents until it
        // reaches this. Example: top 40 inside a child at top 100 gives 140.
        var currentView: View = view
        var top = 0
        while (currentView != this) {
            top += currentView.top
            currentView = currentView.parent as View
        }

        smoothScrollTo(0, top)
    }

    /**
     * Smooth scroll to the view (sum up the top offsets of each parent
     * layout, each reduced by the given offset, before reaching the NestedScrollView).
     */
    fun scrollTo(view: View?, offset: Int) {
        if (view == null)
            return

        var currentView: View = view
        var top = 0
        while (currentView != this) {
            // The offset is subtracted at every level, not once: tops 40 and 100 with offset 10
            // give 30 + 90 = 120.
            top += (currentView.top - offset)
            currentView = currentView.parent as View
        }

        smoothScrollTo(0, top)
    }
}
