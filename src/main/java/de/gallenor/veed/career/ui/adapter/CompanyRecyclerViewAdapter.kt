/*
 * Holds a list of companies for vertical rows and updates it through DiffUtil. setCompanies
 * changes the one list object in place, so getData and getCompanies both hand out that same live
 * list. Every change made through setCompanies is animated as a diff against a copy taken just
 * before it.
 */
package de.gallenor.veed.career.ui.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.career.R
import de.gallenor.veed.career.ui.adapter.diffutil_callback.CompanyDiffCallback
import de.gallenor.veed.career.ui.viewHolder.CompanyItemViewHolder
import de.gallenor.veed.entities.company.Company
import de.gallenor.veed.module_provider.career.CompanyRecyclerViewAdapterProvider

class CompanyRecyclerViewAdapter() : CompanyRecyclerViewAdapterProvider() {
    private var companies: ArrayList<Company> = ArrayList()

    override fun getData(): ArrayList<Company> {
        return companies
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompanyItemViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.viewholder_company_vertical, parent, false)

        return CompanyItemViewHolder(itemView)
    }

    /**
     * The cast of the row's context to Activity throws if the list sits in a context that is not
     * an Activity.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val company = companies[position]
        (holder as CompanyItemViewHolder).setContent(
            company, holder.itemView.context as Activity, false, true
        )
    }

    override fun getItemCount(): Int {
        return companies.size
    }

    override fun setCompanies(companies: ArrayList<Company>, replace: Boolean) {
        // The snapshot comes before the clear, since clearing in place would otherwise also empty
        // the old side of the diff.
        val oldData = ArrayList(this.companies)
        if (replace) {
            this.companies.clear()
        }
        this.companies.addAll(companies)

        val diffResult: DiffUtil.DiffResult = DiffUtil.calculateDiff(
            CompanyDiffCallback(oldData, this.companies))
        diffResult.dispatchUpdatesTo(this)
        oldData.clear()
    }

    override fun getCompanies(): ArrayList<Company> {
        return companies
    }
}
