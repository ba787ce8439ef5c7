/*
 * Binds one row of a calendar picker list: the calendar's name, plus a tick and blue text when it
 * is subscribed. Tapping a row posts a CALENDAR_PICKER_ITEM_SELECTED EventBus message carrying the
 * row's id and position. The listener acts on that message rather than changing the row itself.
 */
package de.gallenor.veed.ui.viewHolder.calendar

import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.databinding.ViewholderCalendarPickerBinding
import de.gallenor.veed.entities.eventbus.MessageEvent

import org.greenrobot.eventbus.EventBus

class CalendarPickerRecyclerViewHolderK(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var binding: ViewholderCalendarPickerBinding = ViewholderCalendarPickerBinding.bind(itemView)

    fun setContent(text: String?, id: Int, subscribed: Boolean, pos: Int) {
        binding.textViewCalendar.text = text
        // The listener is replaced on each bind so a recycled row posts its current id and
        // position.
        binding.root.setOnClickListener { EventBus.getDefault().post(MessageEvent("CALENDAR_PICKER_ITEM_SELECTED", id, pos)) }
        setSubscribedState(subscribed)
    }

    /**
     * Sets both color and tick in each branch, so a recycled row never keeps the state of its
     * earlier calendar.
     */
    private fun setSubscribedState(subscribed: Boolean) {
        if (subscribed) {
            binding.textViewCalendar.setTextColor(ContextCompat.getColor(binding.root.context, R.color.blue_600))
            binding.imageViewSelected.visibility = View.VISIBLE
        } else {
            binding.textViewCalendar.setTextColor(ContextCompat.getColor(binding.root.context, R.color.content_primary))
            binding.imageViewSelected.visibility = View.INVISIBLE
        }
    }
}
