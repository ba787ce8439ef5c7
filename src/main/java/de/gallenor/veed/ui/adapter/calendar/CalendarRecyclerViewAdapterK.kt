/*
 * Builds the agenda list for a calendar page. addEvents interleaves StickySectionHeader date
 * titles with CalendarEvent rows, and each row's view type follows the class of its element. While
 * state is INIT_LOADING the list reports no items. When no events arrive, the list ends with a
 * CalendarEvent(3) row. That row is preceded by a header for the activity's selected date if that
 * date lies in the same month as this page's date.
 */
package de.gallenor.veed.ui.adapter.calendar

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.StickySectionHeader
import de.gallenor.veed.entities.calendar.CalendarEvent
import de.gallenor.veed.ui.activity.CalendarActivityK
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK
import de.gallenor.veed.ui.viewHolder.StickySectionViewHolderK
import de.gallenor.veed.ui.viewHolder.calendar.CalendarEventRecyclerViewHolderK

import java.text.ParseException
import java.util.Calendar
import java.util.Date

class CalendarRecyclerViewAdapterK(private val context: Context, private val date: Date?) : StateAdapterK() {
    /**
     * Holds StickySectionHeader and CalendarEvent elements in display order; getData returns this
     * same list.
     */
    var eventList: ArrayList<Any> = arrayListOf()
        private set
    /**
     * Maps a day key (day of month, zero-based month and year joined by dots) to the id of the
     * first event recorded for that day. The map lives as long as the adapter, so keys persist
     * across addEvents calls.
     */
    private val titlesHashMap = HashMap<String, Int>()

    companion object {
        const val EVENT_TYPE = 1
        const val STICKY_HEADER_TYPE = 2
    }

    override fun getData(): ArrayList<*>? {
        return eventList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any viewType other than EVENT_TYPE gets a header holder, which matches getItemViewType
        // returning only the two constants.
        return if (viewType == EVENT_TYPE) {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_calendar_event, parent, false)
            CalendarEventRecyclerViewHolderK(itemView)
        } else {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_sticky_section_header, parent, false)
            StickySectionViewHolderK(itemView)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (eventList[position] is CalendarEvent) {
            val event = eventList[position] as CalendarEvent
            // A ParseException here is only printed, so the holder keeps whatever it showed
            // before.
            try {
                // type 3 is the placeholder entry for a day without events
                if (event.type == 3) {
                    (holder as CalendarEventRecyclerViewHolderK).setNoEventsContent(date)
                    return
                }
                (holder as CalendarEventRecyclerViewHolderK).setContent(event)
            } catch (e: ParseException) {
                e.printStackTrace()
            }

        } else if (eventList[position] is StickySectionHeader) {
            (holder as StickySectionViewHolderK).setContent(eventList[position] as StickySectionHeader, false)
        }
    }

    override fun getItemCount(): Int {
        // Reporting zero during INIT_LOADING hides the rows. The base setStatus issues full
        // refreshes on entering and leaving that state, so the count change is picked up.
        return if (state === LoadingStateAdapterK.State.INIT_LOADING)
            0
        else
            eventList.size
    }

    fun addEvents(events: List<CalendarEvent>) {
        val sortedEventList = ArrayList<Any>()

        // Events keep their incoming order, and a header goes before an event only when
        // checkTitleStatus returns true. For example, A and B on one day followed by C on the next
        // yield header, A, B, header, C. Input that is not grouped by day leaves later events
        // under another day's header.
        for (event in events) {
            try {
                if (checkTitleStatus(event)) {
                    // The header text is day name, day of month, month name and year, separated by
                    // spaces.
                    val date = (UtilsK.getDayName(context, event.startDateCalendar!!.get(Calendar.DAY_OF_WEEK)) + " "
                            + event.startDateCalendar!!.get(Calendar.DAY_OF_MONTH) + " "
                            + UtilsK.getMonthName(context, event.startDateCalendar!!.get(Calendar.MONTH)) + " "
                            + event.startDateCalendar!!.get(Calendar.YEAR))
                    sortedEventList.add(StickySectionHeader(date))
                }
                sortedEventList.add(event)
            } catch (e: ParseException) {
                e.printStackTrace()
            }

        }

        eventList.clear()
        eventList = ArrayList()
        eventList.addAll(sortedEventList)

        // This fallback requires date to be non-null and context to be a CalendarActivityK;
        // otherwise the !! or the cast throws.
        if (eventList.isEmpty()) {

            val calendar = Calendar.getInstance()
            calendar.time = date!!

            val selectedDate = (context as CalendarActivityK).selectedDate

            if (selectedDate != null) {
                // The selected day's header is added only when that day lies in this page's month,
                // so other pages show the placeholder without a title.
                val isSameMonth = UtilsK.isSameMonth(calendar, selectedDate)

                if (isSameMonth) {
                    val dateTitle = (UtilsK.getDayName(context, selectedDate.get(Calendar.DAY_OF_WEEK)) + " " + selectedDate.get(Calendar.DAY_OF_MONTH) + " "
                            + UtilsK.getMonthName(context, selectedDate.get(Calendar.MONTH)) + " " + selectedDate.get(Calendar.YEAR))

                    eventList.add(StickySectionHeader(dateTitle))
                }
            }

            // This row is appended whether or not a header was added, so an empty result always
            // ends with one event row.
            eventList.add(CalendarEvent(3))
        }

        // One full refresh covers every replaced row.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return if (eventList[position] is CalendarEvent) EVENT_TYPE else STICKY_HEADER_TYPE
    }

    // true if the event is the first one remembered for its day and so gets a date header
    private fun checkTitleStatus(event: CalendarEvent): Boolean {
        val hashTitle = "" + event.startDateCalendar.get(Calendar.DAY_OF_MONTH) + "." + event.startDateCalendar.get(Calendar.MONTH) + "." + event.startDateCalendar!!.get(Calendar.YEAR)
        // The first id recorded for a day is kept. For example, if id 4 claimed a day, a later
        // call with ids 7 and 4 on that day puts the header before 4 only, and 7 gets none.
        if (titlesHashMap.containsKey(hashTitle)) {
            val id = titlesHashMap[hashTitle]!!
            return event.id == id
        } else {
            titlesHashMap[hashTitle] = event.id
            return true
        }
    }
}
