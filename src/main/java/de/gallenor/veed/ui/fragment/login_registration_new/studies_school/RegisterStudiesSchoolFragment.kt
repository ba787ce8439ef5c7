/*
 * Runs the sign-up page that asks a pupil for a school or a student for a study program, using
 * whatever is stored in `AppDataHolder`'s `registrationUser.createUserStudy`. All the properties
 * are getters that read the store again on every access, so the checks and the screen always use
 * the latest choice. `setInitialData` uses `isPupil` to pick which selector is visible.
 * `setClickListener` opens a selection bottom sheet for each selector and advances through
 * `SignUpActivityProvider.nextStep`. `checkFieldsAndContinue` advances only when the visible
 * branch has the data it needs.
 */
package de.gallenor.veed.ui.fragment.login_registration_new.studies_school

import android.os.Bundle
import android.view.View
import de.gallenor.veed.R
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.entities.school.School
import de.gallenor.veed.entities.studies.StudyPrograms
import de.gallenor.veed.entities.university.University
import de.gallenor.veed.module_provider.login_registration.SignUpActivityProvider
import de.gallenor.veed.ui.fragment.BaseStudiesFragmentK
import de.gallenor.veed.ui.fragment.login_registration.SelectSignUpBottomSheetFragmentK
import de.gallenor.veed.ui.view.studies.StudiesView

class RegisterStudiesSchoolFragment : BaseSelectStudiesSchoolFragment() {
    override val school: School?
        get() = AppDataHolder.getInstance().registrationUser.createUserStudy?.school

    override val university: University?
        get() = AppDataHolder.getInstance().registrationUser.createUserStudy?.university

    override val isEditProfile: Boolean get() {
        return false
    }

    /**
     * This is null when there is no study or no university. `deleteClicked` treats null the same
     * as an empty list.
     */
    override val studyPrograms: ArrayList<StudyPrograms>? get() {
        return AppDataHolder.getInstance().registrationUser.createUserStudy?.university?.studyPrograms
    }

    override val isPupil: Boolean? get() {
        return AppDataHolder.getInstance().registrationUser.isPupil
    }

    override fun setClickListener() {
        binding?.firstStudiesView?.listener = object : StudiesView.StudiesViewActionListener {
            override fun programCategoryClicked(selectionType: BaseStudiesFragmentK.SelectionType) {
                // Each click builds a new sheet and stores it in the shared field, which replaces
                // any earlier reference.
                selectSignUpBottomSheetFragment = SelectSignUpBottomSheetFragmentK(selectionType, true, isEditProfile, 0);
                selectSignUpBottomSheetFragment?.arguments = Bundle()
                selectSignUpBottomSheetFragment?.show(childFragmentManager, selectSignUpBottomSheetFragment?.tag)
            }

            override fun deleteClicked() {
                // The size check avoids an IndexOutOfBoundsException from `removeAt(0)` on an
                // empty list. A null list counts as size 0.
                if ((studyPrograms?.size ?: 0) > 0) {
                    studyPrograms?.removeAt(0)
                }
            }
        }
        // This is a hard cast, so a host activity that is not a `SignUpActivityProvider` throws
        // ClassCastException. `checkFieldsAndContinue` uses a safe cast instead.
        binding?.loadingButton?.setOnClickListener {
            (requireActivity() as SignUpActivityProvider).nextStep()
        }

        // One `Bundle` is reused for every opening of the school sheet. A program-category click
        // builds a fresh one each time.
        val bundle = Bundle()
        binding?.schoolSelectionView?.setActionListener(View.OnClickListener {
            // Clicks are ignored while the selection view reports itself disabled.
            if (binding?.schoolSelectionView?.isViewEnabled == true) {
                selectSignUpBottomSheetFragment = SelectSignUpBottomSheetFragmentK(BaseStudiesFragmentK.SelectionType.SCHOOL, true, isEditProfile, 0)
                selectSignUpBottomSheetFragment?.arguments = bundle
                selectSignUpBottomSheetFragment?.show(childFragmentManager, selectSignUpBottomSheetFragment?.tag)
            }
        })
    }

    override fun checkFieldsAndContinue() {
        // If `isPupil` is null, neither branch runs and the page does not advance.
        if (isPupil == true) {
            if (school != null) {
                (requireActivity() as? SignUpActivityProvider)?.nextStep()
            }
        } else if (isPupil == false) {
            // The two checks exclude each other, so `nextStep` runs at most once. With specific
            // programs, any non-null first program is enough. Without them, the first program also
            // needs an id. A null university or a null `hasSpecificPrograms` never advances.
            if (university?.hasSpecificPrograms == true && university?.studyPrograms?.firstOrNull() != null) {
                (requireActivity() as? SignUpActivityProvider)?.nextStep()
            }
            if (university?.hasSpecificPrograms == false && university?.studyPrograms?.firstOrNull()?.id != null) {
                (requireActivity() as? SignUpActivityProvider)?.nextStep()
            }
        }
    }

    override fun setInitialData() {
        when(isPupil) {
            true -> {
                binding?.titleTextView?.text = getString(R.string.new_signup_school_title)
                binding?.firstStudiesView?.visibility = View.GONE
                binding?.schoolSelectionView?.visibility = View.VISIBLE
            }
            false -> {
                // With no university, the title gets an empty name.
                binding?.titleTextView?.text = getString(R.string.new_signup_studies_title, university?.name ?: "")
                binding?.schoolSelectionView?.visibility = View.GONE
                binding?.firstStudiesView?.visibility = View.VISIBLE
            }
            // When no choice has been made yet, the title and visibility are left as they are.
            null -> return
        }
    }
}
