/*
 * Relays nested scrolling across two levels: as a CoordinatorLayout it receives scroll callbacks
 * from its children, and through childHelper it is itself a nested scrolling child of its own
 * parent. Each callback is paired with the matching call toward that parent, so start, pre-scroll,
 * scroll, stop and both fling steps reach it. On pre-scroll and both fling steps the parent is
 * asked before the layout's own behaviours; on scroll and stop the behaviours go first.
 */
package de.gallenor.veed.ui.view.view_extensions

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.NestedScrollingChild3
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat

/**
 * A CoordinatorLayout that can itself sit inside another scrolling parent (e.g. a feed pager in a
 * coordinator with a collapsing bar): nested scrolls of its children are offered to its own
 * behaviours first and then passed on to the parent, so both bars react.
 */
open class NestedCoordinatorLayoutK @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr), NestedScrollingChild3 {

    /**
     * Holds this layout's state as a child of its own parent, such as which parent accepted each
     * scroll type; the NestedScrollingChild3 methods below forward to it.
     */
    private val childHelper = NestedScrollingChildHelper(this)

    init {
        // The helper starts disabled, and while disabled startNestedScroll returns false and the
        // dispatch calls do nothing, so no scroll would reach the parent.
        isNestedScrollingEnabled = true
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        // Both results are stored before they are combined, so the behaviours are asked even when
        // the parent accepts; returning true if either accepted keeps the child's events coming
        // here.
        val parentAccepted = startNestedScroll(axes, type)
        val selfAccepted = super.onStartNestedScroll(child, target, axes, type)
        return parentAccepted || selfAccepted
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // Example: dy = 30, the parent takes 20, the behaviours get dy = 10 and take 10, so
        // consumed[1] is set to 30 and the child scrolls by 0.
        val parentConsumed = IntArray(2)
        dispatchNestedPreScroll(dx, dy, parentConsumed, null, type)
        val selfConsumed = IntArray(2)
        super.onNestedPreScroll(target, dx - parentConsumed[0], dy - parentConsumed[1], selfConsumed, type)
        consumed[0] = parentConsumed[0] + selfConsumed[0]
        consumed[1] = parentConsumed[1] + selfConsumed[1]
    }

    override fun onNestedScroll(
        target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int, consumed: IntArray
    ) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed)
        // The parent gets the distances the child reported and is handed the same consumed array
        // the behaviours were given.
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null, type, consumed)
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        super.onStopNestedScroll(target, type)
        // Closes the scroll of this type toward the parent that onStartNestedScroll opened.
        stopNestedScroll(type)
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        // Short-circuits: if the parent takes the fling first, the behaviours are not asked.
        return dispatchNestedPreFling(velocityX, velocityY) || super.onNestedPreFling(target, velocityX, velocityY)
    }

    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        val parentConsumed = dispatchNestedFling(velocityX, velocityY, consumed)
        // The behaviours are told the fling was consumed if the child or the parent took it, and
        // super runs before the final || so it is always called.
        return super.onNestedFling(target, velocityX, velocityY, consumed || parentConsumed) || parentConsumed
    }

    // NestedScrollingChild3, handed to the helper.

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        // The helper is created after the super constructor, which may call this first.
        @Suppress("SENSELESS_COMPARISON")
        if (childHelper != null) childHelper.isNestedScrollingEnabled = enabled
    }

    override fun isNestedScrollingEnabled(): Boolean = childHelper.isNestedScrollingEnabled

    override fun startNestedScroll(axes: Int): Boolean = childHelper.startNestedScroll(axes)

    override fun startNestedScroll(axes: Int, type: Int): Boolean = childHelper.startNestedScroll(axes, type)

    override fun stopNestedScroll() = childHelper.stopNestedScroll()

    override fun stopNestedScroll(type: Int) = childHelper.stopNestedScroll(type)

    override fun hasNestedScrollingParent(): Boolean = childHelper.hasNestedScrollingParent()

    override fun hasNestedScrollingParent(type: Int): Boolean = childHelper.hasNestedScrollingParent(type)

    override fun dispatchNestedScroll(
        dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?
    ): Boolean = childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow)

    override fun dispatchNestedScroll(
        dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?, type: Int
    ): Boolean = childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type)

    override fun dispatchNestedScroll(
        dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?, type: Int, consumed: IntArray
    ) = childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type, consumed)

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?): Boolean =
        childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?, type: Int): Boolean =
        childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type)

    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean =
        childHelper.dispatchNestedFling(velocityX, velocityY, consumed)

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean =
        childHelper.dispatchNestedPreFling(velocityX, velocityY)
}
