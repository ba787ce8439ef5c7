/*
 * Fragment base type created reflectively from a class name, with the content source passed
 * through its arguments bundle; both hooks do nothing unless the loaded subclass overrides them.
 */
package de.gallenor.veed.module_provider.community_retention

import android.os.Bundle
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.fragment.BaseActivityFragment

open class RewardStoreFragmentProvider : BaseActivityFragment() {

    open override fun onFragmentVisibilityChanged(isVisible: Boolean) {

    }

    open override fun addActivityInterface(navigationFeedActivityK: NavigationFeedActivityK) {

    }

    companion object {
        private val className = "de.gallenor.veed.community_retention.ui.fragment.RewardStoreFragment"
        /**
         * Public so a reader of the arguments uses the same key that createInstance writes.
         */
        const val CONTENT_SOURCE = "CONTENT_SOURCE"

        fun createInstance(contentSource: ContentSource): RewardStoreFragmentProvider? {
            try {
                val rawClass = Class.forName(className)
                val bundle = Bundle()
                bundle.putSerializable(CONTENT_SOURCE, contentSource)
                val instance = rawClass.newInstance() as RewardStoreFragmentProvider
                // Set right after construction, before the fragment is added, since Android
                // rejects new arguments once its state is saved.
                instance.arguments = bundle
                return instance
            } catch (e: Exception) {
                return null
            }
        }
    }
}
