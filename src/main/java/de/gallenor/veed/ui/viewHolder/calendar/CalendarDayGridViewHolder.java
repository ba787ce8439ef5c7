/*
 * Displays one day cell of a month grid and toggles the date selection when it is tapped.
 * setContent stores the day, its position and the adapter. It then chooses full styling for days
 * of the displayed month (selection, today highlight, event marker) or a dimmed style for days of
 * the neighbouring months. The selected date is held in CalendarPagerFragment. A tap writes the
 * new date there, asks the adapter to refresh the affected cells, and posts
 * CALENDAR_DATE_ITEM_SELECTED on the default EventBus. setContent must run before a tap can be
 * handled, because the click listener dereferences adapter.
 */
package de.gallenor.veed.ui.viewHolder.calendar;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.R;
import de.gallenor.veed.core.Utils;
import de.gallenor.veed.databinding.ViewholderCalendarDayGridBinding;
import de.gallenor.veed.entities.calendar.CalendarDay;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.ui.adapter.calendar.CalendarGridRecyclerViewAdapter;
import de.gallenor.veed.ui.fragment.calendar.CalendarPagerFragment;
import de.gallenor.veed.ui.view.CustomCalendarView;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;

/**
 * ViewHolder grid day item.
 *
 */
public class CalendarDayGridViewHolder extends RecyclerView.ViewHolder
{
    private View rootView;

    /**
     * Stays null until the first setContent call. The click listener checks for this and ignores
     * taps made earlier.
     */
    private CalendarDay calendarDay;
    private CustomCalendarView calendarView;
    private Context context;
    /**
     * Adapter position at bind time. It is passed to the adapter as the last selected position
     * whenever this cell renders as selected.
     */
    private int position;
    private CalendarGridRecyclerViewAdapter adapter;
    /**
     * Recomputed only when an in-month day is bound. Other-month days keep the old value, but the
     * click listener never reads it for them.
     */
    private Boolean selected = false;

    private ViewholderCalendarDayGridBinding binding;
    CalendarPagerFragment calendarPagerFragment;

    /**
     * Constructor
     * @param view
     */
    public CalendarDayGridViewHolder(View view, CalendarPagerFragment calendarPagerFragment)
    {
        super(view);
        context = view.getContext();
        this.calendarPagerFragment = calendarPagerFragment;
        binding = ViewholderCalendarDayGridBinding.bind(view);
        rootView = binding.getRoot();

        // Only days of the displayed month respond to taps. Taps on leading or trailing days from
        // neighbouring months do nothing.
        rootView.setOnClickListener(v -> {
            if(this.calendarDay != null && this.calendarDay.isFromCurrentMonth())
            {
                // Tapping the day that is already selected clears the selection. The adapter then
                // refreshes the previously selected cell so its highlight is removed.
                if(selected)
                {
                    calendarPagerFragment.setSelectedDate(null);
                    adapter.updateLastSelectedItem();
                    EventBus.getDefault().post(new MessageEvent("CALENDAR_DATE_ITEM_SELECTED"));
                }
                else
                {
                    // The date is stored in the fragment before the adapter refreshes. Rebound
                    // cells read the fragment's selected date in setContentDayInMonth, so they
                    // pick up the new choice.
                    calendarPagerFragment.setSelectedDate(this.calendarDay.getDate());
                    adapter.updateSelectedItem(getAdapterPosition());
                    EventBus.getDefault().post(new MessageEvent("CALENDAR_DATE_ITEM_SELECTED"));
                }
            }
        });
    }

    /**
     * Set Content for ViewHolder
     * @param calendarView
     * @param calendarDay
     * @param position
     * @param adapter
     */
    public void setContent(CustomCalendarView calendarView, CalendarDay calendarDay, int position, CalendarGridRecyclerViewAdapter adapter)
    {
        this.position = position;

        this.adapter = adapter;

        this.calendarView = calendarView;
        this.calendarDay = calendarDay;

        if(calendarDay.isFromCurrentMonth())
            setContentDayInMonth(calendarDay);
        else
            setContentDayFromOtherMonth(calendarDay);
    }

    /**
     * Set content for specified day that corresponds to calendar month for given date
     * @param calendarDay
     */
    private void setContentDayInMonth(CalendarDay calendarDay) {

        // Reset on every bind because holders are recycled. Without the reset, a cell reused for
        // another day could keep the old selection.
        selected = false;
        // A null selected date means nothing is selected, so every cell renders unselected.
        if(calendarPagerFragment.getSelectedDate() != null)
            selected = Utils.isSameDate(calendarDay.getCalendarDate(), calendarPagerFragment.getSelectedDate());

        binding.textViewDay.setText(String.valueOf(calendarDay.getCalendarDate().get(Calendar.DAY_OF_MONTH)));
        binding.textViewDay.setTextColor(context.getResources().getColor(R.color.black_700));

        // There are four combinations. Selected always gets the selected background and
        // surface-coloured text, whether or not the day is today. Today without a selection gets
        // the today background. Any other day gets no background.
        if(Utils.isDateToday(calendarDay.getCalendarDate()))
        {
            if(selected)
            {
                binding.textViewDay.setTextColor(ContextCompat.getColor(context, R.color.surface));
                // Records this position so the adapter can redraw this cell when a different day
                // is picked or the selection is cleared.
                this.adapter.setLastSelectedPosition(position);
                binding.frameLayoutWrapper.setBackground(context.getResources().getDrawable(R.drawable.background_calendar_day_selected));
            }
            else
            {
                binding.textViewDay.setTextColor(ContextCompat.getColor(context, R.color.black_700));
                binding.frameLayoutWrapper.setBackground(context.getResources().getDrawable(R.drawable.background_calendar_day_today));
            }
        }else //is not same date as today
        {
            if(selected)
            {
                adapter.setLastSelectedPosition(position);
                binding.frameLayoutWrapper.setBackground(context.getResources().getDrawable(R.drawable.background_calendar_day_selected));
                binding.textViewDay.setTextColor(ContextCompat.getColor(context, R.color.surface));
            }
            else
            {
                // The background is cleared explicitly because a recycled view may still carry the
                // today or selected drawable.
                binding.frameLayoutWrapper.setBackground(null);
                binding.textViewDay.setTextColor(ContextCompat.getColor(context, R.color.black_700));
            }
        }
        // An empty event list hides the marker with INVISIBLE rather than GONE, so the day number
        // stays in the same place in every cell.
        if(calendarDay.getEvents().size() == 0)
            binding.eventImageView.setVisibility(View.INVISIBLE);
        else
            binding.eventImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Set content for specified day that corresponds to day from previous or next month in relation to month for given date
     * @param calendarDay
     */
    private void setContentDayFromOtherMonth(CalendarDay calendarDay) {
        // These resets undo any in-month styling a recycled view may carry. Neighbouring-month
        // days never show a highlight or an event marker.
        binding.frameLayoutWrapper.setBackground(null);
        binding.eventImageView.setVisibility(View.INVISIBLE);

        binding.textViewDay.setText(String.valueOf(calendarDay.getCalendarDate().get(Calendar.DAY_OF_MONTH)));
        // The lighter black_500 separates these days from the black_700 used for days of the
        // displayed month.
        binding.textViewDay.setTextColor(context.getResources().getColor(R.color.black_500));

    }

}
