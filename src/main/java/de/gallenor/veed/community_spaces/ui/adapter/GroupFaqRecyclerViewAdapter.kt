/*
 * Shows a group's FAQ entries in a RecyclerView, with one GroupFaqViewHolder per entry. getData
 * exposes the list to StateAdapterK. setGroupFaq swaps in a group's list and redraws everything,
 * and getItemCount hides all rows while the state is INIT_LOADING.
 */
package de.gallenor.veed.community_spaces.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.community_spaces.R
import de.gallenor.veed.community_spaces.ui.viewHolder.GroupFaqViewHolder
import de.gallenor.veed.entities.group.Group
import de.gallenor.veed.entities.group.GroupFaq
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK

class GroupFaqRecyclerViewAdapter : StateAdapterK() {
    /**
     * Starts empty. setGroupFaq replaces this reference with the group's own list rather than
     * filling it.
     */
    private var groupFaq: ArrayList<GroupFaq> = ArrayList()

    override fun getData(): ArrayList<*>? {
        return groupFaq
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupFaqViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_group_faq, parent, false )
        return GroupFaqViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val faqHolder = holder as GroupFaqViewHolder
        // position indexes straight into groupFaq, which relies on getItemCount matching the list
        // size outside initial loading.
        faqHolder.setContent(groupFaq[position])
    }

    override fun getItemCount(): Int {
        // Reports zero rows during initial loading even when entries are already set, so the list
        // stays blank until the state moves on.
        return if (state == LoadingStateAdapterK.State.INIT_LOADING)
            0
        else
            groupFaq.size
    }

    fun setGroupFaq(group: Group) {
        // The adapter now shares the group's list object, so later edits to it elsewhere appear
        // only after another notify.
        this.groupFaq = group.groupFaq
        notifyDataSetChanged()
    }
}
