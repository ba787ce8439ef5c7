/*
 * Bottom-sheet base type created reflectively from a class name; a failed lookup, a cast to this
 * type that does not hold, or a constructor error all make createInstance return null.
 */
package de.gallenor.veed.module_provider.community_retention

import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK

open class KeEarningsBottomSheetFragmentProvider : BottomSheetDialogFragmentK() {

    companion object {
        private val className = "de.gallenor.veed.community_retention.ui.fragment.KeEarningsBottomSheetFragment"

        fun createInstance(): KeEarningsBottomSheetFragmentProvider? {
            try {
                val rawClass = Class.forName(className)
                return rawClass.newInstance() as KeEarningsBottomSheetFragmentProvider
            } catch (e: Exception) {
                return null
            }
        }
    }
}
