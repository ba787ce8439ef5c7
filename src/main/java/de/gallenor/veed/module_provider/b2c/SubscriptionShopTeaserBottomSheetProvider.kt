/*
 * Loads the teaser sheet class named in className, instantiates it and casts it to this base type.
 */
package de.gallenor.veed.module_provider.b2c

import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK

open class SubscriptionShopTeaserBottomSheetProvider : BottomSheetDialogFragmentK() {

    companion object {
        private const val className = "de.gallenor.veed.b2c.ui.fragment.SubscriptionShopTeaserBottomSheetFragment"
        fun createInstance(): SubscriptionShopTeaserBottomSheetProvider? {
            return try {
                Class.forName(className).newInstance() as SubscriptionShopTeaserBottomSheetProvider
            } catch (e: Exception) {
                // Returns null instead of throwing if any of those steps fails.
                null
            }
        }
    }

}
