/*
 * Shows a study-type selection row and a continue button. The subclass supplies the university
 * through getUniversity and decides how data is loaded. onCreateView inflates the binding, then
 * runs initializeElements, initializeStudyElements and getResumedData in that order, so a subclass
 * that fills the row finds listeners and content already set. The fragment stays on the default
 * EventBus from onCreate to onDestroy. An update message closes any open sheet and re-runs
 * checkFields, which stores the selected id in AppDataHolder, shows the choice and enables or
 * disables continue.
 */
package de.gallenor.veed.ui.fragment.login_registration.study_type

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import de.gallenor.veed.R
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.databinding.FragmentSelectStudyTypeBinding
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.university.University
import de.gallenor.veed.module_provider.community_spaces.EditStudiesActivityProvider
import de.gallenor.veed.module_provider.login_registration.SignUpActivityProvider
import de.gallenor.veed.ui.fragment.BaseStudiesFragmentK
import de.gallenor.veed.ui.fragment.login_registration.SelectSignUpBottomSheetFragmentK

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseSelectStudiesTypeFragment : Fragment() {
    /**
     * Public so subclasses can reach the toolbar and the row. It is null until onCreateView
     * inflates it.
     */
    var binding: FragmentSelectStudyTypeBinding? = null
    /**
     * Holds the last sheet shown so onMessageEvent can dismiss it. Each tap on the row replaces it
     * with a new instance.
     */
    private var selectSignUpBottomSheetFragment: SelectSignUpBottomSheetFragmentK? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy. EventBus rejects a register call on a class
        // with no @Subscribe method, so onMessageEvent must stay.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSelectStudyTypeBinding.inflate(layoutInflater)

        initializeElements()
        initializeStudyElements()
        getResumedData()

        // Only a sign-up host records the registration step. Other hosts skip tracking.
        if (context is SignUpActivityProvider) {
            val signUpActivityProvider = activity as SignUpActivityProvider?
            signUpActivityProvider?.trackRegistrationStep("register_new_user")
        }
        AppDataHolder.getInstance().setIsLogin(false)
        return binding?.root
    }

    abstract val isEditProfile: Boolean
    abstract fun getResumedData()
    abstract fun getUniversity(): University?

    open fun initializeElements() {
        // This empty Bundle becomes the arguments of every sheet opened from this row.
        val dataStudies = Bundle()
        binding?.studyTypeStudySelectionView?.setActionListener {
            // Taps are ignored while the row is disabled, as it is during a continue press.
            if (binding?.studyTypeStudySelectionView?.isViewEnabled == true) {
                selectSignUpBottomSheetFragment = SelectSignUpBottomSheetFragmentK(
                    BaseStudiesFragmentK.SelectionType.STUDY_TYPE,
                    true,
                    isEditProfile,
                    0
                )
                selectSignUpBottomSheetFragment?.arguments = dataStudies
                selectSignUpBottomSheetFragment?.show(childFragmentManager, selectSignUpBottomSheetFragment?.tag)
            }
        }
        // Continue starts unclickable until checkFields finds a complete university.
        binding?.loadingButtonContinue?.isClickable = false
        binding?.loadingButtonContinue?.setOnClickListener {
            // Locking the button and the row before validation blocks double submits and stops the
            // sheet from opening mid-check.
            binding?.loadingButtonContinue?.isClickable = false
            binding?.loadingButtonContinue?.setLoading(true)
            binding?.studyTypeStudySelectionView?.setViewDisabled()

            if (checkFields()) {
                // Only an edit-studies host is told to proceed. Other hosts just see the button
                // reset.
                if (getActivity() is EditStudiesActivityProvider) {
                    val editStudiesActivity = activity as EditStudiesActivityProvider?
                    editStudiesActivity?.continueWithStudySelection()
                }
                // The spinner stays for 500 ms after a successful check before it is cleared and
                // the selection is enabled again.
                binding?.loadingButtonContinue?.postDelayed({
                    binding?.loadingButtonContinue?.setLoading(false)
                    binding?.studyTypeStudySelectionView?.setViewEnabled(true)
                }, 500)
            } else {
                // On a failed check the spinner stops at once and both controls become usable
                // again, so the user can pick a type and retry.
                binding?.loadingButtonContinue?.setLoading(false)
                binding?.loadingButtonContinue?.isClickable = true
                binding?.studyTypeStudySelectionView?.setViewEnabled(true)
            }
        }
    }

    private fun initializeStudyElements() {
        val displayMetrics = binding?.root?.context?.resources?.displayMetrics
        // Converts 24 dp to pixels for the chevron; on a display with density 3.0 this gives 72.
        val imageSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, displayMetrics).toInt()
        binding?.studyTypeStudySelectionView?.setContent(
            getString(R.string.select_study_type),
            "",
            R.drawable.ic_new_chevron,
            imageSize,
            R.drawable.ic_new_university,
            0
        )
    }

    /**
     * Succeeds only when the university has both a name and an id. The id is then saved as the
     * selected school type, and continue is enabled. institutionType 1 shows the generic
     * higher-education label; any other type shows the university's name. getUniversity is called
     * again on each check, so it always reads the subclass's current value.
     */
    fun checkFields(): Boolean {
        if (getUniversity()?.name != null && getUniversity()?.id != null) {
            AppDataHolder.getInstance().setSelectedSchoolTypeId(getUniversity()?.id)
            if (getUniversity() != null && getUniversity()?.institutionType == 1) {
                binding?.studyTypeStudySelectionView?.setDataAdded(getString(R.string.higher_education_option))
                setContinueButtonState(true)
                return true
            } else {
                binding?.studyTypeStudySelectionView?.setDataAdded(getUniversity()?.name)
                setContinueButtonState(true)
                return true
            }
        }
        setContinueButtonState(false)
        return false
    }

    /**
     * Clickability and colour change together, so the button's look matches whether it responds.
     */
    private fun setContinueButtonState(enabled: Boolean) {
        if (enabled) {
            binding?.loadingButtonContinue?.isClickable = true
            binding?.loadingButtonContinue?.setButtonBackgroundColor(R.color.blue_600)
        } else {
            binding?.loadingButtonContinue?.isClickable = false
            binding?.loadingButtonContinue?.setButtonBackgroundColor(R.color.content_tertiary)
        }
    }

    /**
     * Delivered on the main thread, so the binding can be touched directly. The register variant
     * posts UPDATED_REGISTRATION_INFO itself, so it also receives its own event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: MessageEvent) {
        if (message.message == "UPDATE_EDIT_STUDY"
            || message.message == "UPDATED_REGISTRATION_INFO"
        ) {
            selectSignUpBottomSheetFragment?.dismissAllowingStateLoss()
            checkFields()
        }
    }
}
