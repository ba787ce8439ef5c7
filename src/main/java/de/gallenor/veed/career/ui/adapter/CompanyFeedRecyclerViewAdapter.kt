/*
 * Feeds a list of companies into RecyclerView rows and tells the owning fragment whether the list
 * is empty. New data arrives through setItems, which either appends to the list or swaps it for a
 * new one. DiffUtil then compares a snapshot of the old contents with the new ones, and the
 * fragment's load state is set last.
 */
package de.gallenor.veed.career.ui.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.career.R
import de.gallenor.veed.career.ui.adapter.diffutil_callback.CompanyDiffCallback
import de.gallenor.veed.career.ui.fragment.career_feed.CompaniesFeedFragment
import de.gallenor.veed.career.ui.viewHolder.CompanyFeedItemViewHolder
import de.gallenor.veed.entities.company.Company
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK

class CompanyFeedRecyclerViewAdapter(private var feedFragment: CompaniesFeedFragment?) : StateAdapterK() {

    private var companies: ArrayList<Company> = ArrayList()

    override fun getData(): ArrayList<*>? {
        return companies
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompanyFeedItemViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.viewholder_company_feed, parent, false)

        return CompanyFeedItemViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val company = companies[position]
        (holder as CompanyFeedItemViewHolder).setContent(
            company, holder.itemView.context as Activity, false, false
        )
    }

    override fun getItemCount(): Int {
        return companies.size
    }

    fun clearData() {
        // Empties the list without any notify call or load-state change.
        companies.clear()
    }

    fun setItems(newCompanies: List<Company>, replace: Boolean) {
        // The copy is made before any change so the diff sees the old contents. With replace the
        // field gets a fresh list, so a list returned earlier by getData keeps its items.
        val oldData = ArrayList(companies)
        if (replace) {
            companies = ArrayList()
        }
        companies.addAll(newCompanies)

        val diffResult: DiffUtil.DiffResult = DiffUtil.calculateDiff(
                CompanyDiffCallback(oldData, companies))
        diffResult.dispatchUpdatesTo(this)
        oldData.clear()

        // Skipped when the fragment is null. For example, replacing with an empty list gives
        // EMPTY, while appending nothing to three companies stays IDLE.
        feedFragment?.setLoadState(if (companies.size > 0) LoadingStateAdapterK.State.IDLE else LoadingStateAdapterK.State.EMPTY)
    }
}
