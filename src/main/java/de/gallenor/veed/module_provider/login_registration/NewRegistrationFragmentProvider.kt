/*
 * Creates the registration fragment through reflection by class name and passes whether it is a
 * social registration. It returns null if loading, instantiation or the cast throws.
 */
package de.gallenor.veed.module_provider.login_registration

import android.os.Bundle
import androidx.fragment.app.Fragment

open class NewRegistrationFragmentProvider : Fragment() {

    companion object {
        private const val className = "de.gallenor.veed.login_registration.ui.fragment.NewRegistrationFragment"
        const val SOCIAL_REGISTRATION = "SOCIAL_REGISTRATION"

        fun createInstance(isSocialRegistration: Boolean): NewRegistrationFragmentProvider? {
            try {
                val registrationFragment = Class.forName(className).newInstance() as NewRegistrationFragmentProvider
                val arguments = Bundle()
                // The flag is stored under the public SOCIAL_REGISTRATION key, which the fragment
                // can read back from its arguments.
                arguments.putBoolean(SOCIAL_REGISTRATION, isSocialRegistration)
                registrationFragment.arguments = arguments
                return registrationFragment
            } catch (ex: Exception) {
                // fragment class could not be loaded
            }
            return null
        }
    }

}
