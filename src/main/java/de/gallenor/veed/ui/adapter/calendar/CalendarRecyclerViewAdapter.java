/*
 * Shows a date's calendar events grouped under day headers, or a placeholder when there are none.
 * addEvents puts a StickySectionHeader before the first event of each day, tracking which event
 * owns each header in titlesHashMap. With no events it fills noEventList with an optional header
 * for the selected date and a blank CalendarEvent. getItemCount, getItemViewType and
 * onBindViewHolder all read eventList when it has entries and noEventList otherwise. The empty
 * case casts the context to CalendarActivity, so the adapter must be built with that activity.
 */
package de.gallenor.veed.ui.adapter.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.R;
import de.gallenor.veed.core.Utils;
import de.gallenor.veed.entities.StickySectionHeader;
import de.gallenor.veed.entities.calendar.CalendarEvent;
import de.gallenor.veed.ui.activity.c_main.CalendarActivity;
import de.gallenor.veed.ui.helper.stickylayoutmanager.StickyHeader;
import de.gallenor.veed.ui.viewHolder.StickySectionViewHolder;
import de.gallenor.veed.ui.viewHolder.calendar.CalendarEventRecyclerViewHolder;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CalendarRecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * View type of event rows and of the no-events row; STICKY_HEADER_TYPE (2) marks header rows.
     */
    private static int EVENT_TYPE = 1;
    public static int STICKY_HEADER_TYPE = 2;
    private List<Object> eventList = new ArrayList<>();
    private List<Object> noEventList = new ArrayList<>();
    private final Date date;
    private Context context;
    /**
     * Maps a day key to the id of the event that owns that day's header. It lives across addEvents
     * calls, so on reload the same event gets the header again.
     */
    private final HashMap<String, Integer> titlesHashMap = new HashMap<>();

    public CalendarRecyclerViewAdapter(Context context, Date date) {
        this.date = date;
        this.context = context;
        if (eventList == null)
            eventList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == EVENT_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_calendar_event, parent, false);
            return new CalendarEventRecyclerViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_sticky_section_header, parent, false);
            return new StickySectionViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Binding reads the same list that getItemCount and getItemViewType chose.
        if(eventList != null && eventList.size() > 0) {
            if (eventList.get(position) instanceof CalendarEvent) {
                CalendarEvent event = (CalendarEvent) eventList.get(position);
                try {
                    ((CalendarEventRecyclerViewHolder) holder).setContent(event);
                } catch (ParseException e) {
                    // A date that fails to parse leaves this row's holder with its old content.
                    e.printStackTrace();
                }
            } else if (eventList.get(position) instanceof StickySectionHeader) {
                ((StickySectionViewHolder)holder).setContent((StickySectionHeader)eventList.get(position));
            }
        } else {
            // Placeholder rows hold either a header or the blank event, which is shown as the
            // no-events text for this adapter's date.
            if(noEventList.get(position) instanceof StickySectionHeader){
                ((StickySectionViewHolder)holder).setContent((StickySectionHeader)noEventList.get(position));
            } else {
                ((CalendarEventRecyclerViewHolder)holder).setNoEventsContent(date);
            }
        }
    }

    @Override
    public int getItemCount() {

        if(eventList.size() > 0)
            return this.eventList.size();
        else
            return this.noEventList.size();
    }

    public void addEvents(List<CalendarEvent> eventList) {

        List<Object> sectionedEvents = new ArrayList<>();

        // Headers go where the first event of each day falls in the given order; the events are
        // not sorted here.
        for (CalendarEvent event : eventList) {
            try {
                if(checkTitleStatus(event)) {
                    // The title is the day name, day of month, month name and year joined by
                    // spaces. The zero-based Calendar.MONTH is passed to Utils.getMonthName.
                    String title = Utils.getDayName(context, event.getStartDateCalendar().get(Calendar.DAY_OF_WEEK)) + " " + event.getStartDateCalendar().get(Calendar.DAY_OF_MONTH) + " " + Utils.getMonthName(context, event.getStartDateCalendar().get(Calendar.MONTH)) + " " + event.getStartDateCalendar().get(Calendar.YEAR);
                    sectionedEvents.add(new StickySectionHeader(title));
                }
                sectionedEvents.add(event);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Clearing and refilling keeps the same list object, which getEventList hands out.
        this.eventList.clear();
        this.eventList.addAll(sectionedEvents);


        if(this.eventList.size() == 0){
            noEventList = new ArrayList<>();
            Calendar dateCalendar = Calendar.getInstance();
            dateCalendar.setTime(date);
            // The selected date gets a header only when it lies in the same month as this
            // adapter's date.
            if(((CalendarActivity)context).getSelectedDate() != null && Utils.isSameMonth(dateCalendar, ((CalendarActivity)context).getSelectedDate())){
                Calendar calendar = ((CalendarActivity)context).getSelectedDate();
                String title = Utils.getDayName(context, calendar.get(Calendar.DAY_OF_WEEK)) + " " + calendar.get(Calendar.DAY_OF_MONTH) + " " + Utils.getMonthName(context, calendar.get(Calendar.MONTH)) + " " + calendar.get(Calendar.YEAR);
                noEventList.add(new StickySectionHeader(title));
            }
            // A blank event stands in as the single no-events row and is bound with
            // setNoEventsContent.
            noEventList.add(new CalendarEvent());

        }


        notifyDataSetChanged();
    }

    public List<Object> getEventList() {
        return eventList;
    }

    @Override
    public int getItemViewType(int position) {
        if(this.eventList.size() > 0){
            if(eventList.get(position) instanceof CalendarEvent)
                return EVENT_TYPE;
            else
                return STICKY_HEADER_TYPE;
        }
        else{
            // In the placeholder list, entries that are a StickyHeader get the header type and
            // everything else gets the event type.
            if(this.noEventList.get(position) instanceof StickyHeader)
                return STICKY_HEADER_TYPE;
            else
                return EVENT_TYPE;
        }
    }

    /**
     * Returns true when the day key is new, recording this event id, or when this event already
     * owns the key. For example, with ids 7 and 9 on one day, 7 gets the header and 9 does not; on
     * a later call 7 gets it again.
     */
    private Boolean checkTitleStatus(CalendarEvent event) throws ParseException {

        // The key joins day, zero-based Calendar.MONTH and year with separators. For example,
        // 5 March 2024 gives "5" + "-" + "2" + "-" + "2024" = "5-2-2024".
        String dayAndMonth = String.valueOf(event.getStartDateCalendar().get(Calendar.DAY_OF_MONTH)) + "-" +
                event.getStartDateCalendar().get(Calendar.MONTH) + "-" +
                event.getStartDateCalendar().get(Calendar.YEAR);
        if(!titlesHashMap.containsKey(dayAndMonth)){
            // first event of this day gets the section header
            titlesHashMap.put(dayAndMonth, event.getId());
            return true;
        }

        // Unboxes the stored id for a plain numeric comparison with this event's id.
        if(event.getId() == titlesHashMap.get(dayAndMonth).intValue())
            return true;
        else
            return false;
    }
}
