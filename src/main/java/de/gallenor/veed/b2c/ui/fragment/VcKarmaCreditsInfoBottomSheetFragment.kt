/*
 * Builds an info text in which the word "Coins", placed between two string resources, is drawn
 * with an icon and a coloured background span. The sheet also wires two buttons: one opens the
 * reward store activity and then closes the sheet, the other only closes it. onCreateView inflates
 * the binding before it calls setData and setListeners, because both reach the views only through
 * that binding.
 */
package de.gallenor.veed.b2c.ui.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat

import de.gallenor.veed.b2c.R
import de.gallenor.veed.b2c.databinding.FragmentVcKarmaCreditsBottomSheetBinding
import de.gallenor.veed.entities.ImageBackgroundSpanItem
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.module_provider.b2c.VcKarmaCreditsInfoBottomSheetProvider
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.helper.ImageBackgroundSpan
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.Navigation

class VcKarmaCreditsInfoBottomSheetFragment : VcKarmaCreditsInfoBottomSheetProvider() {

    private var binding: FragmentVcKarmaCreditsBottomSheetBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentVcKarmaCreditsBottomSheetBinding.inflate(layoutInflater)
        binding?.customBottomSheet?.setDialogFragment(this)

        setData()
        setListeners()

        return binding?.root
    }

    private fun setData() {
        val text1 = requireContext().getString(R.string.vc_karma_credits_info_text_1)
        val text2 = requireContext().getString(R.string.vc_karma_credits_info_text_2)
        val rewardText = "Coins"
        val text = "$text1$rewardText$text2"

        // The span starts where text1 ends.
        val indexStart = text1.length
        // The 5 is the length of "Coins", so if text1 has 10 characters the span covers indices 10
        // to 15. This number must change if rewardText changes.
        val indexEnd = text1.length + 5

        // Each dp size is converted to pixels and truncated to an Int.
        val padding = Ui_Utils.convertDpToPixel(4f, requireContext()).toInt()
        val radius = Ui_Utils.convertDpToPixel(6f, requireContext()).toInt()
        val size = Ui_Utils.convertDpToPixel(20f, requireContext()).toInt()

        // Bundles the span range with the icon and colour resources and the three pixel sizes.
        val imageBackgroundSpanItem = ImageBackgroundSpanItem(indexStart, indexEnd,
            de.gallenor.veed.R.drawable.ic_coins, android.R.color.transparent, de.gallenor.veed.R.color.purple_coin, padding, radius, size)
        val spannable = SpannableStringBuilder(text)
        val backgroundSpan = ImageBackgroundSpan(requireContext(), imageBackgroundSpanItem,
                ResourcesCompat.getFont(requireContext(), de.gallenor.veed.R.font.roboto_regular))
        // INCLUSIVE_INCLUSIVE would widen the span to cover text inserted at either end. Here the
        // text is set once, so the span covers exactly "Coins".
        spannable.setSpan(backgroundSpan, imageBackgroundSpanItem.indexStart,
            imageBackgroundSpanItem.indexEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        binding?.contentTextView?.text = spannable
        binding?.headerTextView?.setTypeface(ResourcesCompat.getFont(requireContext(), de.gallenor.veed.R.font.work_sans_extra_bold), Typeface.BOLD)
    }

    private fun setListeners() {
        // The target activity is named by its fully qualified class name in ContentSource. If the
        // host activity is not a BackStackActivity, the as? cast yields null and navigation is
        // skipped, but the sheet is still dismissed.
        binding?.rewardStoreButton?.setOnClickListener {
            (activity as? BackStackActivity)?.navigateTo(Navigation.Destination.ACTIVITY, ContentSource(
                "de.gallenor.veed.community_retention.ui.activity.RewardStoreActivity"
            ))
            dismiss()
        }

        binding?.closeLoadingButton?.setOnClickListener {
            dismiss()
        }
    }
}
