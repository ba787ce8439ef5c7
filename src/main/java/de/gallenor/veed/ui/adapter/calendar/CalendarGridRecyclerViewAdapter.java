/*
 * Shows a grid of CalendarDay cells and hands each holder the calendar view, the day, its position
 * and this adapter, so a cell can report selection back. lastSelectedPosition holds the
 * highlighted cell, and the adapter never records a new selection itself; setLastSelectedPosition
 * must do that. updateSelectedItem redraws the old and the new cell, and updateLastSelectedItem
 * redraws the old one and then clears the record.
 */
package de.gallenor.veed.ui.adapter.calendar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.R;
import de.gallenor.veed.entities.calendar.CalendarDay;
import de.gallenor.veed.ui.fragment.calendar.CalendarPagerFragment;
import de.gallenor.veed.ui.view.CustomCalendarView;
import de.gallenor.veed.ui.viewHolder.calendar.CalendarDayGridViewHolder;

import java.util.List;

public class CalendarGridRecyclerViewAdapter extends RecyclerView.Adapter {

    private CalendarPagerFragment calendarPagerFragment;
    private CustomCalendarView calendarView;

    private List<CalendarDay> days;

    /**
     * -1 means no cell is recorded as selected.
     */
    private int lastSelectedPosition = -1;

    public CalendarGridRecyclerViewAdapter(CalendarPagerFragment calendarPagerFragment, List<CalendarDay> days, CustomCalendarView calendarView) {

        this.calendarPagerFragment = calendarPagerFragment;
        this.days = days;
        this.calendarView = calendarView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_calendar_day_grid, parent, false);
        return new CalendarDayGridViewHolder(view, calendarPagerFragment);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        CalendarDay currentDay = days.get(position);
        // Null entries are skipped, so their holder keeps whatever it showed before.
        if(currentDay != null)
            ((CalendarDayGridViewHolder)holder).setContent(calendarView, currentDay, position, this);
    }

    @Override
    public int getItemCount() {

        return this.days.size();
    }

    public void updateSelectedItem(int updatedPosition){

        // The old cell is redrawn only when one is recorded. For example, moving from 3 to 10
        // redraws cells 3 and 10.
        if(lastSelectedPosition != -1)
            notifyItemChanged(lastSelectedPosition);

        notifyItemChanged(updatedPosition);
    }

    public void updateLastSelectedItem(){

        notifyItemChanged(lastSelectedPosition);
        // Cleared after the redraw so the next updateSelectedItem skips the old-cell step.
        lastSelectedPosition = -1;
    }

    public void setLastSelectedPosition(int lastSelectedPosition) {
        this.lastSelectedPosition = lastSelectedPosition;
    }
}
