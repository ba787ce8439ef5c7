/*
 * Bottom-sheet base type built reflectively from a class name, receiving an integer type through
 * its arguments bundle; createInstance returns null on any failure.
 */
package de.gallenor.veed.module_provider.community_spaces

import android.os.Bundle
import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK

open class CreateUniDegreeCourseGroupBottomSheetFragmentProvider : BottomSheetDialogFragmentK() {

    companion object {
        private val className = "de.gallenor.veed.community_spaces.ui.fragment.CreateUniDegreeCourseGroupBottomSheetFragment"

        fun createInstance(type: Int): CreateUniDegreeCourseGroupBottomSheetFragmentProvider? {
            try {
                val bundle = Bundle()
                // Stored under the literal key "type"; the bundle is filled before the class is
                // loaded, so a failed load just discards it.
                bundle.putInt("type", type)
                val rawClass = Class.forName(className)
                val instance = rawClass.newInstance() as CreateUniDegreeCourseGroupBottomSheetFragmentProvider
                instance.arguments = bundle
                return instance
            } catch (e: Exception) {
                return null
            }
        }
    }
}
