/*
 * Creates the settings screen through reflection on a fixed class name, which keeps callers tied
 * only to this open base. The content source is put into a new argument bundle after construction.
 * Any exception, such as the class being absent, lacking a usable constructor or not extending
 * this type, makes createInstance return null.
 */
package de.gallenor.veed.module_provider.user_mgmt

import android.os.Bundle
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.fragment.BaseActivityFragment

open class SettingsFragmentProvider : BaseActivityFragment() {
    companion object {
        /**
         * Bundle key for the serialized content source.
         */
        const val CONTENT_SOURCE = "CONTENT_SOURCE"
        private const val className = "de.gallenor.veed.user_mgmt.ui.fragment.SettingsFragment"

        fun createInstance(contentSource: ContentSource): SettingsFragmentProvider? {
            try {
                val fragment = Class.forName(className).newInstance() as SettingsFragmentProvider
                val args = Bundle()
                args.putSerializable(CONTENT_SOURCE, contentSource)
                fragment.arguments = args
                return fragment
            } catch (e: Exception) {
                return null
            }
        }
    }

    /**
     * Empty override; it does nothing until a subclass supplies behaviour.
     */
    override fun addActivityInterface(navigationFeedActivityK: NavigationFeedActivityK) {
    }

    override fun onFragmentVisibilityChanged(visible: Boolean) {}
}
