/*
 * One entry in a list of calendars to pick from. It shows the calendar name and a subscribed
 * marker. A tap posts CALENDAR_PICKER_ITEM_SELECTED on EventBus with the calendar id and pick
 * position. The holder never changes its own state on a tap, so the marker only moves when the
 * list is bound again.
 */
package de.gallenor.veed.ui.viewHolder.calendar;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.R;
import de.gallenor.veed.databinding.ViewholderCalendarPickerBinding;
import de.gallenor.veed.entities.eventbus.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * View Holder for a calendar in list recycler view.
 */
public class CalendarPickerRecyclerViewHolder extends RecyclerView.ViewHolder
{
    ViewholderCalendarPickerBinding binding;
    private Context context;

    /**
     * Constructor
     * @param itemView
     */
    public CalendarPickerRecyclerViewHolder(View itemView)
    {
        super(itemView);
        binding = ViewholderCalendarPickerBinding.bind(itemView);
        this.context = itemView.getContext();
    }

    /**
     * Sets content
     * @param calendarName
     * @param calendarId
     * @param onPreferences
     * @param calendarPositionPick
     */
    public void setContent(String calendarName, int calendarId, Boolean onPreferences, int calendarPositionPick)
    {
        binding.textViewCalendar.setText(calendarName);
        // The listener is replaced on every bind, so a recycled row always posts its current id
        // and position.
        binding.getRoot().setOnClickListener(v -> EventBus.getDefault().post(new MessageEvent("CALENDAR_PICKER_ITEM_SELECTED", calendarId, calendarPositionPick)));
        // The Boolean is unboxed here, so a null onPreferences would throw a NullPointerException.
        setSubscribedState(onPreferences);
    }

    /**
     * Sets state if the calendar is chosen on preferences
     * @param isSubscribed
     */
    private void setSubscribedState(boolean isSubscribed) {

        // A subscribed calendar gets the primary text colour and the check icon. INVISIBLE keeps
        // the icon's space, so names stay aligned.
        if (isSubscribed) {
            binding.textViewCalendar.setTextColor(context.getResources().getColor(R.color.primary));
            binding.imageViewSelected.setVisibility(View.VISIBLE);
        }

        else {
            binding.textViewCalendar.setTextColor(context.getResources().getColor(R.color.black_700));
            binding.imageViewSelected.setVisibility(View.INVISIBLE);
        }
    }
}
