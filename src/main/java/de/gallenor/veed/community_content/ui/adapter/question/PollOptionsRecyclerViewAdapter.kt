/*
 * Holds the editable option rows for a poll in a bottom sheet. It starts with three blank options
 * and grows one at a time up to ten. Each holder receives the shared list together with its
 * position. getPollOptions returns only the entries that are not empty.
 */
package de.gallenor.veed.community_content.ui.adapter.question

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.ui.viewHolder.question.PollOptionItemViewHolder
import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK

class PollOptionsRecyclerViewAdapter(private val contextFragment: BottomSheetDialogFragmentK) :
    RecyclerView.Adapter<PollOptionItemViewHolder>() {
    /**
     * One string per option row; an empty string is a new, unfilled option.
     */
    private val pollOptions: ArrayList<String> = ArrayList()

    init {
        // Runs at construction, so the adapter starts with three rows (0..2 is inclusive).
        initPollOptions()
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): PollOptionItemViewHolder {
        return PollOptionItemViewHolder(
            contextFragment,
            LayoutInflater.from(parent.context).inflate(R.layout.viewholder_poll_option_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: PollOptionItemViewHolder, position: Int) {
        holder.setContent(pollOptions, position)
    }

    override fun getItemCount(): Int {
        return pollOptions.size
    }

    private fun initPollOptions() {
        for (i in 0..2) {
            increaseOptions()
        }
    }

    fun increaseOptions() {
        // Caps the list at 10 options; calls beyond that are ignored.
        if (pollOptions.size < 10) {
            pollOptions.add("")
            notifyDataSetChanged()
        }
    }

    /**
     * Drops blank entries into a new list, for example ["Yes", "", "No"] gives ["Yes", "No"].
     */
    fun getPollOptions(): List<String> {
        val pollOptionsFiltered: MutableList<String> = mutableListOf()
        for (pollOption in pollOptions) {
            if (pollOption.isNotEmpty())
                pollOptionsFiltered.add(pollOption)
        }

        return pollOptionsFiltered
    }

    /**
     * Resets the list to three blank options.
     */
    fun clearOptions(){
        pollOptions.clear()
        initPollOptions()
        notifyDataSetChanged()
    }

}
