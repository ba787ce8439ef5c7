/*
 * Shows notification setting items, binding each SettingItem to a
 * NotificationSettingItemViewHolder by position. Unlike the other list adapters here, it extends
 * RecyclerView.Adapter directly and has no loading state.
 */
package de.gallenor.veed.user_mgmt.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.entities.notification.NotificationSettingSection.SettingItem
import de.gallenor.veed.user_mgmt.R
import de.gallenor.veed.user_mgmt.ui.viewHolder.NotificationSettingItemViewHolder

import java.util.ArrayList

/**
 * Adapter for displaying notification settings items.
 */
class NotificationSettingsItemRecyclerViewAdapter : RecyclerView.Adapter<NotificationSettingItemViewHolder>() {

    /**
     * This list is public and replaceable, and assigning it directly skips the refresh that
     * setItems does.
     */
    var settingsItems: ArrayList<SettingItem> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationSettingItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.viewholder_notification_settings_item, parent, false)
        return NotificationSettingItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return settingsItems.size
    }

    override fun onBindViewHolder(holder: NotificationSettingItemViewHolder, position: Int) {
        val item = settingsItems[position]
        holder.setContent(item)
    }

    /**
     * Sets the items to be displayed in the RecyclerView.
     *
     * @param items the ArrayList of SettingItem objects
     */
    fun setItems(items: ArrayList<SettingItem>) {
        // The list is kept by reference, and notifyDataSetChanged redraws all rows because no diff
        // is computed.
        settingsItems = items
        notifyDataSetChanged()
    }
}
