/*
 * Runs the sign-up page where the user chooses between university and school. `onCreateView`
 * inflates the binding, records the registration step when hosted by a `SignUpActivityProvider`,
 * and marks the session as not a login. It then wires the listeners before calling the subclass's
 * `setInitialData`. Each choice writes `isPupil` to both `AppDataHolder` and `UserDataHolder` and
 * posts an "UPDATED_REGISTRATION_INFO" event. The school choice first requests a geolocation, then
 * uses the `AppDataHolderK` flags to record the choice directly, show an info dialog, or ask for
 * confirmation. `onFragmentSelected` runs `setInitialData` again so the page redraws when shown.
 */
package de.gallenor.veed.ui.fragment.login_registration_new.study_type

import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import de.gallenor.veed.R
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.databinding.FragmentNewSelectStudyTypeBinding
import de.gallenor.veed.entities.Geolocation
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.module_provider.login_registration.SignUpActivityProvider
import de.gallenor.veed.ui.fragment.login_registration_new.BasePagerFragment
import de.gallenor.veed.ui.helper.Ui_Utils
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus

abstract class NewBaseSelectStudiesTypeFragment : BasePagerFragment() {

    var binding: FragmentNewSelectStudyTypeBinding? = null

    abstract fun isEditProfile(): Boolean
    abstract fun setInitialData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentNewSelectStudyTypeBinding.inflate(layoutInflater)

        // The check is on `context` but the cast is on `activity`. When the check fails, tracking
        // is skipped.
        if (context is SignUpActivityProvider) {
            (activity as SignUpActivityProvider?)?.trackRegistrationStep("register_new_user")
        }

        binding?.titleTextView?.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.work_sans_extra_bold), Typeface.BOLD)

        AppDataHolder.getInstance().setIsLogin(false)

        binding?.root?.disableBottomFadingEdge = true

        // The binding is already assigned here, so both calls can reach the views.
        setListeners()
        setInitialData()

        return binding?.root
    }

    private fun setListeners() {
        binding?.uniCardView?.setOnClickListener {
            val user = AppDataHolder.getInstance().registrationUser
            // This is read-modify-store: fetch the user, set the flag, then store it.
            // `UserDataHolder` gets the same value so the two stores agree.
            user.isPupil = false
            AppDataHolder.getInstance().storeRegistrationUser(user)
            UserDataHolder.storeIsPupil(false)
            EventBus.getDefault().post(MessageEvent("UPDATED_REGISTRATION_INFO"))
        }

        binding?.schoolCardView?.setOnClickListener {
            // Success and error both lead to `checkGeoLocationData`, so a failed lookup does not
            // block the choice. The returned location is not read; the decision rests on the
            // `AppDataHolderK` flags.
            UserDataHolder.getGeoLocation(true, object : SingleObserver<Geolocation> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onSuccess(location : Geolocation) {
                    checkGeoLocationData()
                }

                override fun onError(e: Throwable) {
                    checkGeoLocationData()
                }
            })
        }
    }

    private fun checkGeoLocationData() {
        // The `== true` comparison treats a null flag as unsupported.
        if (AppDataHolderK.supportedPupilCountry == true) {
            proceedWithPupilChoice()
            return
        }

        // In the UK case only an info dialog appears, and `isPupil` is not recorded.
        if (AppDataHolderK.isUkPupil == true) {
            Ui_Utils.createDefaultInfoDialog(binding?.root?.context, resources.getString(R.string.select_school_alert_text_uk)).show()

        } else {
            // Otherwise a choice dialog appears, and its click listener records the pupil choice.
            Ui_Utils.createDefaultChoiceDialog(binding?.root?.context, "", resources.getString(R.string.select_school_alert_text), resources.getString(R.string.select_school_alert_positive_button), resources.getString(R.string.select_school_alert_negative_button),
                    DialogInterface.OnClickListener { _, _ ->
                        proceedWithPupilChoice()
                    }).show()
        }
    }

    private fun proceedWithPupilChoice() {
        val user = AppDataHolder.getInstance().registrationUser
        user.isPupil = true
        AppDataHolder.getInstance().storeRegistrationUser(user)
        UserDataHolder.storeIsPupil(true)
        EventBus.getDefault().post(MessageEvent("UPDATED_REGISTRATION_INFO"))
    }

    /**
     * This reapplies the stored selection each time the pager shows this page.
     */
    override fun onFragmentSelected() {
        setInitialData()
    }
}
