package de.gallenor.veed.ui.helper.item_decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing for grid lists: every item gets [spacing] on each side, and the items of the first row
 * get [marginTop] above them instead.
 */
class GridMarginItemDecoration(private val spacing: Int, private val marginTop: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1

        outRect.left = spacing
        outRect.right = spacing
        outRect.bottom = spacing
        outRect.top = if (position in 0 until spanCount) marginTop else spacing
    }
}
