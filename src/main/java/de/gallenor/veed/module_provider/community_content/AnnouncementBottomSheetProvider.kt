/*
 * Provides a bottom sheet base type whose announcement implementation is loaded by name through
 * reflection.
 */
package de.gallenor.veed.module_provider.community_content

import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK

open class AnnouncementBottomSheetProvider: BottomSheetDialogFragmentK() {

    companion object{
        private const val className = "de.gallenor.veed.community_content.ui.fragment.AnnouncementBottomSheetFragment"
        fun createInstance(): AnnouncementBottomSheetProvider? {
            return try {
                val clazz = Class.forName(className)
                // Needs a public no-argument constructor; any exception from lookup, construction
                // or the cast ends in null.
                val instance = clazz.newInstance()
                instance as AnnouncementBottomSheetProvider
            }catch (e: Exception) {
                null
            }
        }
    }

}
