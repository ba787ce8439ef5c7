/*
 * Base star rating bottom sheet whose concrete class is loaded by its full name at runtime.
 */
package de.gallenor.veed.module_provider.community_content

import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK

open class StarRatingFragmentProvider : BottomSheetDialogFragmentK() {
    companion object {
        private val className = "de.gallenor.veed.community_content.ui.fragment.StarRatingFragment"
        /**
         * Returns null when lookup, no-argument construction or the cast to this type throws an
         * exception.
         */
        fun createInstance() : StarRatingFragmentProvider? {
            return try {
                val clazz = Class.forName(className)
                clazz.newInstance() as StarRatingFragmentProvider
            } catch (error: Exception) {
                null
            }
        }
    }
}
