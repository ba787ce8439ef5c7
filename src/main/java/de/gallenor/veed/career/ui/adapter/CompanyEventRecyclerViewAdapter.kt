/*
 * Shows one card per CompanyEvent, and each view holder fills itself from the event at its
 * position. setCompanyEventsList swaps in a new list and redraws all rows.
 */
package de.gallenor.veed.career.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.career.R
import de.gallenor.veed.career.ui.viewHolder.CompanyEventViewHolder
import de.gallenor.veed.entities.company.CompanyEvent

/**
 * Adapter which contains the cards for the company events
 */
class CompanyEventRecyclerViewAdapter: RecyclerView.Adapter<CompanyEventViewHolder>() {

    var isCompanyEvent = false
    var companyEventList: ArrayList<CompanyEvent> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): CompanyEventViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.career_viewholder_company_event, parent, false)
        return CompanyEventViewHolder(view)
    }

    override fun onBindViewHolder(holder: CompanyEventViewHolder, i: Int) {
        holder.setContent(companyEventList[i])
    }

    override fun getItemCount() = companyEventList.size

    /**
     * Keeps the caller's list itself rather than a copy, so the row count follows whatever that
     * list holds.
     */
    fun setCompanyEventsList(events: ArrayList<CompanyEvent>) {
        companyEventList = events
        notifyDataSetChanged()
    }
}
