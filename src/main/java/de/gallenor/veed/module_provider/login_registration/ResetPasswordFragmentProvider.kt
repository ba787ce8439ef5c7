/*
 * Creates the reset-password fragment through reflection and passes the e-mail, the reset token
 * and whether this is a password change rather than a reset. It returns null if any step throws.
 */
package de.gallenor.veed.module_provider.login_registration

import android.os.Bundle
import androidx.fragment.app.Fragment

open class ResetPasswordFragmentProvider : Fragment() {
    companion object {
        private const val className = "de.gallenor.veed.login_registration.ui.fragment.ResetPasswordFragment"

        fun createInstance(isChangePassword: Boolean, resetPasswordEmail: String, resetPasswordToken: String): ResetPasswordFragmentProvider? {
            try {
                val resetFragment = Class.forName(className).newInstance() as ResetPasswordFragmentProvider
                val arguments = Bundle()
                // These keys are plain string literals, unlike the companion constants used for
                // arguments in the sibling providers.
                arguments.putString("email", resetPasswordEmail)
                arguments.putString("token", resetPasswordToken)
                arguments.putBoolean("is_change_password", isChangePassword)
                resetFragment.arguments = arguments
                return resetFragment
            } catch (ex: Exception) {
                // fragment class could not be loaded
            }
            return null
        }
    }
}
