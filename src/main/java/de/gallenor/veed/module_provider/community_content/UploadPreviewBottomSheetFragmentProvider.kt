/*
 * Base upload preview bottom sheet whose concrete class is loaded by its full name at runtime,
 * with an overridable hook for opening a file.
 */
package de.gallenor.veed.module_provider.community_content

import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK

import java.io.File

open class UploadPreviewBottomSheetFragmentProvider : BottomSheetDialogFragmentK() {
    companion object {
        private val className = "de.gallenor.veed.community_content.ui.fragment.upload.UploadPreviewBottomSheetFragment"

        /**
         * Returns null when lookup, no-argument construction or the cast to this type throws an
         * exception.
         */
        fun createInstance(): UploadPreviewBottomSheetFragmentProvider? {
            return try {
                val clazz = Class.forName(className)
                clazz.newInstance() as UploadPreviewBottomSheetFragmentProvider
            } catch (error: Exception) {
                null
            }
        }
    }

    /**
     * Always false in this base, so only an override can report true.
     */
    open fun openUri(uri: File): Boolean {
        return false
    }
}
