/*
 * Supplies a row of day-label cells, seven unless set otherwise. Each cell is bound through
 * CalendarDayGridLabelViewHolderK with no data for its position.
 */
package de.gallenor.veed.ui.adapter.calendar

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.ui.viewHolder.calendar.CalendarDayGridLabelViewHolderK

class CalendarDayGridRecyclerViewAdapterK : RecyclerView.Adapter<CalendarDayGridLabelViewHolderK>() {
    private var daysToDisplay = 7

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalendarDayGridLabelViewHolderK {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_calendar_day_label_grid, parent, false)
        return CalendarDayGridLabelViewHolderK(itemView)
    }

    override fun onBindViewHolder(holder: CalendarDayGridLabelViewHolderK, position: Int) {
        holder.setContent()
    }

    override fun getItemCount(): Int {
        return daysToDisplay
    }

    fun setDaysToDisplay(daysToDisplay: Int) {
        // Only the count is stored and no notify call is made, so the caller must set it before
        // attaching the adapter or trigger a refresh itself.
        this.daysToDisplay = daysToDisplay
    }
}
