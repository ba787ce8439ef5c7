/*
 * Creates a bottom sheet subclass through a by-name class lookup, returning null rather than
 * throwing when it cannot be loaded, constructed or cast.
 */
package de.gallenor.veed.module_provider.b2c

import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK

open class VcKarmaCreditsInfoBottomSheetProvider : BottomSheetDialogFragmentK() {

    companion object {
        private const val className = "de.gallenor.veed.b2c.ui.fragment.VcKarmaCreditsInfoBottomSheetFragment"
        fun createInstance() : VcKarmaCreditsInfoBottomSheetProvider? {
            return try {
                val clazz = Class.forName(className)
                val instance = clazz.newInstance()
                instance as VcKarmaCreditsInfoBottomSheetProvider
            } catch (e : Exception) {
                null
            }
        }
    }

    /**
     * Overridden as a no-op, so calls on this base do nothing.
     */
    override fun hideKeyboard() {

    }
}
