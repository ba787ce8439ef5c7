package de.gallenor.veed.module_provider.community_content

import de.gallenor.veed.entities.company.Company
import de.gallenor.veed.ui.adapter.DashboardTrackingInterface
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK

abstract class DashboardFeedRecyclerViewAdapterProvider: StateAdapterK(), DashboardTrackingInterface {
    abstract fun removeItem(position: Int);
    /**
     * A set, so adding an id that is already present has no effect.
     */
    var emptyNotificationIds = hashSetOf<Int>()
    /**
     * The companies of the company notification item: loaded once by its view holder and reused
     * by every later bind, so the list is not requested again. Empty until the first load.
     */
    var companies: ArrayList<Company> = arrayListOf()
}
