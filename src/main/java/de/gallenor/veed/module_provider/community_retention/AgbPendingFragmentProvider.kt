/*
 * Dialog base type whose concrete class is loaded by name at run time; setAgbPendingData does
 * nothing unless that class overrides it.
 */
package de.gallenor.veed.module_provider.community_retention

import androidx.fragment.app.DialogFragment
import de.gallenor.veed.entities.HtmlData

open class AgbPendingFragmentProvider : DialogFragment() {

    open fun setAgbPendingData(agbPending: HtmlData) {

    }

    companion object {
        private val className = "de.gallenor.veed.community_retention.ui.fragment.AgbPendingFragment"

        fun createInstance(): AgbPendingFragmentProvider? {
            try {
                val rawClass = Class.forName(className)
                // Any failure, such as a class that does not extend this type or has no
                // no-argument constructor, ends in the catch and yields null.
                return rawClass.newInstance() as AgbPendingFragmentProvider
            } catch (e: Exception) {
                return null
            }
        }
    }
}
