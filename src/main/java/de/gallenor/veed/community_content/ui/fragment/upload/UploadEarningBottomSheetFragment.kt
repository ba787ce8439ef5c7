/*
 * Shows the upload-earnings bottom sheet, which consists only of its inflated layout, a scroll
 * view wired into the custom sheet, and a close button.
 */
package de.gallenor.veed.community_content.ui.fragment.upload

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.gallenor.veed.community_content.databinding.FragmentUploadEarningsBottomSheetBinding
import de.gallenor.veed.module_provider.community_content.UploadEarningsBottomSheetFragmentProvider

class UploadEarningBottomSheetFragment : UploadEarningsBottomSheetFragmentProvider() {

    var binding: FragmentUploadEarningsBottomSheetBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // The binding is inflated with the fragment's own inflater and no parent, and its root
        // replaces the superclass view.
        binding = FragmentUploadEarningsBottomSheetBinding.inflate(layoutInflater)

        binding?.customBottomSheet?.setDialogFragment(this)
        binding?.let { binding?.customBottomSheet?.setNestedScrollView(it.nestedScrollView) }

        binding?.imageButtonClose?.setOnClickListener {
            // This dismisses without throwing even if the fragment state has already been saved.
            dismissAllowingStateLoss()
        }

        return binding!!.root
    }
}
