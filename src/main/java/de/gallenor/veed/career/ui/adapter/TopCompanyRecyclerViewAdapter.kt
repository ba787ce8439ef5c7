/*
 * Adapter for the horizontal list of top companies. It shows one row per company in the list last
 * passed to setTopCompanies and starts with an empty list.
 */
package de.gallenor.veed.career.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.career.R
import de.gallenor.veed.career.ui.viewHolder.TopCompanyViewHolder
import de.gallenor.veed.entities.company.Company

/**
 * Horizontal list of top company logos.
 */
class TopCompanyRecyclerViewAdapter : RecyclerView.Adapter<TopCompanyViewHolder>() {
    private var companies: ArrayList<Company> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopCompanyViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.viewholder_top_company, parent, false)
        return TopCompanyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: TopCompanyViewHolder, position: Int) {
        holder.setContent(companies[position])
    }

    override fun getItemCount(): Int {
        return companies.size
    }

    /**
     * The adapter keeps the caller's list itself, not a copy, so later changes to that list change
     * getItemCount without a notify. Each call rebinds all rows.
     */
    fun setTopCompanies(companies: ArrayList<Company>) {
        this.companies = companies
        notifyDataSetChanged()
    }
}
