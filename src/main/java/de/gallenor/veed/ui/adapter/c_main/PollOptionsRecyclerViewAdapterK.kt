/*
 * Holds the editable text of a poll's answer options for a dialog. It starts with three blank
 * entries, and increaseOptions adds more blanks up to ten. Each holder gets the shared list plus
 * its position. getPollOptions returns only the entries that are not empty.
 */
package de.gallenor.veed.ui.adapter.c_main

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.ui.fragment.ExtendedDialogFragment
import de.gallenor.veed.ui.viewHolder.PollOptionItemViewHolderK

import java.util.ArrayList

class PollOptionsRecyclerViewAdapterK(private val contextFragment: ExtendedDialogFragment): RecyclerView.Adapter<PollOptionItemViewHolderK>()

{
	/**
	 * Holders receive this same list together with their position in setContent.
	 */
	@JvmField val pollOptions = ArrayList<String>()

	@NonNull
	override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): PollOptionItemViewHolderK {
		val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_poll_option_item, parent, false)
		return PollOptionItemViewHolderK(contextFragment, view)
	}

	override fun onBindViewHolder(@NonNull holder: PollOptionItemViewHolderK, position: Int) {
		holder.setContent(pollOptions, position)
	}

	override fun getItemCount(): Int {
		return pollOptions.size
	}

	init
	{
		initPollOptions()
	}

	private fun initPollOptions()
	{
		// The range 0..2 is inclusive, so three blank options are added.
		for (i in 0..2)
		{
			increaseOptions()
		}
	}

	fun increaseOptions()
	{
		// Caps the list at ten options; once there are ten, further calls change nothing.
		if (pollOptions.size < 10)
		{
			pollOptions.add("")
			notifyDataSetChanged()
		}
	}

	/**
	 * Blank entries are skipped, so the options "A", "" and "B" give the result ["A", "B"].
	 */
	fun getPollOptions(): List<String>
	{
		val tmp = ArrayList<String>()
		for (s in pollOptions) {
			if (s.isNotEmpty()) {
				tmp.add(s)
			}
		}
		return tmp
	}

	fun clearOptions()
	{
		pollOptions.clear()
		// Adds three blank entries again after clearing, so a cleared dialog shows three empty
		// options.
		initPollOptions()
		notifyDataSetChanged()
	}
}
