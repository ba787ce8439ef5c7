/*
 * Shows a fixed list of notification settings, given once at construction. One settings-item
 * layout is inflated per row, and the view holder fills it from the setting at that position.
 */
package de.gallenor.veed.ui.adapter.h_settings

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.entities.notification.NotificationSetting
import de.gallenor.veed.ui.viewHolder.settings.NotificationSettingItemViewHolderK

/**
 * The list reference is kept as passed and never replaced here, so row count and contents follow
 * whatever that list holds when RecyclerView asks.
 */
class NotificationSettingsRecyclerViewAdapterK(
    private val list: List<NotificationSetting>,
) : RecyclerView.Adapter<NotificationSettingItemViewHolderK>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): NotificationSettingItemViewHolderK {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.viewholder_notification_settings_item, parent, false)
        return NotificationSettingItemViewHolderK(view)
    }

    override fun onBindViewHolder(holder: NotificationSettingItemViewHolderK, position: Int) {
        holder.setContent(list[position])
    }

    override fun getItemCount(): Int = list.size
}
