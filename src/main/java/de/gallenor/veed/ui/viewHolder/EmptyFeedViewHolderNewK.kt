/*
 * Shows an empty-feed placeholder as a list item. The holder spans the full width in a staggered
 * grid and hosts whatever BaseEmptyAdapterView the adapter passes to instantiateView.
 */
package de.gallenor.veed.ui.viewHolder

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import de.gallenor.veed.databinding.ViewholderEmptyFeedNewBinding
import de.gallenor.veed.ui.view.empty_feed.BaseEmptyAdapterView

class EmptyFeedViewHolderNewK(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding: ViewholderEmptyFeedNewBinding = ViewholderEmptyFeedNewBinding.bind(itemView)

    init {
        val lp = itemView.layoutParams
        // The check is false for null params or other layout managers, which leaves the item
        // unchanged; in a staggered grid, full span stretches it across all columns.
        if (lp is StaggeredGridLayoutManager.LayoutParams) {
            lp.setFullSpan(true)
        }
    }

    fun instantiateView(baseEmptyAdapterView: BaseEmptyAdapterView?) {
        // A null view leaves the container's current content in place. Otherwise the old child is
        // removed first, so the container holds exactly one view, filling it in both directions.
        if (baseEmptyAdapterView == null) return
        binding.rootContainer.removeAllViews()
        binding.rootContainer.addView(baseEmptyAdapterView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun setContent(position: Int) {
    }
}
