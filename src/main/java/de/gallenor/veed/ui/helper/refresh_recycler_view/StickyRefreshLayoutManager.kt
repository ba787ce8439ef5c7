/*
 * Keeps a StickyHeaderPositioner only while attached to a window. onAttachedToWindow creates it
 * and hands it the listener, elevation and colour held in this class's fields, so setters called
 * before attaching still take effect. onDetachedFromWindow removes the pinned copy and drops the
 * positioner. After each real layout pass the header indexes are re-read from the handler's data
 * before the pin is placed; after a scroll that moved the list, only the pin is re-placed. Without
 * a positioner or handler data, updates do nothing.
 */
package de.gallenor.veed.ui.helper.refresh_recycler_view

import android.content.Context

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.ui.helper.stickylayoutmanager.StickyHeaderHandler
import de.gallenor.veed.ui.helper.stickylayoutmanager.StickyHeaderListener
import de.gallenor.veed.ui.helper.stickylayoutmanager.StickyHeaderPositioner
import de.gallenor.veed.ui.view.view_extensions.RefreshRecyclerView

/**
 * A [RefreshLayoutManager] whose section headers (the handler's items that implement StickyHeader)
 * stay pinned to the top of the list while their section scrolls by.
 */
class StickyRefreshLayoutManager(
    private val context: Context,
    spanCount: Int,
    recyclerView: RefreshRecyclerView?,
    private val headerHandler: StickyHeaderHandler?,
    reverse: Boolean
) : RefreshLayoutManager(context, spanCount, recyclerView) {

    private var positioner: StickyHeaderPositioner? = null
    private var listener: StickyHeaderListener? = null
    private var elevateHeaders = false
    /**
     * Resolved colour, null until setStickyHeaderConfig; while it is null the positioner leaves
     * the header's own background alone.
     */
    private var headerBackgroundColor: Int? = null

    init {
        reverseLayout = reverse
    }

    /**
     * Kept in the field for a positioner created later, and passed to the current one if there is
     * one.
     */
    fun setStickyHeaderListener(listener: StickyHeaderListener?) {
        this.listener = listener
        positioner?.setListener(listener)
    }

    /** Gives the pinned header a shadow. */
    fun elevateHeaders(elevateHeaders: Boolean) {
        this.elevateHeaders = elevateHeaders
        positioner?.setElevateHeaders(elevateHeaders)
    }

    /**
     * Paints the pinned header in the given colour so the items scrolling beneath do not show
     * through; [elevate] sets its shadow as [elevateHeaders] does.
     */
    fun setStickyHeaderConfig(@ColorRes backgroundColorRes: Int, elevate: Boolean) {
        headerBackgroundColor = ContextCompat.getColor(context, backgroundColorRes)
        positioner?.setBackgroundColor(headerBackgroundColor)
        elevateHeaders(elevate)
    }

    override fun onAttachedToWindow(view: RecyclerView?) {
        super.onAttachedToWindow(view)
        if (view == null) return
        positioner = StickyHeaderPositioner(view).apply {
            setListener(listener)
            setElevateHeaders(elevateHeaders)
            setBackgroundColor(headerBackgroundColor)
        }
    }

    override fun onDetachedFromWindow(view: RecyclerView?, recycler: RecyclerView.Recycler?) {
        super.onDetachedFromWindow(view, recycler)
        // Removes the pinned copy from the list's parent so it does not stay on screen once the
        // list has left the window.
        positioner?.detach()
        positioner = null
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        super.onLayoutChildren(recycler, state)
        // Skips the pre-layout pass of item animations; a null state counts as a final pass, which
        // reloads the header positions and places the pin.
        if (state?.isPreLayout != true) updateHeader(true)
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val scrolled = super.scrollVerticallyBy(dy, recycler, state)
        if (scrolled != 0) updateHeader(false)
        return scrolled
    }

    private fun updateHeader(reloadPositions: Boolean) {
        val positioner = positioner ?: return
        val data = headerHandler?.getAdapterData() ?: return
        if (reloadPositions) positioner.setHeaderPositions(data)
        // The smallest first-visible position over all spans.
        val firstPositions = findFirstVisibleItemPositions(null)
        // Spans with no visible item report NO_POSITION and are dropped, e.g. [7, 5, -1] gives 5.
        // If every span reports it, first stays NO_POSITION and the positioner removes the pinned
        // header.
        val first = firstPositions.filter { it != RecyclerView.NO_POSITION }.minOrNull() ?: RecyclerView.NO_POSITION
        positioner.update(first, this, data)
    }
}
