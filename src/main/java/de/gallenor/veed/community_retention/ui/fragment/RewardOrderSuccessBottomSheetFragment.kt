/*
 * Shows a bottom sheet confirming a reward order. The close image and the order button both
 * dismiss it. Every dismissal then calls the host activity's showDoYouLikeTheAppPopUp with the tag
 * "reward_order" before the normal dismiss handling.
 */
package de.gallenor.veed.community_retention.ui.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.gallenor.veed.community_retention.databinding.FragmentRewardOrderSuccessBottomSheetBinding
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK

class RewardOrderSuccessBottomSheetFragment : BottomSheetDialogFragmentK() {

    private var binding: FragmentRewardOrderSuccessBottomSheetBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentRewardOrderSuccessBottomSheetBinding.inflate(layoutInflater)

        binding?.customBottomSheet?.setDialogFragment(this);

        setupView()

        return binding?.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        (requireActivity() as ExtendedAppCompatActivity).showDoYouLikeTheAppPopUp("reward_order")
        super.onDismiss(dialog)
    }

    private fun setupView() {
        binding?.imageViewClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }

        binding?.loadingButtonOrder?.setOnClickListener {
            // All three calls run synchronously in one click, so the button is back in its
            // non-loading state when the handler returns.
            binding?.loadingButtonOrder?.setLoading(true)
            dismissAllowingStateLoss()
            binding?.loadingButtonOrder?.setLoading(false)
        }
    }
}
