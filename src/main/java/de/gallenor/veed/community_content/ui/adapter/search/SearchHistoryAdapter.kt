/*
 * Shows previously entered global search terms, one per row. The list stays empty until
 * getHistoryItems is called. That call takes the history from AppDataHolderK and redraws every
 * row.
 */
package de.gallenor.veed.community_content.ui.adapter.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.ui.viewHolder.search.SearchHistoryItemViewHolder
import de.gallenor.veed.core.AppDataHolderK

class SearchHistoryAdapter: RecyclerView.Adapter<SearchHistoryItemViewHolder>() {

    private var historyItems = ArrayList<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchHistoryItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.viewholder_search_history_item, parent, false)
        return SearchHistoryItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: SearchHistoryItemViewHolder, i: Int) {
        holder.setData(historyItems[i])
    }

    override fun getItemCount(): Int {
        return historyItems.size
    }

    fun getHistoryItems() {
        // The reference is stored here without copying. Call this method again to redraw with
        // newer history.
        this.historyItems = AppDataHolderK.globalSearchTermHistory
        notifyDataSetChanged()
    }
}
