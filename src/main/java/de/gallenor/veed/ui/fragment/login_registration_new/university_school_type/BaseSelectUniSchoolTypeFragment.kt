/*
 * Shows the sign-up page where the user picks a university or, for pupils, a school type, and
 * keeps that page in step with event-bus messages. Subclasses supply the chosen institution, the
 * pupil flag and the click handling. The shared steps run in a fixed order, both when the view is
 * created and when the page is selected again: fill the selection view, attach listeners, then set
 * the continue button's visibility. Incoming messages refresh the same view, close the picker
 * sheet or show error feedback.
 */
package de.gallenor.veed.ui.fragment.login_registration_new.university_school_type

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat

import com.google.android.material.snackbar.Snackbar

import de.gallenor.veed.R
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.databinding.FragmentNewSelectUniSchoolTypeBinding
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.university.University
import de.gallenor.veed.module_provider.login_registration.SignUpActivityProvider
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.fragment.login_registration.SelectSignUpBottomSheetFragmentK
import de.gallenor.veed.ui.fragment.login_registration_new.BasePagerFragment
import de.gallenor.veed.ui.helper.Ui_Utils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseSelectUniSchoolTypeFragment : BasePagerFragment() {

    /**
     * Holds the inflated layout from onCreateView on; every use is null-safe, so calls made before
     * inflation do nothing.
     */
    var binding: FragmentNewSelectUniSchoolTypeBinding? = null
    /**
     * Set by the subclass click listener and dismissed here when a registration or study update
     * message arrives.
     */
    var selectSignUpBottomSheetFragment: SelectSignUpBottomSheetFragmentK? = null
    /**
     * Cleared when an update fails, along with re-enabling the selection view.
     */
    private var updateStudiesInProgress = false

    abstract fun getUniversity(): University?

    abstract fun isEditProfile(): Boolean

    /**
     * Null takes the university branch in setUniversity but hides the button in
     * setButtonVisibility, because there only an explicit false matches.
     */
    abstract fun isPupil(): Boolean?

    abstract fun setClickListener()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The subscription lasts from onCreate to onDestroy, so messages can arrive while no view
        // exists; the null-safe binding calls then have no effect.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with the fragment's own layoutInflater rather than the inflater passed in.
        binding = FragmentNewSelectUniSchoolTypeBinding.inflate(layoutInflater)

        if (context is SignUpActivityProvider) {
            (activity as SignUpActivityProvider?)?.trackRegistrationStep("register_new_user")
        }

        binding?.titleTextView?.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.work_sans_extra_bold), Typeface.BOLD)
        binding?.root?.disableBottomFadingEdge = true

        // Entering this page marks the session as a registration rather than a login.
        AppDataHolder.getInstance().setIsLogin(false)

        // The selection view is filled before listeners and button state are set, so that both
        // reflect the current institution.
        setUniversity()
        setClickListener()
        setButtonVisibility()

        return binding?.root
    }

    /**
     * Re-runs the creation steps so that a pupil flag or institution changed on another pager page
     * is shown here.
     */
    override fun onFragmentSelected() {
        setUniversity()
        setClickListener()
        setButtonVisibility()
    }

    private fun setUniversity() {
        // Converts 24 dp to pixels, for example 48 px at a density of 2.0; only the pupil branch
        // passes this value on.
        val dpAsPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24F, binding?.root?.context?.resources?.displayMetrics).toInt()

        if (isPupil() == true) {
            binding?.titleTextView?.text = getString(R.string.new_signup_school_type_title)

            binding?.universityStudySelectionView?.setContent(getString(R.string.select_study_type), "", R.drawable.ic_new_chevron, dpAsPixels, R.drawable.ic_new_university, 0)
            // The stored institution is shown only if its institutionType matches the mode: 0 on
            // the pupil side here, 1 on the university side below.
            if (getUniversity() != null && getUniversity()?.institutionType == 0) {
                binding?.universityStudySelectionView?.setDataAdded(getUniversity()?.name)
                // Only the pupil branch records the selected id in AppDataHolder.
                AppDataHolder.getInstance().setSelectedSchoolTypeId(getUniversity()?.id)
            }
        } else {
            binding?.titleTextView?.text = getString(R.string.new_signup_uni_title)

            binding?.universityStudySelectionView?.setContent(getString(R.string.select_university), "", R.drawable.ic_new_search, R.drawable.ic_new_university, 0)
            if (getUniversity() != null && getUniversity()?.institutionType == 1) {
                binding?.universityStudySelectionView?.setDataAdded(getUniversity()?.name)
            }
        }
    }

    private fun setButtonVisibility() {
        // The button appears only when the stored institution fits the mode; for example a pupil
        // with an institution of type 1 gets a hidden button.
        if (isPupil() == true && getUniversity() != null && getUniversity()?.institutionType == 0) {
            toggleButtonVisibility(binding?.loadingButton, true)
        } else if (isPupil() == false && getUniversity() != null && getUniversity()?.institutionType == 1) {
            toggleButtonVisibility(binding?.loadingButton, true)
        } else {
            toggleButtonVisibility(binding?.loadingButton, false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Messages are matched by exact string; any other message is ignored.
        when (event.message) {
            "UPDATED_REGISTRATION_INFO", "UPDATE_EDIT_STUDY" -> {
                // Closes the picker without waiting for saved state, since the result may arrive
                // after onSaveInstanceState.
                selectSignUpBottomSheetFragment?.dismissAllowingStateLoss()

                setUniversity()
                setButtonVisibility()
            }
            "UPDATE_STUDIES_FAILED" -> {
                updateStudiesInProgress = false

                // Lets the user open the picker again after the failed update.
                binding?.universityStudySelectionView?.setViewEnabled(true)
                if (activity is ExtendedAppCompatActivity) {
                    (activity as ExtendedAppCompatActivity?)?.showSnackBar(resources.getString(R.string.default_error_message), Snackbar.LENGTH_SHORT)
                }
            }
            "SIGN_UP_MULTI_CALL_FAILED" -> {
                // The dialog can be null, so it is shown only when one was created.
                val networkErrorDialog = Ui_Utils.createDefaultErrorDialog(context)
                networkErrorDialog?.show()
            }
            "STUDY_UNI_ALREADY_ADDED" -> {
                if (activity is ExtendedAppCompatActivity) {
                    (activity as ExtendedAppCompatActivity?)?.showSnackBar(resources.getString(R.string.toast_university_already_added), Snackbar.LENGTH_SHORT)
                }
            }
            "TRACK_REGISTER_STEP" -> if (context is SignUpActivityProvider) {
                (activity as SignUpActivityProvider?)?.trackRegistrationStep(event.getId())
            }
        }
    }
}
