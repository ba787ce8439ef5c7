/*
 * Edit-profile variant of the school picker. It shows a back button that forwards to the
 * activity's back handling, and it reads school, university and degree type from the study being
 * edited in AppDataHolderK. This lets checkFields prefill the rows from that study.
 */
package de.gallenor.veed.ui.fragment.login_registration.school

import android.view.View

import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.entities.school.School
import de.gallenor.veed.entities.studies.degree_program.DegreeType
import de.gallenor.veed.entities.university.University

class EditSelectSchoolFragment : BaseSelectSchoolFragment() {

    override fun initializeElements() {
        binding?.collapsingToolbar?.setBackButtonListener(View.OnClickListener { activity?.onBackPressed() })
        binding?.collapsingToolbar?.visibilityBackButton(true)

        super.initializeElements()
    }

    override val school: School?
        get() = AppDataHolderK.getEditUserStudy()?.school

    override val university: University?
        get() = AppDataHolderK.getEditUserStudy()?.university

    override val degreeType: DegreeType?
        get() = AppDataHolderK.getEditUserStudy()?.degreeType

    /**
     * Tells the school sheet that it was opened from profile editing.
     */
    override val isEditProfile: Boolean
        get() = true
}
