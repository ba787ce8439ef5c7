/*
 * Wraps the deserialized list of calendar events and, on first request, groups them by the month
 * and year in which each event starts.
 */
package de.gallenor.veed.entities.calendar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class CalendarEventsResponse {

    @SerializedName("calendar_events")
    @Expose
    private List<CalendarEvent> calendarEvents;
    private HashMap<String, List<CalendarEvent>> eventsHashMap = null;

    public List<CalendarEvent> getCalendarEvents() {
        return calendarEvents;
    }

    public HashMap<String, List<CalendarEvent>> getEventsHashMap() throws ParseException {
        // Builds the map only once; later calls return the same map until setEventsHashMap is
        // called again.
        if (eventsHashMap == null) {
            setEventsHashMap(calendarEvents);
        }
        return eventsHashMap;
    }

    public void setEventsHashMap(List<CalendarEvent> calendarEvents) throws ParseException {
        eventsHashMap = new HashMap<>();
        for (CalendarEvent event : calendarEvents) {
            // The key joins the 0-based month and the year as text, so an event starting in March
            // 2024 gives "2" + "2024" = "22024".
            String key = String.valueOf(event.getStartDateCalendar().get(Calendar.MONTH)) + event.getStartDateCalendar().get(Calendar.YEAR);
            if (eventsHashMap.containsKey(key)) {
                // The cast holds because every list put into the map is an ArrayList created
                // below.
                ArrayList<CalendarEvent> eventsForKey = (ArrayList<CalendarEvent>) eventsHashMap.get(key);
                eventsForKey.add(event);
            } else {
                ArrayList<CalendarEvent> eventsForKey = new ArrayList<>();
                eventsForKey.add(event);
                eventsHashMap.put(key, eventsForKey);
            }
        }
    }
}
