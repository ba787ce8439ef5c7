/*
 * Staggered grid layout manager that reports each finished layout pass to an optional callback and
 * adds single-value helpers over the per-span position queries. First-item helpers take the
 * smallest valid position across spans, while last-item helpers read only the final span's slot. A
 * vertical scroll flag is stored, but here it is only read back through its accessor.
 */
package de.gallenor.veed.ui.helper.refresh_recycler_view

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.ui.view.view_extensions.NpaStaggeredGridLayoutManager
import de.gallenor.veed.ui.view.view_extensions.RefreshRecyclerView

open class RefreshLayoutManager : NpaStaggeredGridLayoutManager {

    private val recyclerView: RefreshRecyclerView?
    var mCallback: OnLayoutCompleteCallback? = null
    private var isVerticalScrollEnabled: Boolean

    /**
     * The second argument is handed to the superclass constructor; vertical scrolling starts
     * enabled.
     */
    constructor(context: Context, i: Int, recyclerView: RefreshRecyclerView?) : super(i) {
        this.recyclerView = recyclerView
        this.isVerticalScrollEnabled = true
    }

    fun isVerticalScrollEnabled(): Boolean {
        return isVerticalScrollEnabled
    }

    fun setVerticalScrollEnabled(verticalScrollEnabled: Boolean) {
        isVerticalScrollEnabled = verticalScrollEnabled
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)

        // Runs after super so the callback sees the finished layout, on every pass.
        mCallback?.let {
            if (mCallback != null) {
                mCallback?.onLayoutComplete()
            }
        }
    }

    /**
     * Returns the smallest entry across spans. With spanCount 2 and per-span positions [4, 5],
     * this returns 4. Spans with no matching item (RecyclerView.NO_POSITION, -1) are skipped, and
     * -1 is returned only when no span has one.
     */
    fun findFirstCompletelyVisibleItemPosition(): Int {
        val arr = IntArray(spanCount)
        findFirstCompletelyVisibleItemPositions(arr)
        return arr.filter { it != RecyclerView.NO_POSITION }.minOrNull() ?: RecyclerView.NO_POSITION
    }

    fun findFirstVisibleItemPosition(): Int {
        val arr = IntArray(spanCount)
        findFirstVisibleItemPositions(arr)
        // Same span reduction as above, counting partly visible items.
        return arr.filter { it != RecyclerView.NO_POSITION }.minOrNull() ?: RecyclerView.NO_POSITION
    }

    fun findLastCompletelyVisibleItemPosition(): Int {
        val arr = IntArray(spanCount)
        findLastCompletelyVisibleItemPositions(arr)
        // Takes the last span's entry as is; per-span positions [7, 6] give 6, not the largest.
        return arr.last()
    }

    fun findLastVisibleItemPosition(): Int {
        val arr = IntArray(spanCount)
        findLastVisibleItemPositions(arr)
        return arr.last()
    }

    interface OnLayoutCompleteCallback {
        fun onLayoutComplete()
    }
}
