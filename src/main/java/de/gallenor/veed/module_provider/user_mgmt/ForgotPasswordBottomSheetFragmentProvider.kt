package de.gallenor.veed.module_provider.user_mgmt

import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK

/**
 * Bottom sheet base whose real implementation is loaded by class name.
 */
open class ForgotPasswordBottomSheetFragmentProvider: BottomSheetDialogFragmentK() {
    companion object {
        private const val className: String = "de.gallenor.veed.user_mgmt.ui.fragment.ForgotPasswordBottomSheetFragment"

        /**
         * Creates a forgot password bottom sheet fragment instance from the real class
         * @return a forgot password bottom sheet fragment instance, or null if it can't be created
         */
        fun createInstance(): ForgotPasswordBottomSheetFragmentProvider? {
            // A missing class, a failed construction or a failed cast all return null instead of
            // throwing.
            return try {
                val clazz: Class<*> = Class.forName(className)
                clazz.newInstance() as ForgotPasswordBottomSheetFragmentProvider
            } catch (e: Exception) {
                null
            }
        }
    }
}
