/*
 * Supplies a fixed number of day-label cells for a calendar grid, seven by default. Each cell's
 * holder fills itself without being given the position.
 */
package de.gallenor.veed.ui.adapter.calendar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.viewHolder.calendar.CalendarDayGridLabelViewHolder;

public class CalendarDayGridRecyclerViewAdapter extends RecyclerView.Adapter {

    private int daysToDisplay = 7;

    public CalendarDayGridRecyclerViewAdapter() {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_calendar_day_label_grid, parent, false);
        return new CalendarDayGridLabelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((CalendarDayGridLabelViewHolder)holder).setContent();
    }

    @Override
    public int getItemCount() {

        return daysToDisplay;
    }

    public void setDaysToDisplay(int daysToDisplay){

        // Only stores the count and does not notify, so the new number of cells appears only after
        // the caller refreshes the list.
        this.daysToDisplay = daysToDisplay;
    }
}
