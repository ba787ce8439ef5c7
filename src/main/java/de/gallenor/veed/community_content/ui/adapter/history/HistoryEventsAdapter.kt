/*
 * Backs a RecyclerView with a list of HistoryEvent entries, each shown through a
 * HistoryEventViewHolder.
 */
package de.gallenor.veed.community_content.ui.adapter.history

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.community_content.ui.viewHolder.history.HistoryEventViewHolder
import de.gallenor.veed.entities.history.HistoryEvent

import java.util.ArrayList

class HistoryEventsAdapter(private var historyEventsList: ArrayList<HistoryEvent>) : RecyclerView.Adapter<HistoryEventViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryEventViewHolder {
        TODO("Not yet implemented")
    }

    override fun onBindViewHolder(holder: HistoryEventViewHolder, position: Int) {
        TODO("Not yet implemented")
    }

    override fun getItemCount(): Int {
        // The row count is the current size of the list passed to the constructor, which the
        // adapter keeps privately; an empty list gives zero rows.
        return historyEventsList.size
    }
}
