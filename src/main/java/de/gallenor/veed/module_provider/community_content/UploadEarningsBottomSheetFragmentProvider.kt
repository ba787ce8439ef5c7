/*
 * Base upload earnings bottom sheet whose concrete class is loaded by its full name at runtime.
 */
package de.gallenor.veed.module_provider.community_content

import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK

open class UploadEarningsBottomSheetFragmentProvider : BottomSheetDialogFragmentK() {
    companion object {
        private val className = "de.gallenor.veed.community_content.ui.fragment.upload.UploadEarningBottomSheetFragment"

        /**
         * Returns null when lookup, no-argument construction or the cast to this type throws an
         * exception, so callers must handle a missing sheet.
         */
        fun createInstance() : UploadEarningsBottomSheetFragmentProvider? {
            return try {
                val clazz = Class.forName(className)
                clazz.newInstance() as UploadEarningsBottomSheetFragmentProvider
            } catch (error: Exception) {
                null
            }
        }
    }
}
