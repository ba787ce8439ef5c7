/*
 * Shows options as selectable chips and keeps the chosen ids in selectedIds, a set shared with the
 * caller and changed in place. The limited value sets the rule: 1 means single choice, -1 means no
 * cap, and any other value caps the count.
 */
package de.gallenor.veed.career.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.career.R
import de.gallenor.veed.career.ui.viewHolder.JobPreferenceChipViewHolder
import de.gallenor.veed.entities.career.OptionJobPreferences

class JobPreferencesAdapter(private val options: ArrayList<OptionJobPreferences>,
                            private val limited: Int,
                            val selectedIds: HashSet<Int>) : RecyclerView.Adapter<JobPreferenceChipViewHolder>() {

    /**
     * Set during binding to the most recently bound selected row and not reset on deselection.
     * updateOption uses it to redraw the previous choice.
     */
    var lastSelectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JobPreferenceChipViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.viewholder_job_preference_chip, parent, false)

        return JobPreferenceChipViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return options.size
    }

    override fun onBindViewHolder(holder: JobPreferenceChipViewHolder, position: Int) {
        if (selectedIds.contains(options[position].id)) {
            lastSelectedPosition = position
        }
        holder.setContent(options[position], this, position, selectedIds.contains(options[position].id))
    }

    fun updateOption(position: Int, option: OptionJobPreferences) {
        if (selectedIds.contains(option.id)) {
            selectedIds.remove(option.id)
        } else if (limited == 1) {
            selectedIds.clear()
            selectedIds.add(option.id!!)
        } else if (limited == -1 || selectedIds.size < limited) {
            selectedIds.add(option.id!!)
        }

        notifyItemChanged(position)
        if (lastSelectedPosition != -1 && lastSelectedPosition != position) {
            notifyItemChanged(lastSelectedPosition)
        }
    }
}
