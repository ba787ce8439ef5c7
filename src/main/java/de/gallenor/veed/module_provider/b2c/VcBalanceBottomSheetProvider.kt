/*
 * Creates a bottom sheet subclass by name at runtime; its purchase and popup hooks are empty here
 * and act only if that subclass overrides them.
 */
package de.gallenor.veed.module_provider.b2c

import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK
import de.gallenor.veed.ui.fragment.GenericPopupBottomSheetFragmentK

open class VcBalanceBottomSheetProvider : BottomSheetDialogFragmentK() {

    companion object {
        private const val className = "de.gallenor.veed.b2c.ui.fragment.VcBalanceBottomSheetFragment"
        fun createInstance() : VcBalanceBottomSheetProvider? {
            return try {
                val clazz = Class.forName(className)
                val instance = clazz.newInstance()
                instance as VcBalanceBottomSheetProvider
            } catch (e : Exception) {
                null
            }
        }
    }

    open fun purchaseMinigame() {

    }

    /**
     * Receives a ready popup fragment; this base discards it, so nothing is shown without an
     * override.
     */
    open fun showPurchaseBottomSheet(popup: GenericPopupBottomSheetFragmentK) {

    }

    override fun hideKeyboard() {

    }
}
