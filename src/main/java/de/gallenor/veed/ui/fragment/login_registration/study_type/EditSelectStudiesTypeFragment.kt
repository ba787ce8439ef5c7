/*
 * Edit-profile variant. It reads the university from AppDataHolderK.editUserStudy and checks it at
 * once instead of loading anything. It also shows a back button that hands off to the activity's
 * back handling.
 */
package de.gallenor.veed.ui.fragment.login_registration.study_type

import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.entities.university.University

class EditSelectStudiesTypeFragment : BaseSelectStudiesTypeFragment() {
    override fun getResumedData() {
        checkFields()
    }

    override val isEditProfile: Boolean
        get() = true

    override fun getUniversity(): University? {
        return AppDataHolderK.editUserStudy?.university
    }

    override fun initializeElements() {
        binding?.collapsingToolbar?.setBackButtonListener{
            activity?.onBackPressed()
        }
        binding?.collapsingToolbar?.visibilityBackButton(true)
        super.initializeElements()
    }

}
