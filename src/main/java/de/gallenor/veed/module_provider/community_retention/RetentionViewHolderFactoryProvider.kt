/*
 * Factory base type loaded by class name at run time, so both the factory and each view holder it
 * builds may be null to callers.
 */
package de.gallenor.veed.module_provider.community_retention

import android.view.ViewGroup

open class RetentionViewHolderFactoryProvider {
    /**
     * Returns null here; only an overriding factory builds a view holder for the parent.
     */
    open fun createDashboardQuestHub(parent: ViewGroup): DashboardQuestHubViewHolderProvider? = null

    companion object {
        private val className = "de.gallenor.veed.community_retention.ui.helper.RetentionViewHolderFactory"

        fun createInstance(): RetentionViewHolderFactoryProvider? {
            try {
                val rawClass = Class.forName(className)
                return rawClass.newInstance() as RetentionViewHolderFactoryProvider
            } catch (e: Exception) {
                return null
            }
        }
    }
}
