package de.gallenor.veed.module_provider.community_content

import de.gallenor.veed.ui.adapter.DashboardTrackingInterface
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK

abstract class DashboardFeedRecyclerViewAdapterProvider: StateAdapterK(), DashboardTrackingInterface {
    abstract fun removeItem(position: Int);
    /**
     * A set, so adding an id that is already present has no effect.
     */
    var emptyNotificationIds = hashSetOf<Int>()
}
