/*
 * Registration variant of the institution page, which reads the chosen study and pupil flag from
 * the registration user in AppDataHolder. Tapping the selection view opens a picker sheet that
 * matches the mode. Continuing copies the choice into the global search filter unless search
 * preselection is active, then moves to the next step.
 */
package de.gallenor.veed.ui.fragment.login_registration_new.university_school_type

import android.os.Bundle
import android.view.View

import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.university.University
import de.gallenor.veed.module_provider.login_registration.SignUpActivityProvider
import de.gallenor.veed.ui.fragment.BaseStudiesFragmentK
import de.gallenor.veed.ui.fragment.login_registration.SelectSignUpBottomSheetFragmentK

class RegisterUniSchoolTypeFragment : BaseSelectUniSchoolTypeFragment() {

    override fun getUniversity(): University? {
        return AppDataHolder.getInstance().registrationUser?.createUserStudy?.university
    }

    override fun isEditProfile(): Boolean {
        return false
    }

    override fun isPupil(): Boolean? {
        return AppDataHolder.getInstance().registrationUser?.isPupil
    }

    /**
     * Without a chosen institution this does nothing, so the flow stays on this page.
     */
    override fun checkFieldsAndContinue() {
        if (getUniversity() != null) {
            // When preselection is on, the search filter is left untouched and the flow just
            // advances.
            if (UserDataHolder.preselectSearchUniversity()) {
                (requireActivity() as? SignUpActivityProvider)?.nextStep()
            } else {
                if (isPupil() == true) {
                    // Pupils fill the filter's schoolType slot; everyone else fills the university
                    // slot.
                    AppDataHolderK.searchFilter.activeGlobalSearchFilter.schoolType = getUniversity()
                } else {
                    AppDataHolderK.searchFilter.activeGlobalSearchFilter.university = getUniversity()
                }
                (requireActivity() as? SignUpActivityProvider)?.nextStep()
            }
        }
    }

    override fun setClickListener() {
        // The mode is fixed when the listener is attached; onFragmentSelected attaches it again,
        // which picks up a changed pupil flag.
        val selectionType = if (isPupil() == true) {
            BaseStudiesFragmentK.SelectionType.STUDY_TYPE_NEW
        } else {
            BaseStudiesFragmentK.SelectionType.UNIVERSITY
        }

        binding?.universityStudySelectionView?.setActionListener(View.OnClickListener {
            // Taps are ignored while the view is disabled.
            if (binding?.universityStudySelectionView?.isViewEnabled == true) {
                // Each tap builds a new sheet and keeps it in the base field, so the base class
                // can dismiss it on update messages.
                selectSignUpBottomSheetFragment = SelectSignUpBottomSheetFragmentK(selectionType, true, isEditProfile(), 0)
                selectSignUpBottomSheetFragment?.arguments = Bundle()
                selectSignUpBottomSheetFragment?.show(childFragmentManager, selectSignUpBottomSheetFragment?.tag)
            }
        })

        // The button advances directly, without the checks in checkFieldsAndContinue.
        binding?.loadingButton?.setOnClickListener { (requireActivity() as SignUpActivityProvider).nextStep() }
    }
}
