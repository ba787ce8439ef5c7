/*
 * Base bottom sheet type whose concrete class is loaded by its full name at runtime, so callers
 * can obtain it without a compile-time reference; the nested enum names two sharing locations,
 * question and answer.
 */
package de.gallenor.veed.module_provider.community_content

import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK

open class MyStudydriveContentBottomSheetFragmentProvider : BottomSheetDialogFragmentK() {
    enum class SharingLocation {
        QUESTION, ANSWER
    }

    companion object {
        private val className = "de.gallenor.veed.community_content.ui.fragment.my_studydrive_content.MyStudydriveContentBottomSheetFragment"
        /**
         * Returns null when the class lookup, the no-argument construction or the cast to this
         * type throws an exception, so every caller must handle a null sheet.
         */
        fun createInstance() : MyStudydriveContentBottomSheetFragmentProvider? {
            return try {
                val clazz = Class.forName(className)
                clazz.newInstance() as MyStudydriveContentBottomSheetFragmentProvider
            } catch (error: Exception) {
                null
            }
        }
    }
}
