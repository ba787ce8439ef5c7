/*
 * Shows a bottom sheet with karma information. It inflates its layout, passes itself to the custom
 * bottom sheet view, and dismisses when the close button is tapped.
 */
package de.gallenor.veed.community_retention.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.gallenor.veed.community_retention.databinding.FragmentKarmaInfoBottomSheetBinding
import de.gallenor.veed.module_provider.community_retention.KarmaInfoBottomSheetFragmentProvider

class KarmaInfoBottomSheetFragment : KarmaInfoBottomSheetFragmentProvider() {

    private var binding: FragmentKarmaInfoBottomSheetBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentKarmaInfoBottomSheetBinding.inflate(layoutInflater)

        binding?.customBottomSheet?.setDialogFragment(this);

        // dismissAllowingStateLoss lets the dismissal go through even after the host's state has
        // been saved.
        binding?.imageButtonClose?.setOnClickListener { v: View? ->
            dismissAllowingStateLoss()
        }

        // binding was assigned by inflate just above, so the !! holds here.
        return binding!!.root
    }
}
