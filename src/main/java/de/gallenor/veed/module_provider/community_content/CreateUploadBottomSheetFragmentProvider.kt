/*
 * Provides a bottom sheet base type for creating uploads, whose implementation is loaded by fully
 * qualified class name at runtime.
 */
package de.gallenor.veed.module_provider.community_content

import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK

open class CreateUploadBottomSheetFragmentProvider: BottomSheetDialogFragmentK() {
    companion object{
        private const val className = "de.gallenor.veed.community_content.ui.fragment.upload.CreateUploadBottomSheetFragment"
        fun createInstance(): CreateUploadBottomSheetFragmentProvider? {
            return try {
                val clazz = Class.forName(className)
                val instance = clazz.newInstance()
                instance as CreateUploadBottomSheetFragmentProvider
            }catch (e: Exception) {
                // Any exception, such as a missing class or a failed cast, gives null instead of a
                // sheet.
                null
            }
        }
    }
}
