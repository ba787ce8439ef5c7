/*
 * Highlights whichever of the university or school card matches the stored
 * `registrationUser.isPupil` and shows the continue button only once a choice exists. Continuing
 * moves to the next step of `SignUpActivityProvider`.
 */
package de.gallenor.veed.ui.fragment.login_registration_new.study_type

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import de.gallenor.veed.R
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.module_provider.login_registration.SignUpActivityProvider

class NewRegisterSelectStudiesTypeFragment : NewBaseSelectStudiesTypeFragment() {

    override fun setInitialData() {
        // When true, the school card gets the `blue_600` stroke and the university card
        // `blue_200`. When false, the colors swap. Null leaves both strokes unchanged.
        when(AppDataHolder.getInstance().registrationUser.isPupil) {
            true -> {
                binding?.uniCardView?.setStrokeColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.blue_200)))
                binding?.schoolCardView?.setStrokeColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.blue_600)))
            }
            false -> {
                binding?.uniCardView?.setStrokeColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.blue_600)))
                binding?.schoolCardView?.setStrokeColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.blue_200)))
            }
            null -> {}
        }
        val btn = binding?.loadingButton
        // The button's visibility depends on whether any choice is stored. Because
        // `setOnClickListener` replaces the previous listener, repeated calls from
        // `onFragmentSelected` do not stack listeners.
        toggleButtonVisibility(btn, AppDataHolder.getInstance().registrationUser.isPupil != null)
        btn?.setOnClickListener {
            (requireActivity() as SignUpActivityProvider).nextStep()
        }
    }

    override fun checkFieldsAndContinue() {
        // A null `isPupil` means no choice has been made, so the page stays put.
        if (AppDataHolder.getInstance().registrationUser.isPupil != null) {
            (requireActivity() as? SignUpActivityProvider)?.nextStep()
        }
    }

    override fun isEditProfile(): Boolean {
        return false
    }
}
