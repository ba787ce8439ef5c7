/*
 * Lists earning entries, one row per KeEarningItem, each inflated from a single layout. setData
 * copies in a new set of entries and redraws the whole list.
 */
package de.gallenor.veed.ui.adapter.c_main.ke

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.entities.ke.KeEarnings
import de.gallenor.veed.ui.viewHolder.ke.KeEarningItemViewHolderK

import java.util.ArrayList

class KeEarningsRecyclerViewAdapterK constructor() : RecyclerView.Adapter<KeEarningItemViewHolderK>() {
    private var earningItems = ArrayList<KeEarnings.KeEarningItem>()

    init {
        // Rows carry no stable identity, so a full refresh rebinds every visible row.
        setHasStableIds(false)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeEarningItemViewHolderK {
        val layoutInflater = LayoutInflater.from(parent.context)
        val listItem = layoutInflater.inflate(R.layout.viewholder_ke_earning_item, parent, false)
        return KeEarningItemViewHolderK(listItem)
    }

    override fun onBindViewHolder(holder: KeEarningItemViewHolderK, position: Int) {
        val item = earningItems[position]
        holder.setContent(item)
    }

    override fun getItemCount(): Int {
        return earningItems.size
    }

    /**
     * Clearing before adding means the list holds exactly the new entries, with no leftovers. An
     * empty input leaves zero rows. The caller's list is copied, not kept.
     */
    fun setData(earningItems: List<KeEarnings.KeEarningItem>) {
        this.earningItems.clear()
        this.earningItems.addAll(earningItems)
        notifyDataSetChanged()
    }
}
