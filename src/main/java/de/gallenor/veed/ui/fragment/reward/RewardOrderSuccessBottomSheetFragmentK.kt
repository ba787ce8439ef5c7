/*
 * A bottom sheet that inflates its own binding and wires a close image and an order button, both
 * of which dismiss the sheet with dismissAllowingStateLoss.
 */
package de.gallenor.veed.ui.fragment.reward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.gallenor.veed.databinding.FragmentRewardOrderSuccessBottomSheetBinding
import de.gallenor.veed.ui.fragment.ExtendedBottomSheetDialogFragment

class RewardOrderSuccessBottomSheetFragmentK : ExtendedBottomSheetDialogFragment() {

    private var binding: FragmentRewardOrderSuccessBottomSheetBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view returned by super is discarded; the root of the binding inflated next is the
        // view handed back.
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentRewardOrderSuccessBottomSheetBinding.inflate(layoutInflater)

        setupView()

        return binding?.root
    }

    private fun setupView() {

        binding?.imageViewClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }

        binding?.loadingButtonOrder?.setOnClickListener {
            // Loading is switched on and off within one click handler, around the dismiss call.
            binding?.loadingButtonOrder?.setLoading(true)
            dismissAllowingStateLoss()
            binding?.loadingButtonOrder?.setLoading(false)
        }
    }
}
