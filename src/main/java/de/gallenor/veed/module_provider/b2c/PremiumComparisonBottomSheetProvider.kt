/*
 * Builds a bottom sheet by loading the class named in className through reflection and creating it
 * with its no-argument constructor.
 */
package de.gallenor.veed.module_provider.b2c

import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK

open class PremiumComparisonBottomSheetProvider : BottomSheetDialogFragmentK() {
    companion object {
        private const val className = "de.gallenor.veed.b2c.ui.fragment.PremiumComparisonBottomSheetFragment"
        fun createInstance(): PremiumComparisonBottomSheetProvider? {
            return try {
                Class.forName(className).newInstance() as PremiumComparisonBottomSheetProvider
            } catch (e: Exception) {
                // Failures to find, construct or cast the class all become null.
                null
            }
        }
    }
}
