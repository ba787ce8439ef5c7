/*
 * Lists integers for a picker and highlights the row whose position equals selectedItem. Picker
 * type 0 shows each value as a month name, and every other type shows the plain number.
 * setSelectedItem redraws only the previous row and the new one.
 */
package de.gallenor.veed.ui.adapter.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.R;
import de.gallenor.veed.core.Utils;
import de.gallenor.veed.ui.viewHolder.calendar.CalendarPickerRecyclerViewHolder;

import java.util.List;

public class CalendarPickerAdapter extends RecyclerView.Adapter {

    private List<Integer> list;
    /**
     * Holds a position in list, not a value; getItemByPosition maps a position to its value. -1
     * means no row is marked.
     */
    private int selectedItem = -1;
    private int calendarPickerType;
    private Context context;

    public CalendarPickerAdapter(List<Integer> list, int calendarPickerType, Context context, int selectedItem) {

        this.list = list;
        this.calendarPickerType = calendarPickerType;
        this.context = context;
        this.selectedItem = selectedItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_calendar_picker, parent, false);
        return new CalendarPickerRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        String text;
        // picker type 0 shows month names
        if(calendarPickerType == 0) {
            // The stored integer is turned into a month name by Utils.getMonthName with the given
            // context.
            text = Utils.getMonthName(context, list.get(position));
        } else {
            text = String.valueOf(list.get(position));
        }

        // Compares positions, so the highlight follows the row index and not the stored value.
        Boolean indicate = selectedItem == position ? true : false;

        ((CalendarPickerRecyclerViewHolder)holder).setContent(text, calendarPickerType, indicate, position);
    }


    @Override
    public int getItemCount() {

        return this.list.size();
    }

    public int getItemByPosition(int position){
        return list.get(position);
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(int selectedItem) {

        // An unchanged selection causes no redraw. Moving from 2 to 5 redraws rows 2 and 5 only.
        if(this.selectedItem != selectedItem) {
            int lastSelectedItem = this.selectedItem;
            this.selectedItem = selectedItem;

            notifyItemChanged(lastSelectedItem);
            notifyItemChanged(selectedItem);
        }
    }


}
