/*
 * Provides a bottom sheet base type whose concrete class is found by its fully qualified name at
 * runtime, so callers can open the chat sheet without a compile-time reference to it.
 */
package de.gallenor.veed.module_provider.community_content

import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK

open class AiChatBotBottomSheetFragmentProvider: BottomSheetDialogFragmentK() {

    enum class Filter {
        COURSES,
        UNI,
        PLATFORM
    }

    companion object{
        const val className = "de.gallenor.veed.community_content.ui.fragment.chat.AiChatBotBottomSheetFragmentNew"
        fun createInstance(): AiChatBotBottomSheetFragmentProvider? {
            return try {
                val clazz = Class.forName(className)
                val instance = clazz.newInstance()
                instance as AiChatBotBottomSheetFragmentProvider
            }catch (e: Exception) {
                // Returns null when the class is missing, has no usable no-argument constructor,
                // or does not extend this type, so callers must handle null.
                null
            }
        }
    }
}
