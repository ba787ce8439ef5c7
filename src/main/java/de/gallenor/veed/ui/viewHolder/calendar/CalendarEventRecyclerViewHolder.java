/*
 * Shows one row of an event list: either an event card or a "no events" placeholder. setContent
 * fills the card with the course, the location and a spelled-out start date, and wires an export
 * action. setNoEventsContent shows the placeholder instead. Both methods switch the visibility of
 * the two layouts, so on a recycled row the last call decides which one appears. Export passes the
 * event to the system calendar app through an ACTION_INSERT intent on CalendarContract.Events.
 */
package de.gallenor.veed.ui.viewHolder.calendar;

import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.R;
import de.gallenor.veed.core.Utils;
import de.gallenor.veed.databinding.ViewholderCalendarEventBinding;
import de.gallenor.veed.entities.calendar.CalendarEvent;
import de.gallenor.veed.ui.activity.c_main.CalendarActivity;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class CalendarEventRecyclerViewHolder extends RecyclerView.ViewHolder
{
    ViewholderCalendarEventBinding binding;
    Context context;
    View itemView;

    public CalendarEventRecyclerViewHolder(View itemView) {
        super(itemView);
        this.binding = ViewholderCalendarEventBinding.bind(itemView);
        this.context = itemView.getContext();
        this.itemView = itemView;
    }

    public ViewholderCalendarEventBinding getBinding() {
        return binding;
    }

    /**
     * A ParseException raised by the event's date or type getters propagates to the caller. The
     * visibility switch has already happened by then.
     */
    public void setContent(CalendarEvent calendarEvent) throws ParseException {
        this.binding.noEventFrameLayout.setVisibility(View.GONE);
        this.binding.eventContentConstraintLayout.setVisibility(View.VISIBLE);

        binding.courseNameTextView.setText(calendarEvent.getCourse().getName());
        binding.locationNameTextView.setText(calendarEvent.getLocation().getLocation());
        // Builds "<day name> <day of month> <month name> <year>". Calendar.MONTH is zero-based,
        // and that raw value is what goes to getMonthName.
        String date = Utils.getDayName(context, calendarEvent.getStartDateCalendar().get(Calendar.DAY_OF_WEEK));
        date += " " + calendarEvent.getStartDateCalendar().get(Calendar.DAY_OF_MONTH);
        date += " " + Utils.getMonthName(context, calendarEvent.getStartDateCalendar().get(Calendar.MONTH));
        date += " " + calendarEvent.getStartDateCalendar().get(Calendar.YEAR);
        // The event type text and the date fill the two arguments of one formatted string
        // resource.
        binding.dateTypeTextView.setText(context.getString(R.string.calendar_event_type_date,calendarEvent.getEventTypeString(context),date));

        // A new listener is set on every bind, replacing the old one, so a recycled row always
        // exports its current event.
        binding.exportTextView.setOnClickListener(v -> {
            Intent intent;
            try {
                // The calendar app is prefilled with the start time in epoch milliseconds, a title
                // of "<event type> <course name>", and the location's name. If the getters throw a
                // ParseException, it is printed and no activity is started.
                intent = new Intent(Intent.ACTION_INSERT)
                        .setData(CalendarContract.Events.CONTENT_URI)
                        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, calendarEvent.getStartDateCalendar().getTimeInMillis())
                        .putExtra(CalendarContract.Events.TITLE, calendarEvent.getEventTypeString(context) + " " +  calendarEvent.getCourse().getName())
                        .putExtra(CalendarContract.Events.EVENT_LOCATION, calendarEvent.getLocation().getName());
                context.startActivity(intent);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        });
    }

    /**
     * With a null date, only the layout visibility changes and the placeholder keeps whatever text
     * it had before.
     */
    public void setNoEventsContent(Date date) {

        if(date != null) {

            Calendar eventCalendarDate = Calendar.getInstance();
            eventCalendarDate.setTime(date);

            // The holder's context must be a CalendarActivity, or this cast fails. If a selected
            // date exists in the same month as the given date, the per-day message is shown.
            // Otherwise the per-month message is shown.
            if(((CalendarActivity) context).getSelectedDate() != null && Utils.isSameMonth(eventCalendarDate, ((CalendarActivity) context).getSelectedDate()))
                binding.textViewNoEvents.setText(context.getString(R.string.calendar_no_events_day));
            else
                binding.textViewNoEvents.setText(context.getString(R.string.calendar_no_events_month));
        }

        this.binding.noEventFrameLayout.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the event layout's space, so the row height does not collapse while the
        // placeholder is shown.
        this.binding.eventContentConstraintLayout.setVisibility(View.INVISIBLE);
    }

}
