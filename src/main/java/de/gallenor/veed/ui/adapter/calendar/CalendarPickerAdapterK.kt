/*
 * Lists integer choices for a picker and highlights the entry at selectedItem. When type is 0,
 * each value is shown through UtilsK.getMonthName; for any other type it is shown as plain digits.
 */
package de.gallenor.veed.ui.adapter.calendar

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.ui.viewHolder.calendar.CalendarPickerRecyclerViewHolderK

class CalendarPickerAdapterK(
    private val list: List<Int>,
    private val type: Int,
    private val context: Context,
    private var selectedItem: Int
) : RecyclerView.Adapter<CalendarPickerRecyclerViewHolderK>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalendarPickerRecyclerViewHolderK {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_calendar_picker, parent, false)
        return CalendarPickerRecyclerViewHolderK(itemView)
    }

    override fun onBindViewHolder(holder: CalendarPickerRecyclerViewHolderK, position: Int) {
        val item: String = if (type == 0)
            UtilsK.getMonthName(context, list[position])
        else
            list[position].toString()

        // selectedItem is an adapter position, not a value from list; getItemByPosition maps a
        // position back to its value.
        val isSelected = selectedItem == position

        holder.setContent(item, type, isSelected, position)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun getItemByPosition(position: Int): Int {
        return list[position]
    }

    fun setSelectedItem(selectedItem: Int) {
        // Only the two affected rows are redrawn. For example, moving from 2 to 5 refreshes rows 2
        // and 5, and setting 5 again does nothing.
        if (this.selectedItem != selectedItem) {
            val prev = this.selectedItem
            this.selectedItem = selectedItem
            notifyItemChanged(prev)
            notifyItemChanged(selectedItem)
        }
    }
}
