/*
 * Resolves a bottom sheet subclass by its fully qualified name at runtime and hands it back as
 * this type, or null when that fails.
 */
package de.gallenor.veed.module_provider.b2c

import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK

open class VcOnBoardingBottomSheetProvider : BottomSheetDialogFragmentK() {

    companion object {
        private const val className = "de.gallenor.veed.b2c.ui.fragment.VcOnBoardingBottomSheetFragment"
        fun createInstance() : VcOnBoardingBottomSheetProvider? {
            return try {
                // Calls the class's no-argument constructor through reflection.
                val clazz = Class.forName(className)
                val instance = clazz.newInstance()
                instance as VcOnBoardingBottomSheetProvider
            } catch (e : Exception) {
                null
            }
        }
    }

    override fun hideKeyboard() {

    }
}
