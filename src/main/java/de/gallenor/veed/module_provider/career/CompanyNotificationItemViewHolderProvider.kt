/*
 * Provides a RecyclerView view holder base for a Notification row. Its setContent also receives
 * the dashboard feed adapter provider, and this base version ignores both arguments.
 */
package de.gallenor.veed.module_provider.career

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.entities.notification.Notification
import de.gallenor.veed.module_provider.community_content.DashboardFeedRecyclerViewAdapterProvider

open class CompanyNotificationItemViewHolderProvider(itemView: View) : RecyclerView.ViewHolder(itemView) {
    open fun setContent(notification: Notification, dashboardFeedRecyclerViewAdapterProvider: DashboardFeedRecyclerViewAdapterProvider) {
        // Do nothing
    }
}
