/*
 * Shows bonus items in a RecyclerView, inflating one viewholder_bonus_package_item row per item
 * and giving every row the same available flag. setData is the only way to change what is shown,
 * and each call rebinds all rows.
 */
package de.gallenor.veed.community_retention.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.community_retention.R
import de.gallenor.veed.community_retention.ui.viewHolder.BonusPackageItemViewHolder
import de.gallenor.veed.entities.ke.BonusItem

class BonusPackageRecyclerViewAdapter : RecyclerView.Adapter<BonusPackageItemViewHolder>() {
    private var bonusItems: ArrayList<BonusItem> = ArrayList()
    private var available: Boolean = false

    init {
        setHasStableIds(false)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BonusPackageItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.viewholder_bonus_package_item, parent, false)
        return BonusPackageItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: BonusPackageItemViewHolder, position: Int) {
        holder.setContent(bonusItems[position], available)
    }

    override fun getItemCount(): Int {
        return bonusItems.size
    }

    /**
     * The caller's items are copied into the adapter's own list, so later changes to the caller's
     * list appear only after another setData call. notifyDataSetChanged follows because no finer
     * change events are sent.
     */
    fun setData(bonusItems: List<BonusItem>, available: Boolean) {
        this.bonusItems.clear()
        this.available = available
        this.bonusItems.addAll(bonusItems)
        notifyDataSetChanged()
    }
}
