/*
 * Bottom-sheet base type built reflectively from a class name; createInstance puts the chosen Type
 * and, if given, the upload-chooser flag into the arguments bundle, and returns null on any
 * failure.
 */
package de.gallenor.veed.module_provider.community_spaces

import android.os.Bundle
import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK

open class LocationSelectorBottomSheetFragmentProvider : BottomSheetDialogFragmentK() {

    open fun setShareFile(shareFile: Boolean) {}

    companion object {
        private val className = "de.gallenor.veed.community_spaces.ui.fragment.LocationSelectorBottomSheetFragment"

        fun createInstance(type: Type, isFromUploadTypeChooser: Boolean? = null): LocationSelectorBottomSheetFragmentProvider? {
            try {
                val bundle = Bundle()
                bundle.putSerializable("type", type)
                // With the default null the key is left out, so the bundle holds no entry for it
                // rather than a false value.
                if (isFromUploadTypeChooser != null) {
                    bundle.putBoolean("isFromUploadTypeChooser", isFromUploadTypeChooser)
                }
                val rawClass = Class.forName(className)
                val instance = rawClass.newInstance() as LocationSelectorBottomSheetFragmentProvider
                instance.arguments = bundle
                return instance
            } catch (e: Exception) {
                return null
            }
        }
    }

    /**
     * Enum constants are serializable, which putSerializable needs.
     */
    enum class Type {
        COURSES, GROUPS, COURSES_AND_GROUPS, COURSES_ONLY
    }
}
