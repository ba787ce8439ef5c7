/*
 * Answers the edge checks for a RecyclerView. Each query first reads the layout manager's
 * orientation, then asks canScrollHorizontally or canScrollVertically with -1 for the start and 1
 * for the end.
 */
package de.gallenor.veed.ui.view.refresh_decoration.adapters

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/** A RecyclerView, in the direction its layout manager scrolls. */
class RecyclerViewRefreshDecorAdapter(private val recyclerView: RecyclerView) : IRefreshDecoratorAdapter {

    /**
     * The orientation is read again on every query, so swapping the layout manager is picked up.
     * GridLayoutManager falls under LinearLayoutManager here. Any other layout manager is treated
     * as vertical.
     */
    private val horizontal: Boolean
        get() = when (val lm = recyclerView.layoutManager) {
            is LinearLayoutManager -> lm.orientation == RecyclerView.HORIZONTAL
            is StaggeredGridLayoutManager -> lm.orientation == RecyclerView.HORIZONTAL
            else -> false
        }

    override val view: View
        get() = recyclerView

    override val isInAbsoluteStart: Boolean
        get() = if (horizontal) !recyclerView.canScrollHorizontally(-1) else !recyclerView.canScrollVertically(-1)

    override val isInAbsoluteEnd: Boolean
        get() = if (horizontal) !recyclerView.canScrollHorizontally(1) else !recyclerView.canScrollVertically(1)
}
