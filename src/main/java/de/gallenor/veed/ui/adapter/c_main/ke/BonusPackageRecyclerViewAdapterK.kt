/*
 * Lists bonus items, each drawn with the same availability flag. setData replaces the items and
 * the flag together, then redraws every row.
 */
package de.gallenor.veed.ui.adapter.c_main.ke

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.entities.ke.BonusItem
import de.gallenor.veed.ui.viewHolder.ke.BonusPackageItemViewHolderK

import java.util.ArrayList

class BonusPackageRecyclerViewAdapterK constructor() : RecyclerView.Adapter<BonusPackageItemViewHolderK>() {
    private var bonusItems = ArrayList<BonusItem>()
    /**
     * Applies to all rows at once. It stays false until setData is first called.
     */
    private var available = false

    init {
        // Without stable ids, notifyDataSetChanged rebinds every visible row and does not match
        // rows by identity.
        setHasStableIds(false)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BonusPackageItemViewHolderK {
        val layoutInflater = LayoutInflater.from(parent.context)
        val listItem = layoutInflater.inflate(R.layout.viewholder_bonus_package_item, parent, false)
        return BonusPackageItemViewHolderK(listItem)
    }

    override fun onBindViewHolder(holder: BonusPackageItemViewHolderK, position: Int) {
        val item = bonusItems[position]
        holder.setContent(item, available)
    }

    override fun getItemCount(): Int {
        return bonusItems.size
    }

    fun setData(bonusItems: List<BonusItem>, available: Boolean) {
        // The incoming items are copied into this adapter's own list. Later changes to the
        // caller's list therefore do not show up until setData is called again.
        this.bonusItems.clear()
        this.available = available
        this.bonusItems.addAll(bonusItems)
        notifyDataSetChanged()
    }
}
