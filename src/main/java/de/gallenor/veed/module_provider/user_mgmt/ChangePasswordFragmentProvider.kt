/*
 * Provides a change password fragment resolved by class name at runtime. createInstance builds it
 * through the no-argument constructor, casts it to this provider type and attaches the
 * ContentSource as a serializable argument. Any exception along the way returns null. The
 * visibility, activity-interface and logout hooks are empty here.
 */
package de.gallenor.veed.module_provider.user_mgmt

import android.os.Bundle
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.fragment.BaseActivityFragment

open class ChangePasswordFragmentProvider: BaseActivityFragment() {
    companion object {
        const val CONTENT_SOURCE = "CONTENT_SOURCE"
        private const val className: String = "de.gallenor.veed.user_mgmt.ui.fragment.ChangePasswordFragment"

        /**
         * Creates a change password fragment instance from the real class
         * @return the fragment instance, or null if it can't be created
         */
        fun createInstance(contentSource: ContentSource): ChangePasswordFragmentProvider? {
            return try {
                val clazz: Class<*> = Class.forName(className)
                val changePasswordFragmentProvider: ChangePasswordFragmentProvider = clazz.newInstance() as ChangePasswordFragmentProvider
                val bundle = Bundle()
                // Stored under CONTENT_SOURCE, the key this companion exposes, so both sides read
                // the same key.
                bundle.putSerializable(CONTENT_SOURCE, contentSource)
                changePasswordFragmentProvider.arguments = bundle
                changePasswordFragmentProvider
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

    /**
     * No-op here; it only does something if the loaded subclass overrides it.
     */
    open fun logout() {
        //override
    }
}
