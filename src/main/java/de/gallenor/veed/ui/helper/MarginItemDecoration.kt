/*
 * Item decoration that gives each RecyclerView item spacingX on the left and right and spacingY on
 * the top and bottom, with an optional different top for the first item. An item gets no offset
 * when its tag opts out or its view type was added through excludeViewType. View types come from
 * mainAdapter when set, otherwise from the RecyclerView's own adapter.
 */
package de.gallenor.veed.ui.helper

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class MarginItemDecoration : RecyclerView.ItemDecoration {
    private var spacingX = 0
    private var spacingY = 0
    private var spacingTop = 0

    // use spacingTop as top spacing for the first item
    private var topDifferent = false

    // one time decoration for the first item
    private var doubleFirst = false

    private var excludedViewTypes: MutableList<Int>

    private var mainAdapter : RecyclerView.Adapter<*>? = null

    constructor()
    {
        excludedViewTypes = mutableListOf()
    }

    constructor(spacingX: Int, spacingY: Int) {
        excludedViewTypes = mutableListOf()
        this.spacingX = spacingX
        this.spacingY = spacingY
    }

    constructor(spacingX: Int, spacingY: Int, doubleFirst: Boolean) {
        this.spacingX = spacingX
        this.spacingY = spacingY
        this.doubleFirst = doubleFirst
        excludedViewTypes = mutableListOf()
    }

    constructor(spacingX: Int, spacingY: Int, spacingTop: Int, topDifferent: Boolean) {
        excludedViewTypes = mutableListOf()
        this.spacingX = spacingX
        this.spacingY = spacingY
        this.spacingTop = spacingTop
        this.topDifferent = topDifferent
    }

    fun excludeViewType(viewType: Int) {
        excludedViewTypes.add(viewType)
    }

    fun setMainAdapter(mainAdapter: RecyclerView.Adapter<*>?) {
        this.mainAdapter = mainAdapter
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // With no mainAdapter set, parent.adapter must be non-null, because !! throws otherwise.
        val itemViewType = mainAdapter?.getItemViewType(position) ?: parent.adapter!!.getItemViewType(position)

        if (view.tag != null && view.tag == "exclude_margin_decoration") {
            return
        }

        if (excludedViewTypes.contains(itemViewType)) {
            return
        }

        // With doubleFirst and spacingY 8, position 0 gets a top of 16 and every other item 8;
        // with topDifferent it gets spacingTop instead.
        if (doubleFirst && position == 0)
            outRect.top = spacingY * 2
        else if (topDifferent && position == 0)
            outRect.top = spacingTop
        else
            outRect.top = spacingY

        outRect.right = spacingX
        outRect.left = spacingX
        outRect.bottom = spacingY
    }
}
