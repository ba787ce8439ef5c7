/*
 * Creates the check-email fragment by loading a class by name through reflection, casting it to
 * this provider type and giving it an empty argument bundle, or returns null if loading,
 * instantiation or the cast throws.
 */
package de.gallenor.veed.module_provider.login_registration

import android.os.Bundle
import androidx.fragment.app.Fragment

open class CheckEmailFragmentProvider : Fragment() {

    companion object {
        private const val className = "de.gallenor.veed.login_registration.ui.fragment.CheckEmailFragment"

        fun createInstance(): CheckEmailFragmentProvider? {
            try {
                val instance = Class.forName(className).newInstance() as CheckEmailFragmentProvider
                instance.arguments = Bundle()
                return instance
            } catch (ex: Exception) {
                // fragment class could not be loaded
            }
            return null
        }
    }

}
