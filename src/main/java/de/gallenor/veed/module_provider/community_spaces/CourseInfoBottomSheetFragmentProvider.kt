/*
 * Bottom-sheet base type whose concrete class is found by name via Class.forName and built with
 * its no-argument constructor; any exception along the way makes createInstance return null.
 */
package de.gallenor.veed.module_provider.community_spaces

import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK

open class CourseInfoBottomSheetFragmentProvider : BottomSheetDialogFragmentK() {

    companion object {
        private val className = "de.gallenor.veed.community_spaces.ui.fragment.CourseInfoBottomSheetFragment"

        fun createInstance(): CourseInfoBottomSheetFragmentProvider? {
            try {
                val rawClass = Class.forName(className)
                return rawClass.newInstance() as CourseInfoBottomSheetFragmentProvider
            } catch (e: Exception) {
                return null
            }
        }
    }
}
