/*
 * Creates a bottom sheet by looking up a class by name at runtime; this base only overrides
 * hideKeyboard to do nothing.
 */
package de.gallenor.veed.module_provider.b2c

import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK

open class VCAvatarStoreBottomSheetProvider : BottomSheetDialogFragmentK() {

    companion object {
        private const val className = "de.gallenor.veed.b2c.ui.fragment.VCAvatarStoreBottomSheetFragment"
        fun createInstance() : VCAvatarStoreBottomSheetProvider? {
            return try {
                val clazz = Class.forName(className)
                // Needs a no-argument constructor that reflection can call; otherwise the
                // exception is caught below.
                val instance = clazz.newInstance()
                instance as VCAvatarStoreBottomSheetProvider
            } catch (e : Exception) {
                null
            }
        }
    }

    override fun hideKeyboard() {

    }
}
