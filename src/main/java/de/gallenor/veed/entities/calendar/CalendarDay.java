/*
 * Models one day in a calendar view: its date, the events on it, and a flag for whether it belongs
 * to the displayed month.
 */
package de.gallenor.veed.entities.calendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarDay {

    private int id;
    private int dayOfTheWeek;
    private List<CalendarEvent> events;
    private Date date;
    private Boolean isFromCurrentMonth = false;

    /**
     * Sets year, 0-based month and weekday on a Calendar for the current moment; other fields,
     * such as the time of day, keep their current values, and id becomes -2.
     */
    public CalendarDay(int dayOfTheWeek, int monthOfTheYear, int year) {
        this.dayOfTheWeek = dayOfTheWeek;
        this.id = -2;
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR,year);
        calendar.set(Calendar.MONTH,monthOfTheYear);
        calendar.set(Calendar.DAY_OF_WEEK,dayOfTheWeek);
        date = calendar.getTime();
    }

    /**
     * Takes the instant from the given Calendar; dayOfTheWeek is left at 0.
     */
    public CalendarDay(int id,Calendar date) {
        this.id = id;
        this.date = date.getTime();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Date getDate() {
        return date;
    }

    public Calendar getCalendarDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public void setCalendarDate(Calendar calendar) {
        this.date = calendar.getTime();
    }

    /**
     * Creates an empty list on first access, so callers can add events without a null check.
     */
    public List<CalendarEvent> getEvents() {
        if (events == null) {
            events = new ArrayList<>();
        }
        return events;
    }

    public void setEvents(List<CalendarEvent> events) {
        this.events = events;
    }

    public int getDayOfTheWeek() {
        return dayOfTheWeek;
    }

    public Boolean isFromCurrentMonth() {
        return isFromCurrentMonth;
    }

    public void setFromCurrentMonth(Boolean fromCurrentMonth) {
        isFromCurrentMonth = fromCurrentMonth;
    }
}
