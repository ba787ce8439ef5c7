/*
 * Registration variant of the school picker. It hides the back button and reads school, university
 * and degree type from the createUserStudy of the registration user in AppDataHolder. Each getter
 * re-reads that value on every access, so the base class sees the current selection.
 */
package de.gallenor.veed.ui.fragment.login_registration.school

import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.entities.school.School
import de.gallenor.veed.entities.studies.degree_program.DegreeType
import de.gallenor.veed.entities.university.University

class RegisterSelectSchoolFragment : BaseSelectSchoolFragment() {

    override fun initializeElements() {
        binding?.collapsingToolbar?.visibilityBackButton(false)

        super.initializeElements()
    }

    override val school: School?
        get() = AppDataHolder.getInstance().registrationUser?.createUserStudy?.school

    override val university: University?
        get() = AppDataHolder.getInstance().registrationUser?.createUserStudy?.university

    override val degreeType: DegreeType?
        get() = AppDataHolder.getInstance().registrationUser?.createUserStudy?.degreeType

    override val isEditProfile: Boolean
        get() = false
}
