/*
 * Renders one month page inside CalendarPagerFragment's pager. The month comes from the page
 * position through the parent's getDateForPosition. The page builds a Monday-first grid of
 * CalendarDay cells, padded with days from the previous and next months to complete whole weeks,
 * and hands it to CustomCalendarView. When hosted by CalendarActivity, it fetches that month's
 * events immediately if they are already loaded, or registers as a listener and fetches them in
 * onLoaded. The events are then attached to the current-month cells by day of month.
 */
package de.gallenor.veed.ui.fragment.calendar;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import de.gallenor.veed.core.Utils;
import de.gallenor.veed.databinding.FragmentCalendarMonthViewBinding;
import de.gallenor.veed.entities.calendar.CalendarDay;
import de.gallenor.veed.entities.calendar.CalendarEvent;
import de.gallenor.veed.ui.activity.c_main.CalendarActivity;
import de.gallenor.veed.ui.view.CustomCalendarView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CalendarViewFragment extends Fragment implements CalendarActivity.OnEventDataLoadedListener {
    /**
     * Argument keys written by createInstance and read in onCreateView.
     */
    private static String POSITION_IN_VIEWPAGER = "POSITION_IN_VIEWPAGER";
    private static String IS_DATE_PICKER_CALENDAR = "IS_DATE_PICKER_CALENDAR";

    private CalendarPagerFragment calendarPagerFragment;
    private CalendarActivity calendarActivity;

    private Date date;
    /**
     * The number of leading cells taken from the previous month, also passed to the view.
     */
    private int daysFromPreviousMonth;

    private FragmentCalendarMonthViewBinding binding;

    private List<CalendarDay> daysList = new ArrayList<>();
    private List<CalendarEvent> eventsList = new ArrayList<>();
    /**
     * Maps day of month to that day's events for this page's month; it starts empty until
     * loadEvents fills it.
     */
    private HashMap<Integer, List<CalendarEvent>> eventsMap = new HashMap<>();
    private boolean isDatePickerCalendar;
    private int positionInViewPager;

    /**
     * Position and mode travel in the arguments, so a page recreated by the pager adapter gets
     * them back.
     */
    public static CalendarViewFragment createInstance(int position, boolean isDatePickerCalendar) {
        CalendarViewFragment fragment = new CalendarViewFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_DATE_PICKER_CALENDAR, isDatePickerCalendar);
        bundle.putInt(POSITION_IN_VIEWPAGER, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast assumes the parent is a CalendarPagerFragment; any other parent throws
        // ClassCastException.
        calendarPagerFragment = (CalendarPagerFragment) getParentFragment();
        if (getContext() instanceof  CalendarActivity) {
            calendarActivity = (CalendarActivity) getContext();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentCalendarMonthViewBinding.inflate(getLayoutInflater());

        isDatePickerCalendar = getArguments().getBoolean(IS_DATE_PICKER_CALENDAR);
        positionInViewPager = getArguments().getInt(POSITION_IN_VIEWPAGER);

        CustomCalendarView customCalendarView = binding.getRoot();
        // The date is always the first of the month, because getDateForPosition sets day 1.
        date = calendarPagerFragment.getDateForPosition(positionInViewPager);
        binding.calendarView.setCalendarPagerFragment(calendarPagerFragment);
        binding.calendarView.setDate(date);
        createCalendar();
        // Without CalendarActivity no events are loaded, and the grid stays empty of events.
        if (calendarActivity != null) {
            if (calendarActivity.isEventsLoaded()) {
                loadEvents();
            } else {
                calendarActivity.addOnEventDataLoadedListener(this);
            }

        }

        return customCalendarView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    public void createCalendar() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        binding.calendarView.setMonthAndYear(Utils.getMonthName(getContext(),cal.get(Calendar.MONTH)),String.valueOf(cal.get(Calendar.YEAR)));
        // Clears the list so repeated calls rebuild the grid instead of appending to it.
        daysList.clear();

        addCurrentMonth(cal);
        binding.calendarView.setData(daysList, daysFromPreviousMonth, isDatePickerCalendar);

    }

    /**
     * Expects calendarInput on the first of the month. For example, if the first falls on a
     * Wednesday, 2 leading days (Monday and Tuesday) are added, then each day up to the month's
     * end. The trailing padding runs from the next month's first day to Sunday.
     */
    private void addCurrentMonth(Calendar calendarInput) {
        daysFromPreviousMonth = getDaysFromPreviousMonth(calendarInput.get(Calendar.DAY_OF_WEEK));
        // This is the same object, not a copy, so the caller's calendar is moved as well.
        Calendar tempCalendar = calendarInput;
        tempCalendar.add(Calendar.DAY_OF_MONTH, -daysFromPreviousMonth);
        for(int i = 0; i < daysFromPreviousMonth; i++){
            // Each cell's id is its index in daysList, which matches the grid position used by
            // updateGridCell.
            CalendarDay calendarDay = new CalendarDay(daysList.size(), tempCalendar);
            calendarDay.setFromCurrentMonth(false);
            daysList.add(calendarDay);
            tempCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // The loop stops as soon as the day rolls over to 1, so months shorter than 31 days end
        // early. The 31 is only an upper bound.
        for(int i = 0; i<31; i++){
            CalendarDay calendarDay = new CalendarDay(daysList.size(), tempCalendar);
            calendarDay.setFromCurrentMonth(true);
            daysList.add(calendarDay);
            tempCalendar.add(Calendar.DAY_OF_MONTH, 1);
            if(tempCalendar.get(Calendar.DAY_OF_MONTH) == 1) break;
        }

        // tempCalendar now sits on the next month's first day, which decides how many trailing
        // cells complete the last week.
        int daysFromNextMonth = getDaysFromNextMonth(tempCalendar.get(Calendar.DAY_OF_WEEK));
        for(int i = 0; i < daysFromNextMonth; i++){
            CalendarDay calendarDay = new CalendarDay(daysList.size(), tempCalendar);
            calendarDay.setFromCurrentMonth(false);
            daysList.add(calendarDay);
            tempCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    private void updateCalendar() {
        eventsList.clear();
        int i = 0;
        // i tracks the grid index of every cell, including padding cells, so updateGridCell
        // targets the right position.
        for(CalendarDay calendarDay : daysList) {
            if(calendarDay.isFromCurrentMonth() && calendarDay.getId() != -2) {
                List<CalendarEvent> eventsForDay = new ArrayList<>();
                // Events are looked up by day of month alone, so the map must hold only this
                // page's month.
                if(eventsMap.containsKey(calendarDay.getCalendarDate().get(Calendar.DAY_OF_MONTH))) {
                    eventsForDay = eventsMap.get(calendarDay.getCalendarDate().get(Calendar.DAY_OF_MONTH));
                }
                calendarDay.setEvents(eventsForDay);
                // Only cells that received events are redrawn.
                if(eventsForDay.size() > 0) binding.calendarView.updateGridCell(i);
                eventsList.addAll(eventsForDay);
            }
            i++;
        }
        // Passes the events of all current-month days, in grid order, to the view's list.
        binding.calendarView.setRecyclerView(getContext(), eventsList);
    }

    private void loadEvents() {
        try {
            // On ParseException the trace is printed, and the map and grid keep their previous
            // state.
            eventsMap = calendarActivity.getEventsForMonth(date);
            updateCalendar();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoaded() {
        loadEvents();
    }

    // Days needed to fill the last week (weeks start on Monday), given the weekday of the next month's first day
    private int getDaysFromNextMonth(int i) {
        switch (i) {
            case Calendar.MONDAY:
                return 0;
            case Calendar.TUESDAY:
                return 6;
            case Calendar.WEDNESDAY:
                return 5;
            case Calendar.THURSDAY:
                return 4;
            case Calendar.FRIDAY:
                return 3;
            case Calendar.SATURDAY:
                return 2;
            case Calendar.SUNDAY:
                return 1;
            default:
                return 0;
        }

    }

    /**
     * Maps the weekday of the month's first day to the number of leading cells for a Monday-first
     * week, from 0 for Monday to 6 for Sunday. DAY_OF_WEEK always yields one of these seven
     * constants, so the default is not reached from addCurrentMonth.
     */
    private int getDaysFromPreviousMonth(int i) {
        switch (i) {
            case Calendar.MONDAY:
                return 0;
            case Calendar.TUESDAY:
                return 1;
            case Calendar.WEDNESDAY:
                return 2;
            case Calendar.THURSDAY:
                return 3;
            case Calendar.FRIDAY:
                return 4;
            case Calendar.SATURDAY:
                return 5;
            case Calendar.SUNDAY:
                return 6;
            default:
                return 0;
        }

    }
}
