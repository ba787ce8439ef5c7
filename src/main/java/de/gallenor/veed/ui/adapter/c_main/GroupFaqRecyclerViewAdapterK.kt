/*
 * Shows a group's FAQ entries in a RecyclerView. setGroupFaq takes the list from a Group and
 * refreshes the whole list. Each row inflates viewholder_group_faq and receives one GroupFaq
 * through setContent.
 */
package de.gallenor.veed.ui.adapter.c_main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.entities.group.Group
import de.gallenor.veed.entities.group.GroupFaq
import de.gallenor.veed.ui.viewHolder.GroupFaqViewHolderK

import java.util.ArrayList

class GroupFaqRecyclerViewAdapterK: RecyclerView.Adapter<GroupFaqViewHolderK>()
{
	/**
	 * Starts empty, so getItemCount returns 0 and no rows appear until setGroupFaq runs.
	 */
	private var groupFaq = ArrayList<GroupFaq>()

	@NonNull
	override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): GroupFaqViewHolderK
	{
		val view: View = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_group_faq, parent, false)
		return GroupFaqViewHolderK(view)
	}

	override fun onBindViewHolder(@NonNull holder: GroupFaqViewHolderK, position: Int)
	{
		val groupFaq = groupFaq[position]
		holder.setContent(groupFaq)
	}

	override fun getItemCount(): Int
	{
		return groupFaq.size
	}

	fun setGroupFaq(group: Group)
	{
		groupFaq = group.groupFaq
		// Refreshes everything, since the new list can differ from the old one in both length and
		// content.
		notifyDataSetChanged()
	}
}
