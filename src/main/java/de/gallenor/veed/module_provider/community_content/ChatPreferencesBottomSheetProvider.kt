/*
 * Provides a bottom sheet base type whose chat preferences implementation is found and built by
 * name at runtime.
 */
package de.gallenor.veed.module_provider.community_content

import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK

open class ChatPreferencesBottomSheetProvider: BottomSheetDialogFragmentK() {
    companion object{
        private const val className = "de.gallenor.veed.community_content.ui.fragment.chat.ChatPreferencesBottomSheetFragment"
        fun createInstance(): ChatPreferencesBottomSheetProvider? {
            return try {
                val clazz = Class.forName(className)
                val instance = clazz.newInstance()
                // If the loaded class does not extend this provider, the cast fails and the caught
                // exception turns into a null result.
                instance as ChatPreferencesBottomSheetProvider
            }catch (e: Exception) {
                null
            }
        }
    }
}
