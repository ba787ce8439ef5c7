/*
 * Drives the screen where a user picks a school and a school year, shared by registration and
 * profile editing through subclasses that supply the current selection. onCreateView inflates the
 * binding and lets the subclass configure the elements. It then fills the two selection rows and
 * defers checkFields, which syncs the rows and the continue button with school and degreeType.
 * Tapping a row opens a bottom sheet, and when an EventBus update message arrives the sheet is
 * dismissed and checkFields runs again. The continue button locks the screen and calls
 * subscribeUser, and a failure event unlocks it and shows a snackbar.
 */
package de.gallenor.veed.ui.fragment.login_registration.school

import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.google.android.material.snackbar.Snackbar
import de.gallenor.veed.R
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.databinding.FragmentSelectSchoolBinding
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.school.School
import de.gallenor.veed.entities.studies.degree_program.DegreeType
import de.gallenor.veed.entities.university.University
import de.gallenor.veed.entities.user.RegistrationUser
import de.gallenor.veed.module_provider.login_registration.SignUpActivityProvider
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.fragment.BaseStudiesFragmentK
import de.gallenor.veed.ui.fragment.login_registration.SelectSignUpBottomSheetFragmentK

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseSelectSchoolFragment : Fragment() {

    /**
     * Only the most recently opened sheet is kept. Each row tap replaces it, and the update
     * handler dismisses this one.
     */
    private var selectSignUpBottomSheetFragment: SelectSignUpBottomSheetFragmentK? = null
    /**
     * Public so subclasses can reach the toolbar in their initializeElements override. It is set
     * only from onCreateView on, which is why every access is null-safe.
     */
    var binding: FragmentSelectSchoolBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the whole fragment lifetime rather than just the view's, and released in
        // onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSelectSchoolBinding.inflate(layoutInflater)

        initializeElements()
        initializeStudyElements()

        // Starts both rows empty, with the year row given false unlike the school row, before
        // checkFields restores any existing selection.
        binding?.schoolSelectionView?.clearViewData(true)
        binding?.schoolYearSelectionView?.clearViewData(false)

        if(binding?.root != null) {
            // Posted so that checkFields runs on a later main-thread pass, after the rows have
            // been set up and the view has been returned.
            binding!!.root.post {
                checkFields()
            }
        }

        if (context is SignUpActivityProvider) {
            (activity as SignUpActivityProvider?)?.trackRegistrationStep("register_new_user")
        }
        AppDataHolder.getInstance().setIsLogin(false)

        return binding?.root
    }

    open fun initializeElements()
    {
        // One Bundle instance is handed to every sheet this fragment opens.
        val bundle = Bundle()

        binding?.schoolSelectionView?.setActionListener {
            // Taps are ignored while the row is disabled, as it is after continue has been
            // pressed.
            if (binding?.schoolSelectionView != null && binding?.schoolSelectionView!!.isViewEnabled) {
                selectSignUpBottomSheetFragment = SelectSignUpBottomSheetFragmentK(
                        BaseStudiesFragmentK.SelectionType.SCHOOL,
                        true,
                        isEditProfile,
                        0
                ).apply {
                    arguments = bundle
                }

                selectSignUpBottomSheetFragment?.let { it.show(childFragmentManager, it.tag) }
            }
        }
        binding?.schoolYearSelectionView?.setActionListener {
            if (binding?.schoolYearSelectionView != null && binding?.schoolYearSelectionView!!.isViewEnabled) {
                selectSignUpBottomSheetFragment = SelectSignUpBottomSheetFragmentK(
                        BaseStudiesFragmentK.SelectionType.SCHOOL_YEAR,
                        true,
                        0
                ).apply {
                    arguments = bundle
                }
                selectSignUpBottomSheetFragment?.let { it.show(childFragmentManager, it.tag) }
            }
        }
        // Continue starts unclickable, and only setContinueButtonState(true), called from
        // checkFields, enables it.
        binding?.loadingButtonContinue?.isClickable = false
        binding?.loadingButtonContinue?.setOnClickListener(View.OnClickListener {
            binding?.loadingButtonContinue?.isClickable = false
            // Locks both rows and shows loading so that no second submission or selection can
            // happen while subscribeUser runs. The UPDATE_STUDIES_FAILED branch undoes each of
            // these steps.
            binding?.schoolSelectionView?.setViewDisabled()
            binding?.schoolYearSelectionView?.setViewDisabled()
            binding?.loadingButtonContinue?.setLoading(true)
            val registrationUser: RegistrationUser? = AppDataHolder.getInstance().getRegistrationUser()
            if (registrationUser?.userEmail != null)
                AppDataHolder.getInstance().setLastEmailLogin(registrationUser.userEmail)
   
            val extendedAppCompatActivity = activity as ExtendedAppCompatActivity?
            extendedAppCompatActivity?.subscribeUser()

        })
    }

    private fun initializeStudyElements() {
        val displayMetrics: DisplayMetrics? = binding?.root?.context?.resources?.displayMetrics
        // 24dp converted to pixels
        val pixel24 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, displayMetrics).toInt()

        binding?.schoolSelectionView?.setContent(
                getString(R.string.select_school),
                "",
                R.drawable.ic_new_search,
                R.drawable.ic_new_university,
                0
        )
        binding?.schoolYearSelectionView?.setContent(
                getString(R.string.select_school_year),
                "",
                R.drawable.ic_new_chevron,
                pixel24,
                R.drawable.ic_new_semester,
                0
        )
    }

    private fun checkFields() {
        // For example, with school set and degreeType null, the school row shows the school name
        // and the year row is cleared with true. Continue stays disabled, because both values are
        // required.
        if (school != null) {
            binding?.schoolSelectionView?.setDataAdded(school?.name)
            binding?.schoolYearSelectionView?.clearViewData(true)
        }
        else {
            binding?.schoolSelectionView?.clearViewData(true)
            binding?.schoolYearSelectionView?.clearViewData(false)
        }

        if (degreeType != null) {
            binding?.schoolYearSelectionView?.setDataAdded(degreeType?.name)
        }

        if (school != null && degreeType != null) {
            setContinueButtonState(true)
        }
        else {
            setContinueButtonState(false)
        }
    }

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
     * MAIN mode delivers events on the main thread, so the view updates here run on the UI thread
     * whoever posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        when (messageEvent.message) {
            "UPDATED_REGISTRATION_INFO", "UPDATE_EDIT_STUDY" -> {
                // Allowing state loss keeps the dismissal from throwing if the fragment's state
                // was already saved. Message strings other than those listed are ignored.
                selectSignUpBottomSheetFragment?.dismissAllowingStateLoss()
                checkFields()
            }
            "UPDATE_STUDIES_FAILED" -> {
                binding?.loadingButtonContinue?.isClickable = true
                binding?.loadingButtonContinue?.setLoading(false)
                binding?.schoolSelectionView?.setViewEnabled(true)
                binding?.schoolYearSelectionView?.setViewEnabled(true)

                if (activity is ExtendedAppCompatActivity) {
                    val activity = activity as ExtendedAppCompatActivity?
                    activity?.showSnackBar(resources.getString(R.string.default_error_message), Snackbar.LENGTH_SHORT)
                }
            }
        }
    }

    /**
     * These are read afresh on every checkFields call, so subclasses return the live selection
     * rather than a snapshot. isEditProfile is passed to the school sheet.
     */
    abstract val school: School?
    abstract val degreeType: DegreeType?
    abstract val university: University?
    abstract val isEditProfile: Boolean
}
