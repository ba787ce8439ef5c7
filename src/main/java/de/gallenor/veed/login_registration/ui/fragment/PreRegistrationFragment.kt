/*
 * Shows the first choice between registering and logging in, and passes each choice to a
 * LauncherActivityK host as a new view state. Both buttons lead to the login options screen:
 * register asks for LOGIN_OPTIONS, and login asks for LOGIN_OPTIONS_ALL.
 */
package de.gallenor.veed.login_registration.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity

import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.login_registration.databinding.FragmentPreRegistrationBinding
import de.gallenor.veed.module_provider.login_registration.PreRegistrationFragmentProvider
import de.gallenor.veed.module_provider.login_registration.WelcomeActivityProvider
import de.gallenor.veed.ui.activity.LauncherActivityK

class PreRegistrationFragment : PreRegistrationFragmentProvider() {

    private var binding:FragmentPreRegistrationBinding? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPreRegistrationBinding.inflate(layoutInflater)

        // Resets the shared AppDataHolder values whenever this view is created.
        AppDataHolder.getInstance().resetValues()

        binding?.buttonRegister?.setOnClickListener { view ->
            val mainActivity: FragmentActivity? = activity
            // Under any host other than LauncherActivityK, the tap does nothing.
            if (mainActivity is LauncherActivityK) {
                mainActivity.setViewState(
                    WelcomeActivityProvider.LoginFragmentType.LOGIN_OPTIONS,
                    false
                )
            }
        }
        binding?.buttonLogin?.setOnClickListener { view ->
            val mainActivity: FragmentActivity? = activity
            if (mainActivity is LauncherActivityK) {
                mainActivity.setViewState(
                    WelcomeActivityProvider.LoginFragmentType.LOGIN_OPTIONS_ALL,
                    false
                )
            }
        }

        return binding?.root
    }


}
