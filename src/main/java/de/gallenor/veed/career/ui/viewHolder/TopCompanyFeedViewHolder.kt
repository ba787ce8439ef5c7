/*
 * Hosts a horizontal nested list of top companies inside a feed item. Each bind builds a fresh
 * adapter and layout manager, adds the margin decoration once, and hands the company list to the
 * new adapter.
 */
package de.gallenor.veed.career.ui.viewHolder

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.career.databinding.ViewholderTopCompanyFeedBinding
import de.gallenor.veed.career.ui.adapter.TopCompanyRecyclerViewAdapter
import de.gallenor.veed.entities.company.TopCompanies
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.VisibilityAwareLinearLayoutManager
import de.gallenor.veed.ui.helper.item_decoration.MarginItemDecoration

class TopCompanyFeedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var binding: ViewholderTopCompanyFeedBinding

    init {
        binding = ViewholderTopCompanyFeedBinding.bind(itemView)
    }

    fun setContent(topCompanies: TopCompanies) {
        val topCompanyRecyclerViewAdapter = TopCompanyRecyclerViewAdapter()
        // A new layout manager and a new adapter replace the old ones on every bind, so nothing
        // from an earlier bind of a recycled holder is reused.
        val linearLayoutManager = VisibilityAwareLinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
        linearLayoutManager.forceScrollVertically = true
        binding.recyclerViewTopCompanies.layoutManager = linearLayoutManager
        // Item decorations survive rebinding, so the count check keeps margins from stacking. The
        // 4 dp margin is converted to pixels for the current screen density.
        if (binding.recyclerViewTopCompanies.itemDecorationCount == 0) {
            binding.recyclerViewTopCompanies.addItemDecoration(MarginItemDecoration(Ui_Utils.convertDpToPixel(4f, binding.root.context).toInt(), 0))
        }
        binding.recyclerViewTopCompanies.adapter = topCompanyRecyclerViewAdapter
        // companies must be non-null, or the !! throws.
        topCompanyRecyclerViewAdapter.setTopCompanies(topCompanies.companies!!)
    }
}
