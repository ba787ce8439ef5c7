/*
 * Inflates the quest hub row for the dashboard and wraps it in a DashboardQuestHubViewHolder,
 * which is handed back as the provider type.
 */
package de.gallenor.veed.community_retention.ui.helper

import android.view.LayoutInflater
import android.view.ViewGroup
import de.gallenor.veed.community_retention.R
import de.gallenor.veed.community_retention.ui.viewHolder.dashboard.DashboardQuestHubViewHolder
import de.gallenor.veed.module_provider.community_retention.DashboardQuestHubViewHolderProvider
import de.gallenor.veed.module_provider.community_retention.RetentionViewHolderFactoryProvider

/**
 * Loaded by name from RetentionViewHolderFactoryProvider; builds this module's dashboard rows.
 */
class RetentionViewHolderFactory : RetentionViewHolderFactoryProvider() {

    override fun createDashboardQuestHub(parent: ViewGroup): DashboardQuestHubViewHolderProvider? {
        // Passing parent with attachToRoot false gives the row layout params that fit the parent
        // without adding it there.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_dashboard_quest_hub, parent, false)
        // Never null here, although the return type allows it.
        return DashboardQuestHubViewHolder(view)
    }
}
