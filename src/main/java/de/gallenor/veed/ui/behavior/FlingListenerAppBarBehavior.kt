/*
 * Extends the app bar's coordinator behaviour to track a three-state scroll state from the nested
 * scroll callbacks. Starting a touch scroll sets SCROLL, a pre-fling sets FLING, and stopping
 * returns to IDLE unless a fling is still under way. Every change passes through changeState,
 * which tells the one registered listener only when the state really differs.
 */
package de.gallenor.veed.ui.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

import com.google.android.material.appbar.AppBarLayout

/**
 * An app bar behaviour that reports whether the bar is being scrolled, flung or at rest
 * ([scrollState], [ScrollStateChangedListener]).
 */
class FlingListenerAppBarBehavior @JvmOverloads constructor(context: Context? = null, attrs: AttributeSet? = null) :
    AppBarLayout.Behavior(context, attrs) {

    enum class State { IDLE, SCROLL, FLING }

    interface ScrollStateChangedListener {
        fun onScrollStateChanged(state: State?)
    }

    var scrollState: State = State.IDLE
        /**
         * Only the nested scroll callbacks change it, through changeState.
         */
        private set

    private var listener: ScrollStateChangedListener? = null

    fun setScrollStateChangedListener(listener: ScrollStateChangedListener?) {
        this.listener = listener
    }

    private fun changeState(state: State) {
        // Repeated calls with the same state, e.g. several pre-flings, notify once.
        if (scrollState != state) {
            scrollState = state
            listener?.onScrollStateChanged(state)
        }
    }

    override fun onStartNestedScroll(
        parent: CoordinatorLayout, child: AppBarLayout, directTargetChild: View, target: View, nestedScrollAxes: Int, type: Int
    ): Boolean {
        val started = super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type)
        // Only touch scrolls that the base behaviour accepts count; a non-touch start leaves the
        // state as it is, so a running fling stays FLING.
        if (started && type == ViewCompat.TYPE_TOUCH) changeState(State.SCROLL)
        return started
    }

    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout, child: AppBarLayout, target: View, velocityX: Float, velocityY: Float
    ): Boolean {
        // Set on every pre-fling, before and whatever the base returns.
        changeState(State.FLING)
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY)
    }

    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, abl: AppBarLayout, target: View, type: Int) {
        // Trace: touch start gives SCROLL, pre-fling gives FLING, the touch stop keeps FLING, and
        // the later non-touch stop gives IDLE. A touch stop without a fling gives IDLE at once.
        super.onStopNestedScroll(coordinatorLayout, abl, target, type)
        // A touch scroll that ends in a fling goes on as a non-touch scroll; rest comes after it.
        if (type == ViewCompat.TYPE_NON_TOUCH || scrollState != State.FLING) {
            changeState(State.IDLE)
        }
    }
}
