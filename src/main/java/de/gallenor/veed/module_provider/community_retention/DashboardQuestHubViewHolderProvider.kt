package de.gallenor.veed.module_provider.community_retention

import android.view.View
import de.gallenor.veed.ui.viewHolder.dashboard.DashboardViewHolder
import org.greenrobot.eventbus.EventBus

/**
 * Dashboard row of the quest hub. The feed adapter loads it through this type and (un)registers
 * it on the bus while it is attached; the feature holder supplies the content and subscriber.
 */
abstract class DashboardQuestHubViewHolderProvider(itemView: View) : DashboardViewHolder(itemView) {

    open fun loadData(forceReload: Boolean, notificationId: Int) {}

    fun registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    fun unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }
}
