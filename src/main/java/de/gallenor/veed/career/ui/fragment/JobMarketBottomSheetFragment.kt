/*
 * Shows a job market info bottom sheet. The view binding is inflated, the custom bottom sheet is
 * given this dialog fragment and its nested scroll view, and the title font is set. The button
 * switches to a loading state, dismisses the sheet, and clears the loading state 250 ms later on
 * the main looper. hideKeyboard hands the keyboardHelper from the base class to the bottom sheet.
 */
package de.gallenor.veed.career.ui.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import de.gallenor.veed.R
import de.gallenor.veed.career.databinding.FragmentJobMarketInfoBottomSheetBinding
import de.gallenor.veed.module_provider.career.JobMarketBottomSheetFragmentProvider

class JobMarketBottomSheetFragment : JobMarketBottomSheetFragmentProvider() {
    private var binding: FragmentJobMarketInfoBottomSheetBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view returned by super is discarded; the binding's root is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentJobMarketInfoBottomSheetBinding.inflate(layoutInflater)
        binding?.customBottomSheet?.setDialogFragment(this)
        binding?.customBottomSheet?.setNestedScrollView(binding?.nestedScrollViewQuestionContent!!)
        binding?.textViewTitle?.setTypeface(ResourcesCompat.getFont(binding?.root?.context!!, R.font.work_sans_extra_bold), Typeface.BOLD)
        binding?.loadingButton?.setOnClickListener {
            binding?.loadingButton?.setLoading(true)
            dismiss()
            // Posted to the main looper, so the loading state is reset 250 ms after dismissal was
            // requested.
            Handler(Looper.getMainLooper()).postDelayed({
                binding?.loadingButton?.setLoading(false)
            }, 250)
        }
        return binding?.root
    }

    override fun hideKeyboard() {
        binding?.customBottomSheet?.hideKeyBoard(keyboardHelper)
    }
}
