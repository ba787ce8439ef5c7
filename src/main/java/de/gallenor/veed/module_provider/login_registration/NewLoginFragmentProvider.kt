package de.gallenor.veed.module_provider.login_registration

import android.os.Bundle
import androidx.fragment.app.Fragment

open class NewLoginFragmentProvider : Fragment() {

    /** Fills the form with the e-mail and the new password after a reset and logs in; empty here. */
    open fun resetPasswordLogin(email: String, password: String) {}

    companion object {
        private const val className = "de.gallenor.veed.login_registration.ui.fragment.NewLoginFragment"

        /**
         * Returns null when the named class is missing, cannot be instantiated or is not a
         * NewLoginFragmentProvider.
         */
        fun createInstance(): NewLoginFragmentProvider? {
            try {
                val instance = Class.forName(className).newInstance() as NewLoginFragmentProvider
                // An empty Bundle keeps arguments non-null.
                instance.arguments = Bundle()
                return instance
            } catch (ex: Exception) {
                // fragment class could not be loaded
            }
            return null
        }
    }

}
