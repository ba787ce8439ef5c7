/*
 * Bottom-sheet base type whose concrete class is loaded by its fully qualified name through
 * reflection, so callers get a null result instead of an exception when it cannot be loaded.
 */
package de.gallenor.veed.module_provider.community_retention

import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK

open class KarmaInfoBottomSheetFragmentProvider : BottomSheetDialogFragmentK() {

    companion object {
        private val className = "de.gallenor.veed.community_retention.ui.fragment.KarmaInfoBottomSheetFragment"

        fun createInstance(): KarmaInfoBottomSheetFragmentProvider? {
            try {
                val rawClass = Class.forName(className)
                return rawClass.newInstance() as KarmaInfoBottomSheetFragmentProvider
            } catch (e: Exception) {
                return null
            }
        }
    }
}
