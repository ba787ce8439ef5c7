/*
 * Provides a blocked users fragment whose class is loaded by name at runtime. createInstance
 * resolves the class and builds it through its no-argument constructor. It then casts the object
 * to this provider type and passes the ContentSource to it as a serializable argument under
 * CONTENT_SOURCE.
 */
package de.gallenor.veed.module_provider.user_mgmt

import android.os.Bundle
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.fragment.BaseActivityFragment

open class BlockedUsersFragmentProvider: BaseActivityFragment() {
    companion object {
        const val CONTENT_SOURCE = "CONTENT_SOURCE"
        private const val className: String = "de.gallenor.veed.user_mgmt.ui.fragment.BlockedUsersFragment"

        /**
         * Creates a blocked users fragment instance from the real class
         * @return a blocked users fragment instance, or null if it can't be created
         */
        fun createInstance(contentSource: ContentSource): BlockedUsersFragmentProvider? {
            return try {
                val clazz: Class<*> = Class.forName(className)
                val blockedUsersFragmentProvider: BlockedUsersFragmentProvider = clazz.newInstance() as BlockedUsersFragmentProvider
                val bundle = Bundle()
                bundle.putSerializable(CONTENT_SOURCE, contentSource)
                blockedUsersFragmentProvider.arguments = bundle
                blockedUsersFragmentProvider
            } catch (e: Exception) {
                null
            }
        }
    }

    override fun onFragmentVisibilityChanged(visible: Boolean) {
        //override
    }

    override fun addActivityInterface(navigationFeedActivityK: NavigationFeedActivityK) {
        //override
    }
}
