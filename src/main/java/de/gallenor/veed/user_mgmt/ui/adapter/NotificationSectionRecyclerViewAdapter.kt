/*
 * Displays notification setting sections, one NotificationSectionViewHolder each, and can
 * smooth-scroll its RecyclerView to a given position. setItems swaps in the caller's list and
 * refreshes every row. From then on the adapter shares that list with the caller.
 */
package de.gallenor.veed.user_mgmt.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.entities.notification.NotificationSettingSection
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK
import de.gallenor.veed.user_mgmt.R
import de.gallenor.veed.user_mgmt.ui.viewHolder.NotificationSectionViewHolder

import java.util.ArrayList

class NotificationSectionRecyclerViewAdapter(
    val recyclerView: RecyclerView
) : StateAdapterK() {

    /**
     * setItems replaces this by reference rather than copying it, so later changes the caller
     * makes to the list show up here after the next notify.
     */
    private var sections = ArrayList<NotificationSettingSection>()

    override fun getData(): ArrayList<*>? {
        return sections
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationSectionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.viewholder_notification_section, parent, false)
        return NotificationSectionViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val notificationSectionViewHolder = holder as NotificationSectionViewHolder
        val section = sections[position]
        notificationSectionViewHolder.setContent(section)
    }

    override fun getItemCount(): Int {
        return sections.size
    }

    fun setItems(notificationSettingSection: ArrayList<NotificationSettingSection>) {
        sections = notificationSettingSection
        notifyDataSetChanged()
    }

    fun scrollItemIntoView(type: Int) {
        // The argument is used as the target adapter position. The layout manager must already be
        // set, or the !! throws. A new RecyclerView.State is passed instead of the view's own.
        recyclerView.layoutManager!!.smoothScrollToPosition(recyclerView, RecyclerView.State(), type)
    }
}
