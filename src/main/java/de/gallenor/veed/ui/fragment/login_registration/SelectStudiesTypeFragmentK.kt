/*
 * Lets the user choose a study type during registration or profile editing, showing the current
 * choice from the shared `AppDataHolder` registration user. `onCreateView` reads the two argument
 * flags and sets up the toolbar, the selection view and the continue button. It then either loads
 * saved onboarding studies from the server or checks the fields at once. Picking a value happens
 * in a bottom sheet, and an EventBus "UPDATED_REGISTRATION_INFO" message closes that sheet and
 * checks again. `checkFields` updates both the selection label and the continue button from
 * `registrationUser.editedStudies`.
 */
package de.gallenor.veed.ui.fragment.login_registration

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.databinding.FragmentSelectStudyTypeBinding
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.studies.StudiesOnBoarding
import de.gallenor.veed.module_provider.login_registration.SignUpActivityProvider
import de.gallenor.veed.ui.fragment.BaseStudiesFragmentK

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SelectStudiesTypeFragmentK : Fragment() {

    /**
     * Assigned in `onCreateView`. Every use goes through safe calls, so view updates made before
     * inflation do nothing.
     */
    private var binding: FragmentSelectStudyTypeBinding? = null

    private var isEditProfile = false
    private var isRegistrationResumed = false

    /**
     * Holds the last sheet opened, so `onMessageEvent` can dismiss it once the registration data
     * changes.
     */
    private var selectSignUpBottomSheetFragment: SelectSignUpBottomSheetFragmentK? = null

    private var isShowingDegreePrograms = false

    private var temporaryRegistrationDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lasts from `onCreate` to `onDestroy`, which is longer than the view's
        // lifetime.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Disposing stops a pending server response from reaching `checkFields` after the view is
        // gone.
        temporaryRegistrationDisposable?.dispose()
        temporaryRegistrationDisposable = null
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Inflated with the fragment's own `layoutInflater` and not attached to `container`.
        binding = FragmentSelectStudyTypeBinding.inflate(layoutInflater)

        // Missing arguments give false; the keys match those written in `createInstance`.
        isEditProfile = arguments?.getBoolean("is_edit_profile_activity") ?: false
        isRegistrationResumed = arguments?.getBoolean("resume_sign_up_from_db") ?: false

        initializeElements()
        initializeStudyElements()

        // When resuming, checking waits for the server response; both `onNext` and `onError` end
        // in `checkFields`.
        if (isRegistrationResumed) {
            getTemporaryRegistration()
        } else {
            checkFields()
        }

        // Tracking runs only when the host implements `SignUpActivityProvider`; `context` is
        // checked but `activity` is cast.
        if (context is SignUpActivityProvider) {
            val activity = activity as SignUpActivityProvider?
            activity?.trackRegistrationStep("register_new_user")
        }

        // Marks the current flow as registration rather than login in the shared holder.
        AppDataHolder.getInstance().setIsLogin(false)

        return binding?.root
    }

    private fun initializeElements() {

        if(isEditProfile) {
            binding?.collapsingToolbar?.setBackButtonListener { view: View? ->
                activity?.onBackPressed()
            }
            binding?.collapsingToolbar?.visibilityBackButton(true)
        } else {
            binding?.collapsingToolbar?.visibilityBackButton(false)
        }

        // One empty bundle is passed to every sheet this listener creates.
        val bundle = Bundle()

        binding?.studyTypeStudySelectionView?.setActionListener {

            // Taps are ignored unless the selection view reports itself as enabled.
            if (binding?.studyTypeStudySelectionView?.isViewEnabled() == true) {
                val fragment = SelectSignUpBottomSheetFragmentK(BaseStudiesFragmentK.SelectionType.STUDY_TYPE, true, isEditProfile, 0)
                selectSignUpBottomSheetFragment = fragment
                selectSignUpBottomSheetFragment!!.setArguments(bundle)
                fragment.show(childFragmentManager, fragment.tag)
            }
        }

        // Starts out not clickable; `checkFields` enables it once a university is present.
        binding?.loadingButtonContinue?.isClickable = false
        binding?.loadingButtonContinue?.setOnClickListener {
            // Disabled and set to loading right away, so repeated taps do nothing while the check
            // runs.
            binding?.loadingButtonContinue?.isClickable = false
            binding?.loadingButtonContinue?.setLoading(true)

            // On success, `degreeType` and `school` are cleared before the activity continues, and
            // the button stays in its loading state.
            if (checkFields()) {
                binding?.loadingButtonContinue?.isClickable = false
                AppDataHolder.getInstance().registrationUser.editedStudies?.degreeType = null
                AppDataHolder.getInstance().registrationUser.editedStudies?.school = null
                val activity = activity as SignUpActivityProvider?
                activity?.continueWithStudySelection()
            } else {
                // On failure, the loading state is undone so the user can try again.
                binding?.loadingButtonContinue?.setLoading(false)
                binding?.loadingButtonContinue?.isClickable = true
            }
        }
    }

    private fun initializeStudyElements() {

        // Converts 24dp to pixels with the screen density; for example, a density of 2.0 gives
        // 48px.
        val density = binding?.root?.context?.resources?.displayMetrics
        val heightInPxInactive =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, density)
                .toInt()

        // edit / normal
        if (isEditProfile) {
            // Shows the "select study type" prompt with an empty second text, a chevron and a
            // university icon.
            binding?.studyTypeStudySelectionView?.setContent(
                getString(R.string.select_study_type), "",
                R.drawable.ic_new_chevron, heightInPxInactive,
                R.drawable.ic_new_university, 0
            )
        } else {
            binding?.studyTypeStudySelectionView?.setContent(
                getString(R.string.select_study_type), "",
                R.drawable.ic_new_chevron, heightInPxInactive,
                R.drawable.ic_new_university, 0
            )
        }
    }

    /**
     * A selection counts as valid only when both the university name and id are non-null. The
     * result also decides the button state.
     */
    private fun checkFields(): Boolean {

        val registrationUser = AppDataHolder.getInstance().registrationUser

        return if (registrationUser.editedStudies?.university?.name != null && registrationUser.editedStudies?.university?.id != null) {
            // For pupils, the university id is also stored as the selected school type id.
            if (registrationUser.isPupil) {
                AppDataHolder.getInstance().setSelectedSchoolTypeId(registrationUser.editedStudies?.university?.id)
            }

            // An `institutionType` of 1 shows the generic higher-education label instead of the
            // institution's name.
            if (registrationUser.editedStudies?.university?.institutionType == 1) {
                binding?.studyTypeStudySelectionView?.setDataAdded(getString(R.string.higher_education_option))
            } else {
                binding?.studyTypeStudySelectionView?.setDataAdded(registrationUser.editedStudies?.university?.name)
            }


            setContinueButtonState(true)
            true
        } else {
            setContinueButtonState(false)
            false
        }
    }

    /**
     * Couples clickability with colour: primary when complete, black_500 otherwise.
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
     * Subscribes on the io scheduler and observes on the main thread, because the callbacks update
     * views.
     */
    private fun getTemporaryRegistration() {
        ApiClientOAuthK.onBoardingStudies
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<StudiesOnBoarding> {
                override fun onSubscribe(d: Disposable) {
                    // Kept so that `onDestroyView` can cancel the request.
                    temporaryRegistrationDisposable = d
                }

                override fun onNext(onBoarding: StudiesOnBoarding) {
                    // Replaces the whole edited studies object with the server's copy before
                    // checking.
                    AppDataHolder.getInstance().registrationUser.editedStudies = onBoarding
                    checkFields()
                }

                override fun onError(e: Throwable) {
                    // On failure, the check still runs on whatever local data exists, so the
                    // button ends in a defined state.
                    checkFields()
                }

                override fun onComplete() {}
            })
    }

    private enum class CurrentSelectionState {
        NONE,
        UNIVERSITY,
        FIRST_MAJOR_CATEGORY
    }

    /**
     * Delivered on the main thread because `checkFields` updates views; any other message is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        if (messageEvent.message == "UPDATED_REGISTRATION_INFO") {
            selectSignUpBottomSheetFragment?.dismissAllowingStateLoss()
            checkFields()
        }
    }

    companion object {
        /**
         * Packs both flags into the arguments under the keys that `onCreateView` reads.
         */
        fun createInstance(isEditProfile: Boolean, isRegistrationResumed: Boolean): SelectStudiesTypeFragmentK {
            val fragment = SelectStudiesTypeFragmentK()
            val arguments = Bundle()
            arguments.putBoolean("is_edit_profile_activity", isEditProfile)
            arguments.putBoolean("resume_sign_up_from_db", isRegistrationResumed)
            fragment.setArguments(arguments)
            return fragment
        }
    }
}
