/*
 * Lets the caller switch an AppBarLayout's scrolling on and off. The same flag gates three paths:
 * the drag callback for dragging the bar itself, accepting the content's nested scrolls, and the
 * bar's own touch handling. While the flag is false, each path refuses before the base behaviour
 * runs.
 */
package de.gallenor.veed.ui.view.behaviour

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.appbar.AppBarLayout

/**
 * An app bar behaviour whose scrolling can be switched off with [setShouldScroll]: while off, the
 * bar neither follows the content's nested scrolling nor can it be dragged.
 */
class BlockableAppBarLayoutBehavior @JvmOverloads constructor(context: Context? = null, attrs: AttributeSet? = null) :
    AppBarLayout.Behavior(context, attrs) {

    private var shouldScroll = true

    init {
        // The drag callback is read again on each drag, so a later setShouldScroll(false) also
        // stops dragging the bar by hand.
        setDragCallback(object : DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean = shouldScroll
        })
    }

    fun setShouldScroll(shouldScroll: Boolean) {
        this.shouldScroll = shouldScroll
    }

    override fun onStartNestedScroll(
        parent: CoordinatorLayout, child: AppBarLayout, directTargetChild: View, target: View, nestedScrollAxes: Int, type: Int
    ): Boolean {
        // This runs only when a nested scroll starts. Turning the flag off while a scroll is under
        // way does not stop that scroll; the next gesture is refused.
        return shouldScroll && super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type)
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: AppBarLayout, ev: MotionEvent): Boolean {
        return shouldScroll && super.onInterceptTouchEvent(parent, child, ev)
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: AppBarLayout, ev: MotionEvent): Boolean {
        return shouldScroll && super.onTouchEvent(parent, child, ev)
    }
}
