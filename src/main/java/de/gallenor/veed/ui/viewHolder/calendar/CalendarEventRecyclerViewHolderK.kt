/*
 * Binds one row of an event list, or a placeholder row when there is nothing to show. setContent
 * fills in the course name, the location and a line made from the event type and a spelled-out
 * start date. It also wires an export button that opens the system calendar's insert screen with
 * the event's data. setNoEventsContent swaps in the placeholder. Its message depends on whether
 * the date falls in the same month as the hosting CalendarActivityK's selected date.
 */
package de.gallenor.veed.ui.viewHolder.calendar

import android.content.Intent
import android.provider.CalendarContract
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.databinding.ViewholderCalendarEventBinding
import de.gallenor.veed.entities.calendar.CalendarEvent
import de.gallenor.veed.ui.activity.CalendarActivityK

import java.text.ParseException
import java.util.Calendar
import java.util.Date

class CalendarEventRecyclerViewHolderK(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var binding: ViewholderCalendarEventBinding = ViewholderCalendarEventBinding.bind(itemView)

    @Throws(ParseException::class)
    fun setContent(calendarEvent: CalendarEvent) {
        // Both visibilities are set on every bind because the same holder may earlier have shown
        // the placeholder.
        binding.noEventFrameLayout.visibility = View.GONE
        binding.eventContentConstraintLayout.visibility = View.VISIBLE
        binding.courseNameTextView.text = calendarEvent.course.name
        binding.locationNameTextView.text = calendarEvent.location.location
        // Builds the day name, the day of the month, the month name and the year, joined by single
        // spaces. Calendar.MONTH is zero-based and is passed unchanged to getMonthName.
        var dateStr = UtilsK.getDayName(binding.root.context, calendarEvent.startDateCalendar[Calendar.DAY_OF_WEEK])
        dateStr += " ${calendarEvent.startDateCalendar[Calendar.DAY_OF_MONTH]}"
        dateStr += " ${UtilsK.getMonthName(binding.root.context, calendarEvent.startDateCalendar[Calendar.MONTH])}"
        dateStr += " ${calendarEvent.startDateCalendar[Calendar.YEAR]}"
        binding.dateTypeTextView.text = binding.root.context.getString(R.string.calendar_event_type_date, calendarEvent.getEventTypeString(binding.root.context), dateStr)

        // The listener is replaced on each bind so it captures the event currently shown, not the
        // one from an earlier bind.
        binding.exportTextView.setOnClickListener {
            try {
                // ACTION_INSERT on the Events content URI opens a prefilled new-event screen. Only
                // the begin time, a title of event type plus course name, and location.name are
                // filled in.
                val intent = Intent(Intent.ACTION_INSERT)
                    .setData(CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, calendarEvent.startDateCalendar.timeInMillis)
                    .putExtra(CalendarContract.Events.TITLE, calendarEvent.getEventTypeString(binding.root.context) + " " + calendarEvent.course.name)
                    .putExtra(CalendarContract.Events.EVENT_LOCATION, calendarEvent.location.name)
                binding.root.context.startActivity(intent)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
    }


    /**
     * A null date keeps whatever message the view had before and only switches visibility.
     */
    fun setNoEventsContent(date: Date?) {
        if (date != null) {
            val cal = Calendar.getInstance()
            cal.time = date
            // Assumes the view's context is a CalendarActivityK. Without a selected date, or with
            // one in a different month, the month-level message is shown.
            if ((binding.root.context as CalendarActivityK).selectedDate != null && UtilsK.isSameMonth(cal, (binding.root.context as CalendarActivityK).selectedDate!!)) {
                binding.textViewNoEvents.text = binding.root.context.getString(R.string.calendar_no_events_day)
            } else {
                binding.textViewNoEvents.text = binding.root.context.getString(R.string.calendar_no_events_month)
            }
        }
        binding.noEventFrameLayout.visibility = View.VISIBLE
        // INVISIBLE keeps the event layout's space, so the row height does not change.
        binding.eventContentConstraintLayout.visibility = View.INVISIBLE
    }
}
