/*
 * Shows the account setup step of registration, built on BaseStudiesFragmentK. The fragment
 * listens on the default EventBus from onCreate to onDestroy, so the subscription lasts longer
 * than each view. onCreateView inflates the binding, creates the profile setup adapter through the
 * base class and then styles the title.
 */
package de.gallenor.veed.login_registration.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity

import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.login_registration.R
import de.gallenor.veed.login_registration.databinding.FragmentSetupAccountBinding
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.adapter.a_registration.ProfileSetupAdapterK
import de.gallenor.veed.ui.fragment.BaseStudiesFragmentK

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SetupRegistrationFragment : BaseStudiesFragmentK() {

    private var binding: FragmentSetupAccountBinding? = null
    private var profileSetupAdapter: ProfileSetupAdapterK<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Paired with the unregister in onDestroy, because EventBus throws if the same subscriber
        // registers twice.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSetupAccountBinding.inflate(layoutInflater)

        // Created by the base class with SelectionType.GROUP and 0, and kept in
        // profileSetupAdapter.
        profileSetupAdapter = createRegistrationAdapter(SelectionType.GROUP, 0)

        initializeView()

        return binding?.root
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun initializeView(){
        binding?.textViewSetupAccountTitle?.text = getString(R.string.setup_account_title)
        // Takes its context from the root view, so it must run after the inflate. The font comes
        // from the app module's resources, not this module's.
        binding?.textViewSetupAccountTitle?.typeface = ResourcesCompat.getFont(binding?.root!!.context, de.gallenor.veed.R.font.roboto_medium)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
    }

    /**
     * Hands off only when the host is an ExtendedAppCompatActivity; otherwise nothing happens.
     */
    private fun continueWithFinishRegistration() {
        val mainActivity: FragmentActivity? = activity
        if (mainActivity is ExtendedAppCompatActivity) {
            mainActivity.continueWithFinishRegistration()
        }
    }

    companion object {
        /**
         * Sets an empty argument bundle, so arguments is never null for the new fragment.
         */
        fun createInstance(): SetupRegistrationFragment {
            val fragment = SetupRegistrationFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }


}
