/*
 * Bottom sheet comparing free and premium plans that reports its impression and the user's choice
 * to the data-lake tracker. Whether the user still has a free trial picks both the button texts
 * and the event names (with or without the freetrial_ prefix). Each of the three controls sends
 * one click event, sets trackingFired and dismisses. onDismiss then sends a close event only if no
 * control did, and always clears the global showPremiumComparison flag. The premium button also
 * posts an OPEN_SUBSCRIPTION_SHOP message on the default EventBus before dismissing.
 */
package de.gallenor.veed.b2c.ui.fragment

import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat

import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.b2c.R
import de.gallenor.veed.b2c.databinding.FragmentPremiumComparisonBottomSheetBinding
import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.module_provider.b2c.PremiumComparisonBottomSheetProvider

import org.greenrobot.eventbus.EventBus

class PremiumComparisonBottomSheetFragment : PremiumComparisonBottomSheetProvider() {
    var binding: FragmentPremiumComparisonBottomSheetBinding? = null
    /**
     * Guards against a second close event: it becomes true once a control has sent its own click
     * event, and onDismiss checks it.
     */
    private var trackingFired: Boolean = false

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentPremiumComparisonBottomSheetBinding.inflate(layoutInflater)
        binding?.customBottomSheet?.setDialogFragment(this)
        binding?.customBottomSheet?.setNestedScrollView(binding!!.nestedScrollView)

        // The trial check here fixes the impression event and the CTA texts once per view
        // creation; the click handlers re-check it at click time.
        if(UserDataHolder.hasFreeTrialAvailable()) {
            ApiClientDataLake.getInstance().trackNewEventStandardized("freetrial_free_premium_page_impression",
                    "premium_subscription",
                    null,
                    null)

            binding?.loadingButtonPositiveOption?.setButtonText(getString(R.string.freetrial_subscription_positive_cta))
            binding?.textViewNegativeOption?.text = getString(R.string.freetrial_subscription_negative_cta)
        } else {
            ApiClientDataLake.getInstance().trackNewEventStandardized("free_premium_page_impression",
                    "premium_subscription",
                    null,
                    null)

            binding?.loadingButtonPositiveOption?.setButtonText(getString(R.string.free_subscription_positive_cta))
            binding?.textViewNegativeOption?.text = getString(R.string.free_subscription_negative_cta)
        }

        // Applies the extra-bold font from the base module's resources, with a bold style on top.
        binding?.titleTextView?.setTypeface(ResourcesCompat.getFont(requireContext(), de.gallenor.veed.R.font.work_sans_extra_bold), Typeface.BOLD)

        setListeners()

        return binding?.root
    }

    private fun setListeners() {
        binding?.imageButtonClose?.setOnClickListener {
            if(UserDataHolder.hasFreeTrialAvailable())
                ApiClientDataLake.getInstance().trackNewEventStandardized("freetrial_free_premium_click",
                        "premium_subscription",
                        "close",
                        null)
            else
                ApiClientDataLake.getInstance().trackNewEventStandardized("free_premium_click",
                        "premium_subscription",
                        "close",
                        null)

            // Set before dismiss, so that onDismiss, which dismiss triggers, skips its fallback
            // close event.
            trackingFired = true
            dismiss()
        }

        binding?.loadingButtonPositiveOption?.setOnClickListener {
            if(UserDataHolder.hasFreeTrialAvailable())
                ApiClientDataLake.getInstance().trackNewEventStandardized("freetrial_free_premium_click",
                        "premium_subscription",
                        "premium",
                        null)
            else
                ApiClientDataLake.getInstance().trackNewEventStandardized("free_premium_click",
                        "premium_subscription",
                        "premium",
                        null)

            // Uses the default EventBus; this sheet only sends the message and leaves opening the
            // shop to whoever subscribes.
            EventBus.getDefault().post(MessageEvent("OPEN_SUBSCRIPTION_SHOP"))

            trackingFired = true
            dismiss()
        }

        binding?.textViewNegativeOption?.setOnClickListener {
            if(UserDataHolder.hasFreeTrialAvailable())
                ApiClientDataLake.getInstance().trackNewEventStandardized("freetrial_free_premium_click",
                        "premium_subscription",
                        "free",
                        null)
            else
                ApiClientDataLake.getInstance().trackNewEventStandardized("free_premium_click",
                        "premium_subscription",
                        "free",
                        null)

            trackingFired = true
            dismiss()
        }
    }

    /**
     * Runs on every way the sheet closes, including dismissals that come from none of the three
     * controls, such as a back press.
     */
    override fun onDismiss(dialog: DialogInterface) {
        AppDataHolderK.showPremiumComparison = false

        // Example: a back press with no prior click sends free_premium_click with action close, or
        // the freetrial_ variant. This is the same event the close button would send.
        if(!trackingFired) {
            if(UserDataHolder.hasFreeTrialAvailable())
                ApiClientDataLake.getInstance().trackNewEventStandardized("freetrial_free_premium_click",
                        "premium_subscription",
                        "close",
                        null)
            else
                ApiClientDataLake.getInstance().trackNewEventStandardized("free_premium_click",
                        "premium_subscription",
                        "close",
                        null)
        }

        super.onDismiss(dialog)
    }
}
