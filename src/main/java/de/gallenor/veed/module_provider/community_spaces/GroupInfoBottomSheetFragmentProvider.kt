/*
 * Bottom-sheet base type loaded reflectively by class name; createInstance returns a new instance
 * per call, or null when the class cannot be found, built or cast to this type.
 */
package de.gallenor.veed.module_provider.community_spaces

import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK

open class GroupInfoBottomSheetFragmentProvider : BottomSheetDialogFragmentK() {

    companion object {
        private val className = "de.gallenor.veed.community_spaces.ui.fragment.GroupInfoBottomSheetFragment"

        fun createInstance(): GroupInfoBottomSheetFragmentProvider? {
            try {
                val rawClass = Class.forName(className)
                return rawClass.newInstance() as GroupInfoBottomSheetFragmentProvider
            } catch (e: Exception) {
                return null
            }
        }
    }
}
