/*
 * Binds one day cell of a month grid and handles tapping it to select or deselect that day. The
 * selected date lives on the shared CalendarPagerFragmentK. A tap writes that date, tells the grid
 * adapter which position changed, and posts a CALENDAR_DATE_ITEM_SELECTED EventBus message. Each
 * bind compares the cell's date with the fragment's date to redraw it. Days from the current month
 * can show a selection circle, an outline for today and an event dot. Days from other months are
 * drawn greyed and ignore taps.
 */
package de.gallenor.veed.ui.viewHolder.calendar

import android.content.Context
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.databinding.ViewholderCalendarDayGridBinding
import de.gallenor.veed.entities.calendar.CalendarDay
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.ui.adapter.calendar.CalendarGridRecyclerViewAdapterK
import de.gallenor.veed.ui.fragment.calendar.CalendarPagerFragmentK
import de.gallenor.veed.ui.helper.DrawableUtils
import de.gallenor.veed.ui.view.CustomCalendarViewK

import java.util.Calendar

import org.greenrobot.eventbus.EventBus

/**
 * The fragment is shared by every cell, so the selected date it holds is the one value all cells
 * read and write.
 */
class CalendarDayGridViewHolderK(itemView: View, val calendarPagerFragment: CalendarPagerFragmentK) : RecyclerView.ViewHolder(itemView) {
    private val binding: ViewholderCalendarDayGridBinding = ViewholderCalendarDayGridBinding.bind(itemView)

    private var context: Context = binding.root.context
    private var rootView = binding.root
    private var calendarView: CustomCalendarViewK? = null
    private var adapter: CalendarGridRecyclerViewAdapterK? = null
    private var pos = 0
    private var calendarDay: CalendarDay? = null
    /**
     * Recomputed on each bind of a current-month day. It decides whether a tap selects or
     * deselects.
     */
    private var selected = false

    /**
     * The listener is attached once per holder. It reads the fields stored by the latest
     * setContent, so a tap before the first bind finds calendarDay null and does nothing.
     */
    init {
        rootView.setOnClickListener {
            if (calendarDay != null && calendarDay!!.isFromCurrentMonth) {
                // Tapping the day that is already selected clears the selection instead of
                // selecting it again.
                if (selected) {
                    calendarPagerFragment.selectedDate = null
                    if (adapter != null) adapter!!.updateLastSelectedItem()
                    EventBus.getDefault().post(MessageEvent("CALENDAR_DATE_ITEM_SELECTED"))
                } else {
                    // Any other current-month day becomes the selected date. The adapter is given
                    // this holder's current position.
                    calendarPagerFragment.selectedDate = calendarDay!!.date
                    if (adapter != null) adapter!!.updateSelectedItem(bindingAdapterPosition)
                    EventBus.getDefault().post(MessageEvent("CALENDAR_DATE_ITEM_SELECTED"))
                }
            }
        }
    }

    /**
     * Stores the day and adapter for the click listener before drawing. The branch chooses between
     * full styling for current-month days and muted styling for days from other months.
     */
    fun setContent(calendarView: CustomCalendarViewK?, calendarDay: CalendarDay, pos: Int, adapter: CalendarGridRecyclerViewAdapterK?) {
        this.pos = pos
        this.adapter = adapter
        this.calendarView = calendarView
        this.calendarDay = calendarDay

        if (calendarDay.isFromCurrentMonth) {
            setContentDayInMonth(calendarDay)
        } else {
            setContentDayFromOtherMonth(calendarDay)
        }
    }

    private fun setContentDayInMonth(day: CalendarDay) {
        // Reset first because the holder is recycled. Without it, a day bound after a selected one
        // would stay marked as selected.
        selected = false
        if (calendarPagerFragment.selectedDate != null) {
            selected = UtilsK.isSameDate(day.calendarDate, calendarPagerFragment.getSelectedDate()!!)
        }

        binding.textViewDay.text = day.calendarDate.get(Calendar.DAY_OF_MONTH).toString()
        binding.textViewDay.setTextColor(ContextCompat.getColor(context, R.color.content_primary))
        if (UtilsK.isDateToday(day.calendarDate)) {
            if (selected) {
                // A selected cell reports its own position to the adapter as it is drawn, so the
                // adapter learns where the selection is even after it scrolls or is rebound.
                if (adapter != null) adapter!!.setLastSelectedPosition(bindingAdapterPosition)
                binding.frameLayoutWrapper.background = ContextCompat.getDrawable(context, R.drawable.b_circle)
                binding.frameLayoutWrapper.background.setTint(ContextCompat.getColor(context, R.color.blue_600))
                binding.textViewDay.setTextColor(ContextCompat.getColor(context, R.color.surface))
            } else {
                binding.textViewDay.setTextColor(ContextCompat.getColor(context, R.color.content_primary))
                // Today, when not selected, gets an outlined rectangle tinted with two blue shades
                // instead of a filled circle.
                binding.frameLayoutWrapper.background = ContextCompat.getDrawable(context, R.drawable.b_rect_4dp_stroke_1dp)
                DrawableUtils.tintDrawable(context, binding.frameLayoutWrapper.background, R.color.blue_100, R.color.blue_300)
            }
        } else {
            if (selected) {
                if (adapter != null) adapter!!.setLastSelectedPosition(bindingAdapterPosition)
                binding.frameLayoutWrapper.background = ContextCompat.getDrawable(context, R.drawable.b_circle)
                binding.frameLayoutWrapper.background.setTint(ContextCompat.getColor(context, R.color.blue_600))
                binding.textViewDay.setTextColor(ContextCompat.getColor(context, R.color.surface))
            } else {
                // The background is cleared explicitly because a recycled holder may still carry a
                // circle or outline from an earlier day.
                binding.frameLayoutWrapper.background = null
                binding.textViewDay.setTextColor(ContextCompat.getColor(context, R.color.content_primary))
            }
        }

        // INVISIBLE rather than GONE keeps the dot's space, so cells with and without events line
        // up.
        if (day.events.size == 0) {
            binding.eventImageView.visibility = View.INVISIBLE
        } else {
            binding.eventImageView.visibility = View.VISIBLE
        }
    }

    private fun setContentDayFromOtherMonth(day: CalendarDay) {
        // Days from other months never show a selection, outline or event dot. Their number uses
        // the tertiary color.
        binding.frameLayoutWrapper.background = null
        binding.eventImageView.visibility = View.INVISIBLE
        binding.textViewDay.text = day.calendarDate.get(Calendar.DAY_OF_MONTH).toString()
        binding.textViewDay.setTextColor(ContextCompat.getColor(context, R.color.content_tertiary))
    }
}
