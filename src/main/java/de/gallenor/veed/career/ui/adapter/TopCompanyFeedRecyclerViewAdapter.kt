/*
 * Adapter for at most one row, which holds the top-company list. setContent stores the companies
 * and setVisibility stores the flag; getItemCount reports the row only when both allow it.
 * setContent always calls notifyDataSetChanged, while setVisibility skips the call when the flag
 * is unchanged.
 */
package de.gallenor.veed.career.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.career.R
import de.gallenor.veed.career.ui.viewHolder.TopCompanyFeedViewHolder
import de.gallenor.veed.entities.company.TopCompanies
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK

/**
 * One row above the company feed holding the horizontal list of top companies. The row shows only
 * while top companies are set and the adapter is visible.
 */
class TopCompanyFeedRecyclerViewAdapter : StateAdapterK() {
    private var topCompanies: TopCompanies? = null
    private var visible = false

    var visibility: Boolean
        get() = visible
        /**
         * The JVM name keeps this setter from clashing with setVisibility(Boolean), which would
         * have the same signature. It routes to that method, so the unchanged check and the notify
         * still apply.
         */
        @JvmName("setVisibilityProperty") set(value) = setVisibility(value)

    override fun getData(): ArrayList<*>? {
        return null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.viewholder_top_company_feed, parent, false)
        return TopCompanyFeedViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TopCompanyFeedViewHolder).setContent(topCompanies!!)
    }

    override fun getItemCount(): Int {
        // For example, visible with no companies set gives 0, and after setContent it gives 1. A
        // null topCompanies therefore gives no row for onBindViewHolder's non-null assertion to
        // bind.
        return if (visible && topCompanies != null) 1 else 0
    }

    fun setContent(topCompanies: TopCompanies) {
        this.topCompanies = topCompanies
        notifyDataSetChanged()
    }

    fun setVisibility(visible: Boolean) {
        if (this.visible == visible)
            return
        this.visible = visible
        notifyDataSetChanged()
    }
}
