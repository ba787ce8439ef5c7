/*
 * Binds a fixed list of CalendarDay cells into a grid. Each view holder receives the calendar
 * view, its day, its position and this adapter, so the holder can call back with selection
 * changes. lastSelectedPosition uses -1 for none. setLastSelectedPosition records the position,
 * updateSelectedItem redraws the old and new cells, and updateLastSelectedItem redraws the old
 * cell and then resets the position to -1.
 */
package de.gallenor.veed.ui.adapter.calendar

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.entities.calendar.CalendarDay
import de.gallenor.veed.ui.fragment.calendar.CalendarPagerFragmentK
import de.gallenor.veed.ui.view.CustomCalendarViewK
import de.gallenor.veed.ui.viewHolder.calendar.CalendarDayGridViewHolderK

class CalendarGridRecyclerViewAdapterK(
    private val calendarPagerFragment: CalendarPagerFragmentK,
    private val days: List<CalendarDay>,
    private val calendarView: CustomCalendarViewK
) : RecyclerView.Adapter<CalendarDayGridViewHolderK>() {
    private var lastSelectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalendarDayGridViewHolderK {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_calendar_day_grid, parent, false)
        return CalendarDayGridViewHolderK(itemView, calendarPagerFragment)
    }

    override fun onBindViewHolder(holder: CalendarDayGridViewHolderK, position: Int) {
        val day = days[position]
        // Passing this adapter lets the holder call updateSelectedItem and the other selection
        // methods for its own position.
        holder.setContent(calendarView, day, position, this)
    }

    override fun getItemCount(): Int {
        return days.size
    }

    fun updateSelectedItem(position: Int) {
        // -1 is skipped because it is not a valid adapter position.
        if (lastSelectedPosition != -1)
            notifyItemChanged(lastSelectedPosition)
        notifyItemChanged(position)
    }

    fun updateLastSelectedItem() {
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = -1
    }

    fun setLastSelectedPosition(lastSelectedPosition: Int) {
        this.lastSelectedPosition = lastSelectedPosition
    }
}
