/*
 * Shows one month of a pager as a grid of days and fills it with events from the hosting activity.
 * onCreateView reads the arguments, gets this page's date from the parent pager and builds the day
 * list in createCalendar. It then loads events at once, or registers for onLoaded if the activity
 * has not loaded them yet. updateCalendar fills daysList, built earlier, from eventsMap, keyed by
 * day of month, and passes the result to the calendar view.
 */
package de.gallenor.veed.ui.fragment.calendar

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.databinding.FragmentCalendarMonthViewBinding
import de.gallenor.veed.entities.calendar.CalendarDay
import de.gallenor.veed.entities.calendar.CalendarEvent
import de.gallenor.veed.ui.activity.CalendarActivityK
import de.gallenor.veed.ui.view.CustomCalendarViewK
import java.text.ParseException
import java.util.Calendar
import java.util.Date
import java.util.HashMap

class CalendarViewFragmentK() : Fragment(), CalendarActivityK.OnEventDataLoadedListener {
    private var calendarPagerFragment: CalendarPagerFragmentK? = null
    private var isDatePickerCalendar = false
    private var date: Date? = null
    private var calendarActivity: CalendarActivityK? = null
    private var binding: FragmentCalendarMonthViewBinding? = null
    private var daysFromPreviousMonth = 0
    private var positionInViewPager = 0
    private val daysList = ArrayList<CalendarDay>()
    private val eventsList = ArrayList<CalendarEvent>()
    private var eventsMap = HashMap<Int, List<CalendarEvent>>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A missing parent gives null here, but a parent of another type throws
        // ClassCastException.
        calendarPagerFragment = parentFragment as CalendarPagerFragmentK?

        if (getContext() is CalendarActivityK) {
            calendarActivity = getContext() as CalendarActivityK?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCalendarMonthViewBinding.inflate(getLayoutInflater())
        // Both values come from createInstance; a fragment created without arguments throws here.
        isDatePickerCalendar = arguments?.getBoolean(IS_DATE_PICKER_CALENDAR)!!
        positionInViewPager = arguments?.getInt(POSITION_IN_VIEWPAGER)!!
        val root = binding!!.root

        date = calendarPagerFragment?.getDateForPosition(positionInViewPager)

        binding?.calendarView?.setCalendarPager(calendarPagerFragment)
        binding?.calendarView?.setDate(date)

        // The grid must exist before events load, because updateCalendar walks daysList.
        createCalendar()

        if (calendarActivity != null) {
            if (calendarActivity!!.isEventsLoaded()) {
                loadEvents()
            } else {
                // onLoaded calls loadEvents later, once the activity has its events.
                calendarActivity!!.addOnEventDataLoadedListener(this)
            }
        }

        return root
    }

    fun createCalendar() {
        val currentCal = Calendar.getInstance()
        // The padding count comes from the weekday of this date itself, and the month loop stops
        // at the next 1st. The grid only lines up when date is the first of the month.
        currentCal.setTime(date!!)

        binding?.calendarView?.setMonthAndYear(
            UtilsK.getMonthName(
                requireContext(),
                currentCal[Calendar.MONTH]
            ), currentCal[Calendar.YEAR].toString()
        )

        daysList.clear()
        addCurrentMonth(currentCal)
        binding?.calendarView?.setData(daysList, daysFromPreviousMonth, isDatePickerCalendar)
    }

