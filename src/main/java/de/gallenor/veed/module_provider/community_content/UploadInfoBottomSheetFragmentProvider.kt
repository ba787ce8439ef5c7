/*
 * Base upload info bottom sheet whose concrete class is loaded by its full name at runtime.
 */
package de.gallenor.veed.module_provider.community_content

import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK

open class UploadInfoBottomSheetFragmentProvider : BottomSheetDialogFragmentK() {

    companion object {
        private val className = "de.gallenor.veed.community_content.ui.fragment.upload.UploadInfoBottomSheetFragment"

        /**
         * Returns null when lookup, no-argument construction or the cast to this type throws an
         * exception, so callers must check it.
         */
        fun createInstance(): UploadInfoBottomSheetFragmentProvider? {
            return try {
                val clazz = Class.forName(className)
                clazz.newInstance() as UploadInfoBottomSheetFragmentProvider
            } catch (error: Exception) {
                null
            }
        }
    }
}
