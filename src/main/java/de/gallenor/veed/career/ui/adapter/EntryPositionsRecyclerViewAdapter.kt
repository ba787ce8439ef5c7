/*
 * Shows a company's entry positions, one row per item, with the whole data set redrawn on each
 * update.
 */
package de.gallenor.veed.career.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.career.R
import de.gallenor.veed.career.ui.viewHolder.CompanyEntryPositionViewHolder
import de.gallenor.veed.entities.company.EntryPosition

class EntryPositionsRecyclerViewAdapter() :
    RecyclerView.Adapter<CompanyEntryPositionViewHolder>() {
    /**
     * Starts empty, so getItemCount is 0 until data is set.
     */
    private var entryPositions = ArrayList<EntryPosition>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompanyEntryPositionViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.career_viewholder_company_entry_position, parent, false)
        return CompanyEntryPositionViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: CompanyEntryPositionViewHolder, position: Int) {
        holder.setContent(entryPositions[position])
    }

    override fun getItemCount(): Int {
        return entryPositions.size
    }

    fun setEntryPositionsData(entryPositions: ArrayList<EntryPosition>) {
        // The caller's list is kept, not copied, so later changes to it appear only at the next
        // notify. An empty list simply shows no rows.
        this.entryPositions = entryPositions
        notifyDataSetChanged()
    }
}
