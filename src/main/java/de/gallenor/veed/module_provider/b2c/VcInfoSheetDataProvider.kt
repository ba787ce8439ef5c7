/*
 * Supplies popup bottom sheets and spannable texts for coin-related prompts through a subclass
 * found by class name. Every method here returns null, so callers must handle null both from
 * createInstance and from each builder when that subclass is absent or does not override it.
 * Unlike the other providers, this is a plain class, not a fragment.
 */
package de.gallenor.veed.module_provider.b2c

import android.content.Context
import android.text.SpannableStringBuilder

import de.gallenor.veed.entities.popup.LoadingButtonData
import de.gallenor.veed.ui.fragment.GenericPopupBottomSheetFragmentK

open class VcInfoSheetDataProvider {

    companion object {
        private const val className = "de.gallenor.veed.b2c.entities.VcInfoSheetData"
        fun createInstance() : VcInfoSheetDataProvider? {
            return try {
                val clazz = Class.forName(className)
                val instance = clazz.newInstance()
                instance as VcInfoSheetDataProvider
            } catch (e : Exception) {
                null
            }
        }

        // Possible types of the bottom sheet
        enum class FakeDoorType {
            NONE,
            MINIGAME,
            DOCUMENT
        }
    }

    open fun getFakeDoorNoCoinsInfoBottomSheet(context: Context, type: FakeDoorType): GenericPopupBottomSheetFragmentK? {
        return null
    }

    /**
     * coinSpannableType may be null; this base ignores it and event, returning null like every
     * other builder.
     */
    open fun getFakeDoorReceivedCoinsInfoBottomSheet(context: Context, coinSpannableType: LoadingButtonData.CoinSpannableType?, event: String, type: FakeDoorType): GenericPopupBottomSheetFragmentK? {
        return null
    }

    open fun welcomeInfoBottomSheet(context: Context): GenericPopupBottomSheetFragmentK? {
        return null
    }

    open fun uploadInfoInfoBottomSheet(context: Context): GenericPopupBottomSheetFragmentK? {
        return null
    }

    open fun unlockMinigameInfoBottomSheet(context: Context): GenericPopupBottomSheetFragmentK? {
        return null
    }

    open fun postCommentInfoBottomSheet(context: Context): GenericPopupBottomSheetFragmentK? {
        return null
    }

    /**
     * amount is a String, so any number formatting is up to the caller; this base returns null.
     */
    open fun getMinigamePurchaseSpannable(context: Context, amount: String): SpannableStringBuilder? {
        return null
    }

    open fun getDocPurchaseSpannable(context: Context, amount: String): SpannableStringBuilder? {
        return null
    }

    open fun bestAnswerMarkedInfoBottomSheet(context: Context): GenericPopupBottomSheetFragmentK? {
        return null
    }

    open fun bestAnswerReceivedInfoBottomSheet(context: Context): GenericPopupBottomSheetFragmentK? {
        return null
    }

    /**
     * Takes the same FakeDoorType as getFakeDoorNoCoinsInfoBottomSheet; this base returns null for
     * every type.
     */
    open fun getNotEnoughCoinsBottomSheet(context: Context, type: FakeDoorType): GenericPopupBottomSheetFragmentK?{
        return null
    }
}
