/*
 * Creates the subscription shop bottom sheet by reflection from className and returns it as this
 * base type, or null on failure.
 */
package de.gallenor.veed.module_provider.b2c

import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK

open class SubscriptionShopBottomSheetProvider : BottomSheetDialogFragmentK() {

    companion object {
        private const val className = "de.gallenor.veed.b2c.ui.fragment.SubscriptionShopBottomSheetFragment"
        fun createInstance(): SubscriptionShopBottomSheetProvider? {
            return try {
                Class.forName(className).newInstance() as SubscriptionShopBottomSheetProvider
            } catch (e: Exception) {
                null
            }
        }
    }
    /**
     * A mutable purchase flag held on the instance, false until someone sets it.
     */
    var purchaseComplete: Boolean = false
}
