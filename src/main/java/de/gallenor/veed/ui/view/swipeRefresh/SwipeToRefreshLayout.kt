/*
 * Watches vertical drags before the content sees them. onInterceptTouchEvent records the down
 * position and claims the gesture once the finger passes the touch slop toward an edge the content
 * cannot scroll past. onTouchEvent then grows the spinner's arc with the pull, and on release
 * either starts refreshing or hides the spinner. The spinner is an ImageView child that is moved
 * to the top or bottom edge by gravity. Direction, app bar state and offset are fields the caller
 * keeps current; they are read while deciding whether to claim a drag.
 */
package de.gallenor.veed.ui.view.swipeRefresh

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.ScrollingView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import kotlin.math.abs
import kotlin.math.min

/**
 * Pull to refresh in one direction at a time: with [RefreshDirection.TOP] the content is pulled
 * down at its top, with [RefreshDirection.BOTTOM] pulled up at its end. A pull longer than 64dp
 * starts the refresh: the spinner shows on that edge and the listener hears the direction; the
 * caller ends it with isRefreshing = false. With an app bar ([setHasAppBar]) a top pull only
 * counts while the bar is fully expanded ([updateVerticalOffset] 0).
 */
class SwipeToRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * BOTH allows pulls at either edge, because each pull check rejects only the opposite single
     * direction.
     */
    enum class RefreshDirection { TOP, BOTTOM, BOTH }

    fun interface OnRefreshListener {
        fun onRefresh(direction: RefreshDirection)
    }

    private var listener: OnRefreshListener? = null
    private var direction = RefreshDirection.TOP
    private var hasAppBar = false
    private var verticalOffset = 0

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Pull distance in pixels that starts a refresh; at density 2 it is 128 px.
     */
    private val triggerDistance = 64 * resources.displayMetrics.density
    private var downY = 0f
    private var dragging = false
    /**
     * Edge of the current or last drag. isRefreshing = true shows the spinner there, so a refresh
     * started from code uses the last drag's edge, which is TOP before any drag.
     */
    private var dragDirection = RefreshDirection.TOP

    private val progress = CircularProgressDrawable(context).apply { setStyle(CircularProgressDrawable.DEFAULT) }
    private val indicator = ImageView(context).apply {
        setImageDrawable(progress)
        visibility = View.GONE
        elevation = 6 * resources.displayMetrics.density
    }

    var isRefreshing: Boolean = false
        set(value) {
            field = value
            if (value) {
                showIndicator(dragDirection)
                progress.start()
            } else {
                progress.stop()
                indicator.visibility = View.GONE
            }
        }

    init {
        val size = (40 * resources.displayMetrics.density).toInt()
        // The indicator is added before any children inflated from XML. scrollTarget recognises it
        // by identity and skips it.
        addView(indicator, LayoutParams(size, size, Gravity.CENTER_HORIZONTAL or Gravity.TOP))
    }

    fun setOnRefreshListener(listener: OnRefreshListener?) {
        this.listener = listener
    }

    fun setDirection(direction: RefreshDirection) {
        this.direction = direction
    }

    fun setHasAppBar(hasAppBar: Boolean) {
        this.hasAppBar = hasAppBar
    }

    fun updateVerticalOffset(verticalOffset: Int) {
        this.verticalOffset = verticalOffset
    }

    fun setColorSchemeResources(@ColorRes vararg colorResIds: Int) {
        progress.setColorSchemeColors(*colorResIds.map { ContextCompat.getColor(context, it) }.toIntArray())
    }

    fun setProgressBackgroundColor(@ColorRes colorRes: Int) {
        progress.backgroundColor = ContextCompat.getColor(context, colorRes)
    }

    /**
     * Returning true sends this and the later events of the gesture to onTouchEvent and cancels
     * them for the content. While refreshing, the content keeps every touch.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!isEnabled || isRefreshing) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // DOWN resets dragging, so each gesture starts unclaimed.
                downY = ev.y
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = ev.y - downY
                // A downward move past the slop claims a top pull, and an upward one claims a
                // bottom pull. Smaller moves leave the decision to later MOVE events.
                if (dy > touchSlop && allowsTopPull()) {
                    dragging = true
                    dragDirection = RefreshDirection.TOP
                } else if (dy < -touchSlop && allowsBottomPull()) {
                    dragging = true
                    dragDirection = RefreshDirection.BOTTOM
                }
            }
        }
        return dragging
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!dragging) return super.onTouchEvent(ev)
        // dy is positive when the finger moves away from the pulled edge: down for TOP, up for
        // BOTTOM.
        val dy = if (dragDirection == RefreshDirection.BOTTOM) downY - ev.y else ev.y - downY
        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                showIndicator(dragDirection)
                // The arc grows linearly up to 0.8 at triggerDistance. With a triggerDistance of
                // 128 px, a 64 px pull gives 0.4, and anything from 128 px on stays at 0.8.
                progress.setStartEndTrim(0f, min(0.8f, abs(dy) / triggerDistance * 0.8f))
                progress.arrowEnabled = true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                progress.arrowEnabled = false
                // Only a release at or past triggerDistance refreshes; a cancel or a short release
                // hides the spinner. isRefreshing is set before the listener call, so the spinner
                // is already running when the listener hears of it.
                if (ev.actionMasked == MotionEvent.ACTION_UP && dy >= triggerDistance) {
                    isRefreshing = true
                    listener?.onRefresh(dragDirection)
                } else {
                    indicator.visibility = View.GONE
                }
            }
        }
        // Every event is consumed while dragging, so none falls through to super.
        return true
    }

    private fun allowsTopPull(): Boolean {
        if (direction == RefreshDirection.BOTTOM) return false
        // AppBarLayout reports offset 0 only when fully expanded. Any other offset leaves the
        // downward pull to the content and the app bar.
        if (hasAppBar && verticalOffset != 0) return false
        // With no content a pull is allowed, since the missing view counts as not scrollable.
        return !(scrollTarget()?.canScrollVertically(-1) ?: false)
    }

    private fun allowsBottomPull(): Boolean {
        if (direction == RefreshDirection.TOP) return false
        return !(scrollTarget()?.canScrollVertically(1) ?: false)
    }

    /** The scrolling view inside the content (e.g. a RecyclerView in a wrapper), else the content. */
    private fun scrollTarget(): View? {
        // Only the first child other than the indicator is examined; the loop returns on it.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child === indicator) continue
            return findScrollingView(child) ?: child
        }
        return null
    }

    private fun findScrollingView(view: View): View? {
        // The search is depth-first, so the first ScrollingView in child order wins, for example a
        // RecyclerView or NestedScrollView. With none found, scrollTarget tests the child itself.
        if (view is ScrollingView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findScrollingView(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }

    private fun showIndicator(edge: RefreshDirection) {
        val params = indicator.layoutParams as LayoutParams
        val gravity = Gravity.CENTER_HORIZONTAL or if (edge == RefreshDirection.BOTTOM) Gravity.BOTTOM else Gravity.TOP
        // Assigning layoutParams requests a layout, so this happens only when the edge changes,
        // not on every MOVE.
        if (params.gravity != gravity) {
            params.gravity = gravity
            indicator.layoutParams = params
        }
        indicator.visibility = View.VISIBLE
        // bringToFront keeps the spinner above content children, which would otherwise draw after
        // it and cover it.
        indicator.bringToFront()
    }
}
