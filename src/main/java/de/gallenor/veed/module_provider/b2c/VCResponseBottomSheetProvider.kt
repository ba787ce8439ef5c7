/*
 * Builds a bottom sheet from a class looked up by name, and exposes setData so callers can pass a
 * response type and success flag that this base ignores.
 */
package de.gallenor.veed.module_provider.b2c

import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK

open class VCResponseBottomSheetProvider : BottomSheetDialogFragmentK() {

    companion object {
        private const val className = "de.gallenor.veed.b2c.ui.fragment.VcResponseBottomSheetFragment"
        fun createInstance() : VCResponseBottomSheetProvider? {
            return try {
                val clazz = Class.forName(className)
                val instance = clazz.newInstance()
                instance as VCResponseBottomSheetProvider
            } catch (e : Exception) {
                null
            }
        }
    }

    // Possible types of the bottom sheet
    enum class ResponseType {
        /**
         * The only constant, so every setData call passes this value.
         */
        AVATAR_PURCHASE
    }

    open fun setData(responseType: ResponseType, success: Boolean) {}

    override fun hideKeyboard() {

    }
}