    private fun addCurrentMonth(cal: Calendar) {
        // Add the empty space for all days from the previous month
        daysFromPreviousMonth = getDaysFromPreviousMonth(cal[Calendar.DAY_OF_WEEK])
        // Example: a month starting on Wednesday gives 2, so cal steps back to Monday. It adds
        // Monday and Tuesday as padding, then stands on Wednesday again.
        cal.add(Calendar.DAY_OF_MONTH, -daysFromPreviousMonth)
        for (i in 0..<daysFromPreviousMonth) {
            // The id is the cell's position in the grid, which updateGridCell later uses as an
            // index.
            val day = CalendarDay(daysList.size, cal)
            day.isFromCurrentMonth = false
            daysList.add(day)
            cal.add(Calendar.DAY_OF_MONTH, 1)
        }

        // Add days for the current month
        for (i in 0..30) {
            val day = CalendarDay(daysList.size, cal)
            day.isFromCurrentMonth = true
            daysList.add(day)
            cal.add(Calendar.DAY_OF_MONTH, 1)
            // Stops when cal wraps to the next month's 1st. A 30-day month breaks after 30 adds,
            // so 0..30 caps it at 31 days.
            if (cal[Calendar.DAY_OF_MONTH] == 1) break
        }

        // Add empty space for days from the next month
        val daysFromNextMonth = getDaysFromNextMonth(cal[Calendar.DAY_OF_WEEK])
        for (i in 0..<daysFromNextMonth) {
            val day = CalendarDay(daysList.size, cal)
            day.isFromCurrentMonth = false
            daysList.add(day)
            cal.add(Calendar.DAY_OF_MONTH, 1)
        }
    }

    private fun updateCalendar() {
        eventsList.clear()

        // Add events to the calendar
        for (i in daysList.indices) {
            val day: CalendarDay = daysList[i]

            // Padding days and days with id -2 get no events.
            if (day.isFromCurrentMonth && day.getId() != -2) {
                var tempList: List<CalendarEvent>? = ArrayList<CalendarEvent>()
                // Only current-month days are looked up, so padding days with the same day number
                // never get another day's events.
                if (eventsMap.containsKey(day.calendarDate!![Calendar.DAY_OF_MONTH])) {
                    tempList = eventsMap[day.calendarDate!![Calendar.DAY_OF_MONTH]]
                }

                day.setEvents(tempList)

                if (tempList != null && !tempList.isEmpty()) {
                    // Only cells that have events are redrawn one by one.
                    binding?.calendarView?.updateGridCell(i)
                }

                // Collects the events of all current-month days in grid order for the list under
                // the grid.
                eventsList.addAll(tempList!!)
            }
        }

        binding?.calendarView?.setRecyclerView(binding!!.getRoot().getContext(), eventsList)
    }

    private fun loadEvents() {
        try {
            // Only a ParseException is caught. In that case eventsMap and the view keep their
            // previous contents.
            eventsMap = calendarActivity?.getEventsForMonth(date!!)!!
            updateCalendar()

        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }

    override fun onLoaded() {
        loadEvents()
    }

    /**
     * Counts the cells after the month's last day needed to finish a Monday-to-Sunday row. Monday
     * falls to else and adds none.
     */
    private fun getDaysFromNextMonth(dayOfWeek: Int): Int {
        return when (dayOfWeek) {
            Calendar.FRIDAY -> 3
            Calendar.THURSDAY -> 4
            Calendar.WEDNESDAY -> 5
            Calendar.TUESDAY -> 6
            Calendar.SUNDAY -> 1
            Calendar.SATURDAY -> 2
            else -> 0
        }
    }

    /**
     * Counts the cells before the 1st in a Monday-first week: Sunday needs 6 and Monday none.
     */
    private fun getDaysFromPreviousMonth(dayOfWeek: Int): Int {
        return when (dayOfWeek) {
            Calendar.FRIDAY -> 4
            Calendar.THURSDAY -> 3
            Calendar.WEDNESDAY -> 2
            Calendar.TUESDAY -> 1
            Calendar.SUNDAY -> 6
            Calendar.SATURDAY -> 5
            Calendar.MONDAY -> 0
            else -> 0
        }
    }

    companion object {
        private const val POSITION_IN_VIEWPAGER = "POSITION_IN_VIEWPAGER"
        private const val IS_DATE_PICKER_CALENDAR = "IS_DATE_PICKER_CALENDAR"

        /**
         * Stores the arguments that onCreateView reads back under the same keys.
         */
        fun createInstance(
            positionInViewPager: Int,
            isDatePickerCalendar: Boolean
        ): CalendarViewFragmentK? {
            val fragment = CalendarViewFragmentK()
            val args = Bundle()

            args.putBoolean(IS_DATE_PICKER_CALENDAR, isDatePickerCalendar)
            args.putInt(POSITION_IN_VIEWPAGER, positionInViewPager)
            fragment.setArguments(args)
            return fragment
        }
    }
}
