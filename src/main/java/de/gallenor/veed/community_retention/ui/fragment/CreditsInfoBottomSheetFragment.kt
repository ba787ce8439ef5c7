/*
 * Shows a bottom sheet explaining credits. It fills three sub-headers and three descriptions from
 * string resources and turns two phrases inside the first description into tappable links. The
 * premium link posts an EventBus message, but only for a signed-in non-premium user. The
 * reward-store link navigates to the reward store fragment through a BackStackActivity host. Every
 * link tap and the loading button dismiss the sheet. buildClickableText must run only after the
 * binding is inflated, because it writes into the binding's views.
 */
package de.gallenor.veed.community_retention.ui.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import de.gallenor.veed.R
import de.gallenor.veed.community_retention.databinding.FragmentCreditsInfoBottomSheetBinding
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.module_provider.community_retention.KeEarningsBottomSheetFragmentProvider
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.helper.newsfeed.Navigation

import org.greenrobot.eventbus.EventBus

class CreditsInfoBottomSheetFragment : KeEarningsBottomSheetFragmentProvider() {

    /**
     * Null until onCreateView assigns it; each access uses ?., so an access while it is null does
     * nothing.
     */
    private var binding: FragmentCreditsInfoBottomSheetBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated with the fragment's own layoutInflater rather than the inflater parameter, and
        // without attaching to the container.
        binding = FragmentCreditsInfoBottomSheetBinding.inflate(layoutInflater)

        binding?.customBottomSheet?.setDialogFragment(this);

        // Called after inflation because it sets text and spans on the binding's views.
        buildClickableText()

        binding?.loadingButton?.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // Returns null if the binding is null.
        return binding?.root
    }

    private fun buildClickableText() {
        // Applies the extra-bold font resource together with the BOLD style flag.
        binding?.titleTextView?.setTypeface(
            ResourcesCompat.getFont(requireContext(),
                R.font.work_sans_extra_bold),
            Typeface.BOLD);

        // create the clickable desc texts
        val descText1 = requireContext().getString(de.gallenor.veed.community_retention.R.string.credits_info_desc_1)
        val descText3 = requireContext().getString(de.gallenor.veed.community_retention.R.string.credits_info_desc_3)
        val descLinkText1 = requireContext().getString(de.gallenor.veed.community_retention.R.string.credits_info_desc_link_1)
        val descLinkText2 = requireContext().getString(de.gallenor.veed.community_retention.R.string.credits_info_desc_link_2)

        // Both spans override updateDrawState to draw the link blue_600 on the surface background
        // with no underline, replacing the default link look.
        val clickablePremiumSpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(requireContext(), R.color.blue_600)
                ds.bgColor = ContextCompat.getColor(requireContext(), R.color.surface)
                ds.isUnderlineText = false
            }

            override fun onClick(view: View) {
                val user: User? = UserDataHolder.getSelfUser()
                // A null self user or a premium user skips the event, but the sheet is still
                // dismissed below.
                if (user != null && !user.premium) {
                    // Broadcast on the default EventBus, so any subscriber listening for
                    // MessageEvent receives this command string.
                    EventBus.getDefault().post(MessageEvent("OPEN_SUBSCRIPTION_SHOP"))
                }
                dismissAllowingStateLoss()
            }
        }

        val clickableRewardStoreSpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(requireContext(), R.color.blue_600)
                ds.bgColor = ContextCompat.getColor(requireContext(), R.color.surface)
                ds.isUnderlineText = false
            }

            override fun onClick(view: View) {
                // requireActivity throws if the fragment is detached; the safe cast below only
                // navigates when the host is a BackStackActivity.
                if (requireActivity() is BackStackActivity) {
                    (activity as? BackStackActivity)?.navigateTo(
                        Navigation.Destination.ACTIVITY_FRAGMENT,
                        ContentSource("de.gallenor.veed.community_retention.ui.fragment.RewardStoreFragment")
                    )
                }
                // Dismisses whether or not navigation happened.
                dismissAllowingStateLoss()
            }
        }

        binding?.subHeader1?.text = requireContext().getString(de.gallenor.veed.community_retention.R.string.credits_info_title_1)
        binding?.subHeader2?.text = requireContext().getString(de.gallenor.veed.community_retention.R.string.credits_info_title_2)
        binding?.subHeader3?.text = requireContext().getString(de.gallenor.veed.community_retention.R.string.credits_info_title_3)

        val spannableText1 = SpannableStringBuilder()
        spannableText1.append(descText1)

        // set the clickable link to the subscription shop
        val premiumLinkStart = descText1.indexOf(descLinkText1)
        // The link text must occur inside descText1. If it does not, indexOf returns -1 and
        // setSpan rejects the negative start. For example, a match at index 10 with length 7 spans
        // 10 to 17, with the end exclusive.
        spannableText1.setSpan(clickablePremiumSpan, premiumLinkStart, premiumLinkStart + descLinkText1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // set the clickable link to the reward store
        val rewardStoreLinkStart = descText1.indexOf(descLinkText2)
        // Same precondition for the second link; its span may sit before or after the premium span
        // in the text.
        spannableText1.setSpan(clickableRewardStoreSpan, rewardStoreLinkStart, rewardStoreLinkStart + descLinkText2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding?.desc1?.text = spannableText1
        // Without LinkMovementMethod, taps on the TextView never reach the ClickableSpan onClick
        // handlers.
        binding?.desc1?.movementMethod = LinkMovementMethod.getInstance()

        binding?.desc2?.text = requireContext().getString(de.gallenor.veed.community_retention.R.string.credits_info_desc_2)

        val spannableText3 = SpannableStringBuilder()
        // No spans are set on this builder, so the third description shows as plain text.
        spannableText3.append(descText3)

        binding?.desc3?.text = spannableText3
        binding?.desc3?.movementMethod = LinkMovementMethod.getInstance()
    }

}
