/*
 * Shows upload information as a bottom sheet dialog. onCreateView inflates the layout, ties the
 * custom bottom sheet to this dialog fragment and to its nested scroll view, and makes the close
 * button dismiss the dialog.
 */
package de.gallenor.veed.community_content.ui.fragment.upload

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.gallenor.veed.community_content.databinding.FragmentUploadInfoBottomSheetBinding
import de.gallenor.veed.module_provider.community_content.UploadInfoBottomSheetFragmentProvider

class UploadInfoBottomSheetFragment : UploadInfoBottomSheetFragmentProvider() {
    /**
     * Set in onCreateView and read from then on; it stays null before that.
     */
    var binding: FragmentUploadInfoBottomSheetBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentUploadInfoBottomSheetBinding.inflate(layoutInflater)
        if (binding?.customBottomSheet != null) {
            binding?.customBottomSheet?.setDialogFragment(this)
        }

        if (binding != null && binding?.customBottomSheet != null) binding?.customBottomSheet?.setNestedScrollView(
            binding?.nestedScrollView!!
        )
        if (binding?.imageButtonClose != null) binding?.imageButtonClose?.setOnClickListener {
            // Dismissing while allowing state loss keeps the close button working even after the
            // host state has been saved.
            dismissAllowingStateLoss()
        }

        return binding?.root!!
    }
}
