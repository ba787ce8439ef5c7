/*
 * Provides a change email fragment that is loaded by its fully qualified class name.
 * createInstance instantiates the class reflectively, casts it to this provider type and stores
 * the caller's ContentSource in a new arguments Bundle. The visibility and activity hooks are
 * empty in this base type.
 */
package de.gallenor.veed.module_provider.user_mgmt

import android.os.Bundle
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.fragment.BaseActivityFragment

open class ChangeEmailFragmentProvider: BaseActivityFragment() {
    companion object {
        const val CONTENT_SOURCE = "CONTENT_SOURCE"
        private const val className: String = "de.gallenor.veed.user_mgmt.ui.fragment.ChangeEmailFragment"

        /**
         * Creates a change email fragment instance from the real class
         * @return a change email fragment instance, or null if it can't be created
         */
        fun createInstance(contentSource: ContentSource): ChangeEmailFragmentProvider? {
            return try {
                val clazz: Class<*> = Class.forName(className)
                val changeEmailFragmentProvider: ChangeEmailFragmentProvider = clazz.newInstance() as ChangeEmailFragmentProvider
                val bundle = Bundle()
                bundle.putSerializable(CONTENT_SOURCE, contentSource)
                // The arguments are set before the fragment is returned, so the loaded fragment
                // finds the ContentSource under CONTENT_SOURCE.
                changeEmailFragmentProvider.arguments = bundle
                changeEmailFragmentProvider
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
