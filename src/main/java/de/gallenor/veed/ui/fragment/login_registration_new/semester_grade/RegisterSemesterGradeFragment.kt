/*
 * Drives the sign-up page where a pupil picks a grade or a student picks a semester, reading every
 * current choice live from the shared registration user in AppDataHolder rather than keeping its
 * own copy. setInitialData shows one of the two inputs depending on isPupil. setClickListener
 * wires the semester sheet, the four grade cards and the continue button. checkFieldsAndContinue
 * dims that button until the pupil has a degree type or the student has a semester.
 */
package de.gallenor.veed.ui.fragment.login_registration_new.semester_grade

import android.os.Bundle
import android.view.View
import de.gallenor.veed.R
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.studies.degree_program.DegreeType
import de.gallenor.veed.entities.studies.semester.Semester
import de.gallenor.veed.entities.university.University
import de.gallenor.veed.module_provider.login_registration.SignUpActivityProvider
import de.gallenor.veed.ui.fragment.BaseStudiesFragmentK
import de.gallenor.veed.ui.fragment.login_registration.SelectSignUpBottomSheetFragmentK
import org.greenrobot.eventbus.EventBus

class RegisterSemesterGradeFragment: BaseSelectSemesterGradeFragment() {

    override fun setInitialData() {
        when(isPupil) {
            true -> {
                binding?.titleTextView?.text = getString(R.string.new_signup_grade_title)
                binding?.semesterSelectionView?.visibility = View.GONE
                binding?.gradeContainer?.visibility = View.VISIBLE
            }
            false -> {
                binding?.titleTextView?.text = getString(R.string.new_signup_semester_title)
                binding?.gradeContainer?.visibility = View.GONE
                binding?.semesterSelectionView?.visibility = View.VISIBLE
            }
            // When isPupil is not yet known, the title and both inputs are left as the layout or
            // an earlier call set them.
            null -> return
        }
    }

    override fun setClickListener() {
        // The bundle stays empty, and the same instance is handed to every sheet this listener
        // opens.
        val args = Bundle()
        binding?.semesterSelectionView?.setActionListener(View.OnClickListener {
            // A disabled selection view swallows the tap instead of opening the semester sheet.
            if (binding?.semesterSelectionView?.isViewEnabled == true) {
                selectSignUpBottomSheetFragment = SelectSignUpBottomSheetFragmentK(
                    BaseStudiesFragmentK.SelectionType.SEMESTER,
                    true,
                    isEditProfile,
                    0
                )
                selectSignUpBottomSheetFragment?.arguments = args
                selectSignUpBottomSheetFragment?.show(
                    childFragmentManager,
                    selectSignUpBottomSheetFragment?.tag
                )
            }
        })

        binding?.loadingButton?.setOnClickListener {
            // Uses the same condition as checkFieldsAndContinue: the button stays clickable while
            // dimmed, but a tap with the required choice missing does nothing.
            if (isPupil == true && degreeType != null) {
                binding?.loadingButton?.setLoading(true)
                (requireActivity() as SignUpActivityProvider).nextStep()
            } else if (isPupil == false && semester != null) {
                binding?.loadingButton?.setLoading(true)
                (requireActivity() as SignUpActivityProvider).nextStep()
            }
        }

        // Each card passes its zero-based position, so card3 asks for the third degree type
        // offered for the chosen university.
        binding?.card1?.setOnClickListener { gradeSelected(0) }
        binding?.card2?.setOnClickListener { gradeSelected(1) }
        binding?.card3?.setOnClickListener { gradeSelected(2) }
        binding?.card4?.setOnClickListener { gradeSelected(3) }
    }

    private fun gradeSelected(index: Int) {
        // getOrNull turns a missing university, a missing list or a list shorter than the index
        // into a silent no-op; with three types listed, card4 does nothing.
        val type = degreeTypeList[university?.id]?.getOrNull(index)
        if (type != null) {
            AppDataHolder.getInstance().registrationUser.createUserStudy?.degreeType = type
            // Posted only when a type was stored, so listeners can refresh from the updated
            // registration user.
            EventBus.getDefault().post(MessageEvent("UPDATED_REGISTRATION_INFO"))
        }
    }

    /**
     * These getters read through to AppDataHolder on each access, so a value set elsewhere is seen
     * at the next check.
     */
    override val semester: Semester?
        get() = AppDataHolder.getInstance().registrationUser.createUserStudy?.semester

    override val degreeType: DegreeType?
        get() = AppDataHolder.getInstance().registrationUser.createUserStudy?.degreeType

    override val university: University?
        get() = AppDataHolder.getInstance().registrationUser.createUserStudy?.university

    override val isPupil: Boolean?
        get() = AppDataHolder.getInstance().registrationUser.isPupil

    /**
     * Only the alpha changes: 1 when the required choice for the current role exists, 0.5
     * otherwise, including when isPupil is null.
     */
    override fun checkFieldsAndContinue() {
        if (isPupil == true && degreeType!=null) {
            binding?.loadingButton?.alpha = 1f
        } else if (isPupil == false && semester!=null) {
            binding?.loadingButton?.alpha = 1f
        } else {
            binding?.loadingButton?.alpha = 0.5f
        }
    }

    override val isEditProfile: Boolean
        get() = false

}
