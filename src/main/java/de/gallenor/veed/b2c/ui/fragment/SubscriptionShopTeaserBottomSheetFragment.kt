/*
 * Shows a premium-shop teaser as a bottom sheet and logs a screen view each time its view is
 * built. onCreateView inflates the binding first, links the custom bottom sheet to this dialog
 * fragment and its scroll view, then fills the title and sets the click listeners. setContent and
 * setListeners reach every view through binding?, so they change nothing if called before the
 * binding exists. Both the close button and the main button only dismiss the sheet.
 */
package de.gallenor.veed.b2c.ui.fragment

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.firebase.analytics.FirebaseAnalytics
import de.gallenor.veed.b2c.R
import de.gallenor.veed.b2c.databinding.FragmentSubscriptionShopTeaserBottomSheetBinding
import de.gallenor.veed.module_provider.b2c.SubscriptionShopTeaserBottomSheetProvider
import java.util.Locale

class SubscriptionShopTeaserBottomSheetFragment : SubscriptionShopTeaserBottomSheetProvider() {
    var binding: FragmentSubscriptionShopTeaserBottomSheetBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentSubscriptionShopTeaserBottomSheetBinding.inflate(layoutInflater)

        binding?.customBottomSheet?.setDialogFragment(this)
        // The !! throws a NullPointerException if the binding or its nestedScrollView is null, so
        // the layout must contain that scroll view.
        binding?.customBottomSheet?.setNestedScrollView(binding?.nestedScrollView!!)

        setContent()
        setListeners()

        // Tracking via FirebaseAnalytics
        val params = Bundle()
        // These keys and the "screen_view" event name match Firebase Analytics' screen tracking,
        // so the view counts as the "Teaser" screen.
        params.putString("screen_name", "Teaser")
        params.putString("screen_class", "PremiumTeaserViewController")
        val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        analytics.logEvent("screen_view", params)

        return binding?.root
    }

    private fun setContent() {
        val title1: String = requireContext().getString(R.string.premium_shop_teaser_title1_1)
        // Locale.ROOT keeps the upper-casing the same on every device, whatever the user's
        // language rules.
        val title2: String = requireContext().getString(R.string.premium_shop_teaser_title1_2).uppercase(Locale.ROOT)
        val title = "$title1 $title2 ${requireContext().getString(R.string.premium_shop_teaser_title1_3)}"
        val spannableString = SpannableString(title)
        val color: Int = ContextCompat.getColor(requireContext(), de.gallenor.veed.R.color.purple_500)
        // The coloured range runs from the end of title1 up to two characters past title2, so it
        // covers title2 and the spaces on either side. With title1 "Get" and title2 "PREMIUM", the
        // title is "Get PREMIUM …" and the span covers indices 3 to 11 (end 12 is exclusive).
        spannableString.setSpan(ForegroundColorSpan(color), title1.length, title1.length + title2.length + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding?.titleTextView?.text = spannableString
    }

    private fun setListeners() {
        binding?.imageButtonClose?.setOnClickListener { dismiss() }
        binding?.loadingButtonView?.setOnClickListener { dismiss() }
    }
}
