/*
 * Abstract navigation-fragment base type loaded by class name at run time; createInstance passes
 * the content source in the arguments under CONTENT_SOURCE and returns null if loading,
 * construction or the cast fails.
 */
package de.gallenor.veed.module_provider.community_spaces

import android.os.Bundle
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.ui.fragment.navigation.BaseNavigationFragment

abstract class MyContentSourceFragmentProvider : BaseNavigationFragment() {

    companion object {
        private val className = "de.gallenor.veed.community_spaces.ui.fragment.MyContentSourceFragment"
        /**
         * Public key so readers of the arguments bundle use the same string that createInstance
         * writes.
         */
        const val CONTENT_SOURCE = "CONTENT_SOURCE"

        fun createInstance(contentSource: ContentSource): MyContentSourceFragmentProvider? {
            try {
                val rawClass = Class.forName(className)
                var instance: MyContentSourceFragmentProvider
                val bundle = Bundle()
                bundle.putSerializable(CONTENT_SOURCE, contentSource)
                instance = rawClass.newInstance() as MyContentSourceFragmentProvider
                instance!!.arguments = bundle
                return instance
            } catch (e: Exception) {
                return null
            }
        }
    }
}
