/*
 * Creates the login-options fragment through reflection by class name, or returns null on any
 * exception. Its one argument, SHOW_ALL_OPTIONS, is true only for
 * LoginFragmentType.LOGIN_OPTIONS_ALL.
 */
package de.gallenor.veed.module_provider.login_registration

import android.os.Bundle
import androidx.fragment.app.Fragment

open class LoginOptionsFragmentProvider : Fragment() {

    companion object {
        private const val className = "de.gallenor.veed.login_registration.ui.fragment.LoginOptionsFragment"
        const val SHOW_ALL_OPTIONS = "SHOW_ALL_OPTIONS"

        fun createInstance(type: WelcomeActivityProvider.LoginFragmentType): LoginOptionsFragmentProvider? {

            var fragment: LoginOptionsFragmentProvider? = null
            try {
                fragment = Class.forName(className).newInstance() as LoginOptionsFragmentProvider
            } catch (ex: Exception) {
                // fragment class could not be loaded
            }
            // The bundle is built even when loading failed. The ?. assignment then skips it, and
            // null is returned.
            val arguments = Bundle()
            arguments.putBoolean(SHOW_ALL_OPTIONS, type == WelcomeActivityProvider.LoginFragmentType.LOGIN_OPTIONS_ALL)
            fragment?.arguments = arguments

            return fragment
        }
    }

}
