/*
 * Lists KeEarnings items in viewholder_ke_earning_item rows, built on StateAdapterK. setData
 * copies the given items into the adapter's own list and rebinds all rows. getData hands that same
 * list instance to callers.
 */
package de.gallenor.veed.community_retention.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.community_retention.R
import de.gallenor.veed.community_retention.ui.viewHolder.KeEarningItemViewHolder
import de.gallenor.veed.entities.ke.KeEarnings
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK

class KeEarningsRecyclerViewAdapter : StateAdapterK() {
    private var earningItems: ArrayList<KeEarnings.KeEarningItem> = ArrayList()

    init {
        setHasStableIds(false)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeEarningItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.viewholder_ke_earning_item, parent, false)
        return KeEarningItemViewHolder(view)
    }

    /**
     * The cast holds because onCreateViewHolder creates only KeEarningItemViewHolder instances,
     * whatever the viewType.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as KeEarningItemViewHolder).setContent(earningItems[position])
    }

    override fun getItemCount(): Int {
        return earningItems.size
    }

    fun setData(earningItems: List<KeEarnings.KeEarningItem>) {
        this.earningItems.clear()
        this.earningItems.addAll(earningItems)
        notifyDataSetChanged()
    }

    /**
     * Returns the internal list itself, not a copy, so changes made through it are not followed by
     * any notify call.
     */
    override fun getData(): ArrayList<*>? {
        return earningItems
    }
}
