/*
 * A base class for dashboard feed rows. Subclasses supply displayItem and refreshContent, while
 * the shared helpers reach the owning adapter through bindingAdapter. Each helper acts only when
 * that adapter is a DashboardFeedRecyclerViewAdapterProvider; otherwise it does nothing or returns
 * false, as it also does when the holder is unbound and bindingAdapter is null. The sets of loaded
 * widgets and empty notifications live in the adapter, not in the holder, so they survive when
 * holders are recycled.
 */
package de.gallenor.veed.ui.viewHolder.dashboard

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.module_provider.community_content.DashboardFeedRecyclerViewAdapterProvider

import org.greenrobot.eventbus.EventBus

abstract class DashboardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun displayItem()

    abstract fun refreshContent()

    var notificationId: Int? = null
        set(value) {
            field = value
        }

    /**
     * Unregisters this holder from EventBus first, so a removed row gets no further events. It
     * then records a non-null id in emptyNotificationIds and asks the adapter to remove the row at
     * its current position. An unbound holder passes RecyclerView.NO_POSITION (-1).
     */
    fun removeItem(notificationEntityId: Int?) {
        if (bindingAdapter is DashboardFeedRecyclerViewAdapterProvider) {
            if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
            if (notificationEntityId != null) (bindingAdapter as DashboardFeedRecyclerViewAdapterProvider).emptyNotificationIds.add(notificationEntityId)
            (bindingAdapter as DashboardFeedRecyclerViewAdapterProvider).removeItem(bindingAdapterPosition)
        }
    }

    fun setWidgetLoaded(notificationId: Int?) {
        if (notificationId != null && bindingAdapter is DashboardFeedRecyclerViewAdapterProvider) {
            (bindingAdapter as DashboardFeedRecyclerViewAdapterProvider).widgetsLoaded.add(notificationId)
        }
    }

    /**
     * A null id, or a different adapter type, reports the widget as not loaded.
     */
    fun isWidgetLoaded(notificationId: Int?): Boolean {
        if (notificationId == null) return false
        if (bindingAdapter is DashboardFeedRecyclerViewAdapterProvider) {
            return (bindingAdapter as DashboardFeedRecyclerViewAdapterProvider).widgetsLoaded.contains(notificationId)
        }
        return false
    }

    /**
     * Stores the content id, track ids and metadata in the adapter before it records the
     * impression at this row's position. A null contentId skips both steps.
     */
    fun trackImpression(contentId: Int?, trackIds: ArrayList<Int>, metaData: String? = null) {
        if (contentId != null && bindingAdapter is DashboardFeedRecyclerViewAdapterProvider) {
            (bindingAdapter as DashboardFeedRecyclerViewAdapterProvider).setData(contentId, trackIds, metaData)
            (bindingAdapter as DashboardFeedRecyclerViewAdapterProvider).trackImpression(contentId, bindingAdapterPosition)
        }
    }
}
