/*
 * Lets the user pick a school and a school year, either during sign-up or while editing a profile,
 * and enables the continue button only once both are set. Tapping a selection view opens a bottom
 * sheet. The fragment never receives the chosen value directly: it reads it from the registration
 * user in AppDataHolder. When an "UPDATED_REGISTRATION_INFO" EventBus message arrives, the
 * fragment closes the open sheet and re-runs checkFields, which refreshes both views and the
 * button state. Create the fragment through createInstance so that its two mode flags are present
 * in the arguments.
 */
package de.gallenor.veed.ui.fragment.login_registration

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import de.gallenor.veed.R
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.databinding.FragmentSelectSchoolBinding
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.module_provider.login_registration.SignUpActivityProvider
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.fragment.BaseStudiesFragmentK

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SelectSchoolFragmentK : Fragment() {
    /**
     * Set in onCreateView and never cleared in this class, so every access goes through a
     * null-safe call.
     */
    private var binding: FragmentSelectSchoolBinding? = null
    /**
     * Keeps only the most recently shown sheet, so onMessageEvent can dismiss it; each tap
     * replaces the reference.
     */
    private var selectSignUpBottomSheetFragment: SelectSignUpBottomSheetFragmentK? = null
    private var isEditProfile = false
    private var isRegistrationResumed = false
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the whole fragment lifetime, paired with the unregister in onDestroy;
        // EventBus throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this)
    }
    
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSelectSchoolBinding.inflate(layoutInflater)
        // If the arguments are missing, both flags default to false, which means sign-up mode
        // without resuming.
        isEditProfile = arguments?.getBoolean("is_edit_profile_activity") ?: false
        isRegistrationResumed = arguments?.getBoolean("resume_sign_up_from_db") ?: false
        
        // Runs in this order: listeners first, then default content, then checkFields, so any
        // selection already stored is applied last and sets the initial button state.
        initializeElements()
        initializeStudyElements()
        checkFields()
        
        // The check is made on the context but the cast is made on the activity; the cast is
        // null-safe and only happens inside the check.
        if (context is SignUpActivityProvider) {
            (activity as SignUpActivityProvider?)?.trackRegistrationStep("register_new_user")
        }
        AppDataHolder.getInstance().setIsLogin(false)
        return binding?.root
    }
    
    private fun initializeElements() {
        if (isEditProfile) {
            // The back button is shown and wired only in edit-profile mode.
            binding?.collapsingToolbar?.setBackButtonListener { view: View? ->
                activity?.onBackPressed()
            }
            binding?.collapsingToolbar?.visibilityBackButton(true)
        } else {
            binding?.collapsingToolbar?.visibilityBackButton(false)
        }
        // This single empty Bundle is shared as the arguments of every sheet opened from either
        // view.
        val bundle = Bundle()
        
        // listener for school selection
        binding?.schoolSelectionView?.setActionListener { view: View? ->
            if (binding?.schoolSelectionView?.isViewEnabled != true) {
                return@setActionListener
            } else {
                // Only the school sheet receives isEditProfile; the school-year sheet below is
                // built with one argument fewer.
                selectSignUpBottomSheetFragment = SelectSignUpBottomSheetFragmentK(
                    BaseStudiesFragmentK.SelectionType.SCHOOL,
                    true,
                    isEditProfile,
                    0
                ).apply {
                    arguments = bundle
                }
                selectSignUpBottomSheetFragment?.show(childFragmentManager, selectSignUpBottomSheetFragment?.tag)
            }
        }
        
        // listener for school year selection
        binding?.schoolYearSelectionView?.setActionListener { view: View? ->
            if (binding?.schoolYearSelectionView?.isViewEnabled != true) {
                return@setActionListener
            } else {
                selectSignUpBottomSheetFragment = SelectSignUpBottomSheetFragmentK(
                    BaseStudiesFragmentK.SelectionType.SCHOOL_YEAR,
                    true,
                    0
                ).apply {
                    arguments = bundle
                }
                selectSignUpBottomSheetFragment?.show(childFragmentManager, selectSignUpBottomSheetFragment?.tag)
            }
        }
        // Starts unclickable; the checkFields call in onCreateView makes it clickable if both
        // values are already stored.
        binding?.loadingButtonContinue?.isClickable = false
        
        binding?.loadingButtonContinue?.setOnClickListener {
            // Made unclickable first so a second tap can't start another subscribeUser while this
            // one runs.
            binding?.loadingButtonContinue?.isClickable = false
            binding?.loadingButtonContinue?.setLoading(true)
            // On success, the last-login email is saved and subscribeUser is called, and the
            // button stays unclickable. On failure, it becomes clickable again. In both cases the
            // loading state is switched off right away.
            if (checkFields()) {
                AppDataHolder.getInstance().registrationUser.let {
                    if (it?.userEmail != null) {
                        AppDataHolder.getInstance().setLastEmailLogin(it.userEmail)
                    }
                }
                (activity as ExtendedAppCompatActivity?)?.subscribeUser()
            } else {
                binding?.loadingButtonContinue?.isClickable = true
            }
            binding?.loadingButtonContinue?.setLoading(false)
        }
    }
    
    private fun initializeStudyElements() {
        // Converts 12 dp to whole pixels, for example 24 at a density of 2.0; the value is passed
        // only to the school-year view.
        val paddingWis = TypedValue
            .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, binding?.root?.context?.resources?.displayMetrics)
            .toInt()
        // Both branches make identical calls, so the mode does not currently change the content.
        if (isEditProfile) {
            binding?.schoolSelectionView?.setContent(
                getString(R.string.select_school), "",
                R.drawable.ic_new_search, R.drawable.ic_new_university, 0
            )
            binding?.schoolYearSelectionView?.setContent(
                getString(R.string.select_school_year), "",
                R.drawable.ic_new_chevron, paddingWis, R.drawable.ic_new_semester, 0
            )
        } else {
            binding?.schoolSelectionView?.setContent(
                getString(R.string.select_school), "",
                R.drawable.ic_new_search, R.drawable.ic_new_university, 0
            )
            binding?.schoolYearSelectionView?.setContent(
                getString(R.string.select_school_year), "",
                R.drawable.ic_new_chevron, paddingWis, R.drawable.ic_new_semester, 0
            )
        }
    }
    
    /**
     * The result is true only when editedStudies has both a school and a degreeType. The
     * school-year view gets clearViewData(true) when a school exists and false otherwise, and it
     * shows the degreeType name as its value.
     */
    private fun checkFields(): Boolean {
        var complete = false
        val registrationUser = AppDataHolder.getInstance().registrationUser
        if (registrationUser.editedStudies?.school != null) {
            binding?.schoolSelectionView?.setDataAdded(registrationUser.editedStudies?.school?.name)
            binding?.schoolYearSelectionView?.clearViewData(true)
        } else {
            binding?.schoolYearSelectionView?.clearViewData(false)
        }
        
        if (registrationUser.editedStudies?.degreeType != null) {
            binding?.schoolYearSelectionView?.setDataAdded(registrationUser.editedStudies?.degreeType?.name)
        }
        
        if (registrationUser.editedStudies?.school != null
            && (registrationUser.editedStudies?.degreeType != null)) {
            complete = true
            setContinueButtonState(true)
        } else {
            setContinueButtonState(false)
        }
        return complete
    }
    
    /**
     * Clickability and background colour always change together, so the colour reflects whether
     * the button accepts taps.
     */
    private fun setContinueButtonState(complete: Boolean) {
        if (complete) {
            binding?.loadingButtonContinue?.isClickable = true
            binding?.loadingButtonContinue?.setButtonBackgroundColor(R.color.primary)
        } else {
            binding?.loadingButtonContinue?.isClickable = false
            binding?.loadingButtonContinue?.setButtonBackgroundColor(R.color.black_500)
        }
    }
    
    /**
     * MAIN thread mode delivers the event on the UI thread, which is required for the dismiss and
     * the view updates below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        if (messageEvent.message == "UPDATED_REGISTRATION_INFO") {
            // dismissAllowingStateLoss lets the sheet close even after the fragment's state has
            // been saved.
            selectSignUpBottomSheetFragment?.dismissAllowingStateLoss()
            checkFields()
        }
    }
    
    companion object {
        /**
         * Stores both flags under the argument keys that onCreateView reads back.
         */
        fun createInstance(isEditProfileActivity: Boolean, resumeSignUpFromDb: Boolean): SelectSchoolFragmentK {
            return SelectSchoolFragmentK().apply {
                arguments = Bundle().apply {
                    putBoolean("is_edit_profile_activity", isEditProfileActivity)
                    putBoolean("resume_sign_up_from_db", resumeSignUpFromDb)
                }
                
            }
        }
    }
}
