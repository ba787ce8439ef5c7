/*
 * Shows an information bottom sheet whose texts come from string resources. The inverted_strings
 * argument swaps in alternate info, subtitle and second-info texts. Both the close button and the
 * loading button dismiss the sheet without reporting any result.
 */
package de.gallenor.veed.ui.fragment.on_boarding

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.gallenor.veed.R
import de.gallenor.veed.databinding.FragmentUkWordingInfoBottomSheetBinding
import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK

open class UkWordingInfoBottomSheetFragmentK : BottomSheetDialogFragmentK() {

    private var binding: FragmentUkWordingInfoBottomSheetBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // A missing arguments bundle or key counts as false, so the default texts stay.
        val invertedStrings = arguments?.getBoolean("inverted_strings") ?: false

        binding = FragmentUkWordingInfoBottomSheetBinding.inflate(layoutInflater)
        binding?.customBottomSheet?.setDialogFragment(this) // set dialog fragment

        binding?.imageButtonClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // The title resource is formatted with one character built from a code point.
        // appendCodePoint writes a surrogate pair for values above 0xFFFF.
        binding?.titleTextView?.text = resources.getString(R.string.uk_wording_title, StringBuilder().appendCodePoint(0x1F44B).toString())
        binding?.textView41?.text = context?.getText(R.string.uk_wording_info)
        if (invertedStrings) {
            binding?.textView41?.text = context?.getText(R.string.uk_wording_info_inverted)
            binding?.textView40?.text = context?.getString(R.string.uk_wording_subtitle_inverted)
            binding?.textView42?.text = context?.getString(R.string.uk_wording_info_2_inverted)
        }

        // The spinner shows while the sheet dismisses. The reset is posted to the main looper and
        // runs 250 ms later, after the dismissal has started.
        binding?.loadingButton?.setOnClickListener {
            binding?.loadingButton?.setLoading(true)
            dismissAllowingStateLoss()

            // reset the loading state after 250 ms
            Handler(Looper.getMainLooper()).postDelayed({
                binding?.loadingButton?.setLoading(false)
            }, 250)
        }

        return binding?.root
    }


}
