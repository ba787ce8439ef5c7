/*
 * Feeds the shared study-selection screen from the study being edited in AppDataHolderK and marks
 * the screen as edit mode. setInitialData runs the base setup first. It then opens the
 * second-study section only if a second program exists, hides the info text and sets up a
 * close-style back button. showSecondStudyView swaps between that section and its "add" entry
 * according to showSecondStudies.
 */
package de.gallenor.veed.ui.fragment.login_registration.studies

import android.view.View

import androidx.core.content.ContextCompat

import de.gallenor.veed.R
import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.entities.studies.StudyPrograms
import de.gallenor.veed.entities.studies.semester.Semester
import de.gallenor.veed.entities.university.University

class EditStudiesFragment : BaseSelectStudiesFragment() {



    override fun showSecondStudyView() {
        if(showSecondStudies) {
            // The views are only swapped while the section is hidden, so repeated calls leave an
            // already visible section as it is.
            if(binding?.secondStudiesView?.visibility == View.GONE) {
                binding?.textViewAddSecondStudies?.visibility = View.GONE
                binding?.secondStudiesView?.visibility = View.VISIBLE
            }
        } else {
            binding?.secondStudiesView?.visibility = View.GONE
            binding?.textViewAddSecondStudies?.visibility = View.VISIBLE
            // The alpha is set in a posted runnable, so studyPrograms is read when the runnable
            // runs, not when this method is called.
            binding?.textViewAddSecondStudies?.post {
                // Dim the "add second studies" entry while no study program is selected
                if ((studyPrograms?.size ?: 0) > 0) {
                    binding?.textViewAddSecondStudies?.let {
                        it.alpha = 1f
                    }
                } else {
                    binding?.textViewAddSecondStudies?.let {
                        it.alpha = 0.5f
                    }
                }
            }
        }
    }

    override fun setInitialData() {
        super.setInitialData()
        // True only when index 1 exists: a null list or a single program starts with the section
        // collapsed.
        showSecondStudies = studyPrograms?.getOrNull(1) != null

        binding?.textViewSecondStudiesInfo?.visibility = View.GONE

        // The back button hands back handling to the activity and shows a close icon instead of
        // the default one.
        binding?.collapsingToolbar?.setBackButtonListener { activity?.onBackPressed()}
        binding?.collapsingToolbar?.setBackButtonDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_new_close))
        binding?.collapsingToolbar?.visibilityBackButton(true)
    }

    override val university: University? get() {
        return AppDataHolderK.editUserStudy?.university

    }

    override val studyPrograms: ArrayList<StudyPrograms>? get() {
        return AppDataHolderK.editUserStudy?.university?.studyPrograms
    }

    override val semester: Semester? get() {
        return AppDataHolderK.editUserStudy?.semester
    }

    override val isEditProfile: Boolean get() {
        return true
    }
}
