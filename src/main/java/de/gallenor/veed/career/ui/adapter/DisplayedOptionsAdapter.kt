/*
 * Keeps a list of job-preference options shown as removable entries. Each row gets the adapter and
 * its position, so its view holder can call deleteItem. Adds and removals are announced as
 * single-row changes, and each removal is also posted on the default EventBus.
 */
package de.gallenor.veed.career.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.career.R
import de.gallenor.veed.career.ui.viewHolder.DisplayedOptionViewHolder
import de.gallenor.veed.entities.career.OptionJobPreferences
import de.gallenor.veed.entities.eventbus.MessageEvent

import org.greenrobot.eventbus.EventBus

class DisplayedOptionsAdapter : RecyclerView.Adapter<DisplayedOptionViewHolder?>() {

    var items: ArrayList<OptionJobPreferences> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DisplayedOptionViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.career_viewholder_displayed_option, parent, false)

        return DisplayedOptionViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: DisplayedOptionViewHolder, position: Int) {
        holder.setContent(items[position], this, position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun addItem(option: OptionJobPreferences) {
        items.add(option)
        notifyItemInserted(items.size - 1)
    }

    fun deleteItem(position: Int, option: OptionJobPreferences) {
        // Removes the first entry equal to option but notifies the passed position, so the two
        // must match for the rows to stay in step.
        items.remove(option)
        notifyItemRemoved(position)
        // Sent after the row is removed; option.id must be non-null or this throws.
        EventBus.getDefault().post(MessageEvent("PROFILE_BUILDER_UPDATE_LOCATION_FIELD", option.id!!, option.value))
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }
}
