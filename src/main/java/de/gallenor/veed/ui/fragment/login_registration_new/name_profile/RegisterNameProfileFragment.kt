/*
 * Sign-up variant of the name and profile page: it never reports edit mode and takes its picture
 * from the host activity.
 */
package de.gallenor.veed.ui.fragment.login_registration_new.name_profile

import de.gallenor.veed.module_provider.login_registration.SignUpActivityProvider

import java.io.File

class RegisterNameProfileFragment : BaseSelectNameProfileFragment() {
    override fun checkFieldsAndContinue() {
    }

    override fun isEditProfile(): Boolean {
        return false
    }

    override fun getProfilePicture(): File? {
        // Null when the host activity isn't a SignUpActivityProvider.
        return (requireActivity() as? SignUpActivityProvider)?.getImageFile()
    }

}
