/*
 * A fragment that lets the user choose a university, then either one or two degree programs or a
 * major category with a major, then a semester, during registration or when editing a profile.
 * Selections are made in bottom sheets and stored outside this class: in AppDataHolder's
 * registration user, or in AppDataHolderK's edit study. The fragment learns about a stored change
 * through EventBus messages, which dismiss the open sheet and re-run checkFields. checkFields
 * renders every selection view from the stored data, chooses between the degree and the major
 * layout, and enables the continue button only when the chain is complete. onCreateView must run
 * initializeElements and initializeStudyElements before its first checkFields, and the continue
 * button hands a valid selection to the host activity's subscribeUser.
 */
package de.gallenor.veed.ui.fragment.login_registration

import android.app.Dialog
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.google.android.material.snackbar.Snackbar

import de.gallenor.veed.R
import de.gallenor.veed.core.ApiDataGetter
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.databinding.FragmentSelectStudiesBinding
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.popup.LoadingButtonData
import de.gallenor.veed.entities.popup.PopupData
import de.gallenor.veed.entities.studies.Studies
import de.gallenor.veed.entities.studies.degree_program.DegreeProgram
import de.gallenor.veed.entities.studies.major.Major
import de.gallenor.veed.entities.university.University
import de.gallenor.veed.module_provider.login_registration.SignUpActivityProvider
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.fragment.BaseStudiesFragmentK
import de.gallenor.veed.ui.fragment.GenericPopupBottomSheetFragmentK
import de.gallenor.veed.ui.helper.Ui_Utils

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SelectStudiesFragmentK : Fragment() {

    /**
     * Set in onCreateView. Every access uses a safe call, so an event handled while no view exists
     * skips its UI work instead of failing.
     */
    private var binding: FragmentSelectStudiesBinding? = null
    /**
     * Read from the arguments. It picks the data source (the registration user or the edit study),
     * whether the back button and delete listeners exist, and how the second-study hints behave.
     */
    private var isEditProfile: Boolean = false
    private var isRegistrationResumed: Boolean = false
    /**
     * True for the degree-program layout and false for the major-category and major layout. Each
     * run of checkFields sets it again from the selected university.
     */
    private var isShowingDegreePrograms: Boolean = false
    /**
     * Holds the sheet opened most recently, so that onMessageEvent can dismiss it once the
     * selection it produced has been stored. Each selection listener replaces it.
     */
    private var selectSignUpBottomSheetFragment: SelectSignUpBottomSheetFragmentK? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration follows the fragment's lifetime, not its view's, so onMessageEvent can run
        // while binding is still null. In that case the safe calls turn its view updates into
        // no-ops.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // Paired with the register call in onCreate. EventBus throws when an object that is
        // already registered is registered again, so each create must be matched by this
        // unregister.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated with the fragment's own layoutInflater and is not attached to the
        // container. The system attaches the returned root.
        binding = FragmentSelectStudiesBinding.inflate(layoutInflater)

        // These keys are the ones createInstance writes. If the arguments are missing, both flags
        // fall back to false, which means registration mode.
        isEditProfile = arguments?.getBoolean("is_edit_profile_activity") ?: false
        isRegistrationResumed = arguments?.getBoolean("resume_sign_up_from_db") ?: false

        // Order matters here. Listeners and texts must be in place before checkFields fills the
        // views from stored data and sets the continue button state.
        initializeElements()
        initializeStudyElements()
        checkFields()

        // The check uses context but the cast uses activity. The step is tracked only when the
        // host implements SignUpActivityProvider.
        if (context is SignUpActivityProvider) {
            val signUpActivity = activity as SignUpActivityProvider?
            signUpActivity?.trackRegistrationStep("register_new_user")
        }

        // This runs on every view creation, after the fields have been validated.
        AppDataHolder.getInstance().setIsLogin(false)

        return binding?.root
    }

    private fun initializeElements() {
        if (isEditProfile) {
            binding?.collapsingToolbar?.setBackButtonListener {
                activity?.onBackPressed()
            }
            binding?.collapsingToolbar?.visibilityBackButton(true)
        } else {
            binding?.collapsingToolbar?.visibilityBackButton(false)
        }

        // One Bundle instance is set as the arguments of every sheet this method opens. Nothing is
        // put into it here.
        val args = Bundle()

        binding?.textViewAddSecondStudies?.setOnClickListener {
            // The link acts only when the edit study has a university with at least one program.
            // With no university or an empty list, a click does nothing.
            val userStudies = AppDataHolderK.getEditUserStudy()

            if (userStudies?.university != null && userStudies.university?.studyPrograms != null) {
                if (userStudies.university?.studyPrograms?.size!! > 0) {
                    showSecondProgramElements(userStudies)
                }
            }
        }
        binding?.textViewSecondStudiesInfo?.setOnClickListener {
            showInfoPopup(getString(R.string.info_add_second_studies_message))
        }

        // Every selection listener first checks isViewEnabled, so a disabled step cannot open its
        // sheet. Each sheet receives a selection type and the same trailing index, 0 for the first
        // slot and 1 for the second, that its view got in setContent.
        binding?.universityStudySelectionView?.setActionListener {
            if (binding == null || binding!!.universityStudySelectionView == null || !binding!!.universityStudySelectionView.isViewEnabled)
                return@setActionListener

            // The university and semester sheets use the constructor that also takes
            // isEditProfile.
            selectSignUpBottomSheetFragment = SelectSignUpBottomSheetFragmentK(BaseStudiesFragmentK.SelectionType.UNIVERSITY, true, isEditProfile, 0)
            selectSignUpBottomSheetFragment?.arguments = args
            if(selectSignUpBottomSheetFragment != null)
                selectSignUpBottomSheetFragment?.show(childFragmentManager, selectSignUpBottomSheetFragment?.tag)
        }

        binding?.firstDegreeStudySelectionView?.setActionListener {
            if (binding == null || binding!!.firstDegreeStudySelectionView == null || !binding!!.firstDegreeStudySelectionView.isViewEnabled)
                return@setActionListener

            // First degree slot uses index 0. The second degree slot below uses index 1.
            selectSignUpBottomSheetFragment = SelectSignUpBottomSheetFragmentK(BaseStudiesFragmentK.SelectionType.DEGREE, true, 0)
            selectSignUpBottomSheetFragment?.arguments = args
            if(selectSignUpBottomSheetFragment != null)
                selectSignUpBottomSheetFragment?.show(childFragmentManager, selectSignUpBottomSheetFragment?.tag)
        }

        binding?.secondDegreeStudySelectionView?.setActionListener {
            if (binding == null || binding!!.secondDegreeStudySelectionView == null || !binding!!.secondDegreeStudySelectionView.isViewEnabled)
                return@setActionListener

            selectSignUpBottomSheetFragment = SelectSignUpBottomSheetFragmentK(BaseStudiesFragmentK.SelectionType.DEGREE, true, 1)
            selectSignUpBottomSheetFragment?.arguments = args
            if(selectSignUpBottomSheetFragment != null)
                selectSignUpBottomSheetFragment?.show(childFragmentManager, selectSignUpBottomSheetFragment?.tag)
        }

        binding?.firstMajorCategoryStudySelectionView?.setActionListener {
            if (binding == null || binding!!.firstMajorCategoryStudySelectionView == null || !binding!!.firstMajorCategoryStudySelectionView.isViewEnabled)
                return@setActionListener

            // Both major-category sheets use the three-argument constructor. The major sheets
            // below pass only a type and an index.
            selectSignUpBottomSheetFragment = SelectSignUpBottomSheetFragmentK(BaseStudiesFragmentK.SelectionType.MAJOR_CATEGORY, true, 0)
            selectSignUpBottomSheetFragment?.arguments = args
            if(selectSignUpBottomSheetFragment != null)
                selectSignUpBottomSheetFragment?.show(childFragmentManager, selectSignUpBottomSheetFragment?.tag)
        }

        binding?.firstMajorStudySelectionView?.setActionListener {
            if (binding == null || binding!!.firstMajorStudySelectionView == null || !binding!!.firstMajorStudySelectionView.isViewEnabled)
                return@setActionListener

            selectSignUpBottomSheetFragment = SelectSignUpBottomSheetFragmentK(BaseStudiesFragmentK.SelectionType.MAJOR, 0)
            selectSignUpBottomSheetFragment?.arguments = args
            if(selectSignUpBottomSheetFragment != null)
                selectSignUpBottomSheetFragment?.show(childFragmentManager, selectSignUpBottomSheetFragment?.tag)
        }

        binding?.secondMajorCategoryStudySelectionView?.setActionListener {
            if (binding == null || binding!!.secondMajorCategoryStudySelectionView == null || !binding!!.secondMajorCategoryStudySelectionView.isViewEnabled)
                return@setActionListener

            selectSignUpBottomSheetFragment = SelectSignUpBottomSheetFragmentK(BaseStudiesFragmentK.SelectionType.MAJOR_CATEGORY, true, 1)
            selectSignUpBottomSheetFragment?.arguments = args
            if(selectSignUpBottomSheetFragment != null)
                selectSignUpBottomSheetFragment?.show(childFragmentManager, selectSignUpBottomSheetFragment?.tag)
        }

        binding?.secondMajorStudySelectionView?.setActionListener {
            if (binding == null || binding!!.secondMajorStudySelectionView == null || !binding!!.secondMajorStudySelectionView.isViewEnabled)
                return@setActionListener

            selectSignUpBottomSheetFragment = SelectSignUpBottomSheetFragmentK(BaseStudiesFragmentK.SelectionType.MAJOR, 1)
            selectSignUpBottomSheetFragment?.arguments = args
            if(selectSignUpBottomSheetFragment != null)
                selectSignUpBottomSheetFragment?.show(childFragmentManager, selectSignUpBottomSheetFragment?.tag)
        }

        binding?.semesterStudySelectionView?.setActionListener {
            if (binding == null || binding!!.semesterStudySelectionView == null || !binding!!.semesterStudySelectionView.isViewEnabled)
                return@setActionListener

            // The semester sheet always uses slot 0. There is only one semester view.
            selectSignUpBottomSheetFragment = SelectSignUpBottomSheetFragmentK(BaseStudiesFragmentK.SelectionType.SEMESTER, true, isEditProfile,0)
            selectSignUpBottomSheetFragment?.arguments = args
            if(selectSignUpBottomSheetFragment != null)
                selectSignUpBottomSheetFragment?.show(childFragmentManager, selectSignUpBottomSheetFragment?.tag)
        }

        // The button starts out unclickable. The checkFields call at the end of onCreateView makes
        // it clickable once the stored selection is complete.
        binding?.loadingButtonContinue?.isClickable = false
        binding?.loadingButtonContinue?.setOnClickListener {
            // The button is made unclickable and set loading before validating. A failed validation
            // stops the loading; either way the button keeps the state checkFields set, so a valid
            // selection stays clickable and a failed submit can be retried.
            binding?.loadingButtonContinue?.isClickable = false
            binding?.loadingButtonContinue?.setLoading(true)

            // Validation runs again at click time, against the stored data, and re-renders all
            // views. On success the loading state stays on, because nothing in this method stops
            // it. The host must be an ExtendedAppCompatActivity: an activity of another type makes
            // the cast throw, and a null activity skips subscribeUser.
            if(checkFields()){
                if(UserDataHolder.getSelfUser()?.email != null){
                    AppDataHolder.getInstance().setLastEmailLogin(UserDataHolder.getSelfUser()?.email)
                }

                (activity as ExtendedAppCompatActivity?)?.subscribeUser()
            } else {
                // Only the failure path ends the loading state.
                binding?.loadingButtonContinue?.setLoading(false)
            }
        }
    }

    /**
     * Every view gets its title, subtitle, icons and slot index. Edit mode also shows program
     * subtitles and installs delete listeners. Those listeners change the edit study's
     * studyPrograms list directly and then call checkFields to re-render from that list.
     */
    private fun initializeStudyElements() {
        if (isEditProfile) {
            binding?.universityStudySelectionView?.setContent(getString(R.string.select_university), "",
                R.drawable.ic_new_search, R.drawable.ic_new_university, 0)
            binding?.firstDegreeStudySelectionView?.setContent(getString(R.string.select_studies), getString(R.string.first_program_title),
                R.drawable.ic_new_search, R.drawable.ic_new_course, 0)
            // If data is deleted, update setContinueButton for validation
            binding?.firstDegreeStudySelectionView?.setDeleteClickListener {

                // Deleting the first program removes index 0, so a second program moves into the
                // first place. Example: [A, B] becomes [B]. The list is not empty, so only the
                // second view is cleared, and checkFields then shows B in the first slot. Example:
                // [A] becomes []. Both views are cleared, and checkFields clears everything below
                // the university and disables the button.
                if(AppDataHolderK.getEditUserStudy()?.university?.studyPrograms != null &&
                    AppDataHolderK.getEditUserStudy()?.university?.studyPrograms!!.size > 0) {
                    AppDataHolderK.getEditUserStudy()?.university?.studyPrograms?.removeAt(0)
                }

                if (AppDataHolderK.getEditUserStudy()?.university?.studyPrograms != null &&
                    AppDataHolderK.getEditUserStudy()?.university?.studyPrograms!!.size > 0) {
                    binding?.secondDegreeStudySelectionView?.setDataDeleted()
                    checkFields()
                }
                else {
                    binding?.secondDegreeStudySelectionView?.setDataDeleted()
                    binding?.firstDegreeStudySelectionView?.setDataDeleted()
                    checkFields()
                }
            }
            binding?.secondDegreeStudySelectionView?.setContent(getString(R.string.select_studies), getString(R.string.second_program_title),
                R.drawable.ic_new_search, R.drawable.ic_new_course, 1)
            binding?.secondDegreeStudySelectionView?.setDeleteClickListener {
                // Removes the entry at index 1 and empties the second slot. checkFields then
                // renders the shorter list.
                AppDataHolderK.getEditUserStudy()?.university?.studyPrograms?.removeAt(1)
                binding?.secondDegreeStudySelectionView?.setDataDeleted()
                checkFields()
            }

            binding?.firstMajorCategoryStudySelectionView?.setContent(getString(R.string.select_major_category), getString(R.string.first_program_title),
                R.drawable.ic_new_search, R.drawable.ic_new_major_category, 0)
            binding?.firstMajorCategoryStudySelectionView?.setDeleteClickListener {
                // Same shifting rule for majors. After index 0 is removed, any remaining program
                // is redrawn into the first slot by checkFields. For that reason the second
                // category and second major views are always cleared, and the first ones are
                // cleared only when the list became empty.
                if (AppDataHolderK.getEditUserStudy() != null &&
                    AppDataHolderK.getEditUserStudy()?.university?.studyPrograms != null &&
                    AppDataHolderK.getEditUserStudy()?.university?.studyPrograms!!.size >= 1) {
                    AppDataHolderK.getEditUserStudy()?.university?.studyPrograms?.removeAt(0)
                }

                if (AppDataHolderK.getEditUserStudy()?.university?.studyPrograms != null &&
                    AppDataHolderK.getEditUserStudy()?.university?.studyPrograms!!.size > 0) {
                    binding?.secondMajorCategoryStudySelectionView?.setDataDeleted()
                    binding?.secondMajorStudySelectionView?.setDataDeleted()
                }
                else {
                    binding?.firstMajorCategoryStudySelectionView?.setDataDeleted()
                    binding?.firstMajorStudySelectionView?.setDataDeleted()
                    binding?.secondMajorCategoryStudySelectionView?.setDataDeleted()
                    binding?.secondMajorStudySelectionView?.setDataDeleted()
                }
                checkFields()
            }
            binding?.firstMajorStudySelectionView?.setContent(getString(R.string.select_major_from_category), "",
                R.drawable.ic_new_search, R.drawable.ic_new_course, 0)

            binding?.secondMajorCategoryStudySelectionView?.setContent(getString(R.string.select_major_category), getString(R.string.second_program_title),
                R.drawable.ic_new_search, R.drawable.ic_new_major_category, 1)
            binding?.secondMajorCategoryStudySelectionView?.setDeleteClickListener {
                // The second major depends on its category, so deleting the category also clears
                // the second major view.
                AppDataHolderK.getEditUserStudy()?.university?.studyPrograms?.removeAt(1)
                binding?.secondMajorCategoryStudySelectionView?.setDataDeleted()
                binding?.secondMajorStudySelectionView?.setDataDeleted()
                checkFields()
            }
            binding?.secondMajorStudySelectionView?.setContent(getString(R.string.select_major_from_category), "",
                R.drawable.ic_new_search, R.drawable.ic_new_course, 1)

            // The semester view takes an extra pixel size: 24dp converted with the display
            // metrics. Example: at density 3.0 this gives 72 px, and toInt drops any fraction. It
            // also uses a chevron icon instead of the search icon.
            binding?.semesterStudySelectionView?.setContent(getString(R.string.select_semester), "",
                R.drawable.ic_new_chevron, TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    24f,
                    binding?.root?.context?.getResources()?.getDisplayMetrics()
                ).toInt(), R.drawable.ic_new_semester, 0)
        } else {
            // Registration mode sets the same titles and indexes as edit mode, but with empty
            // subtitles and no delete listeners.
            binding?.universityStudySelectionView?.setContent(getString(R.string.select_university), "",
                R.drawable.ic_new_search, R.drawable.ic_new_university, 0)
            binding?.firstDegreeStudySelectionView?.setContent(getString(R.string.select_studies), "",
                R.drawable.ic_new_search, R.drawable.ic_new_course, 0)
            binding?.secondDegreeStudySelectionView?.setContent(getString(R.string.select_studies), "",
                R.drawable.ic_new_search, R.drawable.ic_new_course, 1)

            binding?.firstMajorCategoryStudySelectionView?.setContent(getString(R.string.select_major_category), "",
                R.drawable.ic_new_search, R.drawable.ic_new_major_category, 0)
            binding?.firstMajorStudySelectionView?.setContent(getString(R.string.select_major_from_category), "",
                R.drawable.ic_new_search, R.drawable.ic_new_course, 0)
            binding?.secondMajorCategoryStudySelectionView?.setContent(getString(R.string.select_major_category), "",
                R.drawable.ic_new_search, R.drawable.ic_new_major_category, 1)
            binding?.secondMajorStudySelectionView?.setContent(getString(R.string.select_major_from_category), "",
                R.drawable.ic_new_search, R.drawable.ic_new_course, 1)

            binding?.semesterStudySelectionView?.setContent(getString(R.string.select_semester), "",
                R.drawable.ic_new_chevron, TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    24f,
                    binding?.root?.context?.getResources()?.getDisplayMetrics()
                ).toInt(), R.drawable.ic_new_semester, 0)
        }
    }

    /**
     * A null university, or one with id -999, is treated as no selection. Every view is cleared,
     * the degree layout is restored and the button is disabled. Here the return inside the
     * if-branch leaves the method before isShowingDegreePrograms is assigned.
     */
    private fun checkUniversity(university: University?): Boolean {
        isShowingDegreePrograms = if (university == null || university.id == -999) {
            clearViewDataDown(CurrentSelectionState.NONE)
            toggleUsmMajorViews(true)
            setContinueButtonState(false)
            return false
        } else {
            // The degree layout is chosen when the university has degree programs or specific
            // programs. Example: degreeProgramCount 0 and hasSpecificPrograms false gives the
            // major layout.
            university.degreeProgramCount > 0 || university.hasSpecificPrograms
        }

        toggleUsmMajorViews(isShowingDegreePrograms)
        binding?.universityStudySelectionView?.setDataAdded(university.name)
        return true
    }

    /**
     * A missing degree program clears every view below the university and disables the button.
     * Otherwise its name fills the first degree slot.
     */
    private fun checkDegreeProgram(degreeProgram: DegreeProgram?): Boolean {
        if (degreeProgram == null) {
            clearViewDataDown(CurrentSelectionState.UNIVERSITY)
            setContinueButtonState(false)
            return false
        }
        binding?.firstDegreeStudySelectionView?.setDataAdded(degreeProgram.name)
        return true
    }

    /**
     * The category name comes from the major itself. If it is null or empty, it is looked up by
     * categoryId through ApiDataGetter. A failed lookup is treated like a missing major, and views
     * are cleared from the university down.
     */
    private fun checkMajor(major: Major?): Boolean {
        if (major == null) {
            clearViewDataDown(CurrentSelectionState.UNIVERSITY)
            setContinueButtonState(false)
            return false
        }

        // Getting major category name
        if (major.categoryName == null || major.categoryName!!.isEmpty()) {
            val majorCategoryName: String? = ApiDataGetter.getMajorCategoryNameById(major.categoryId)
            if (majorCategoryName == null || majorCategoryName.isEmpty()) {
                clearViewDataDown(CurrentSelectionState.UNIVERSITY)
                setContinueButtonState(false)
                return false
            }
            binding?.firstMajorCategoryStudySelectionView?.setDataAdded(majorCategoryName)
        } else {
            binding?.firstMajorCategoryStudySelectionView?.setDataAdded(major.categoryName)
        }
        binding?.firstMajorCategoryStudySelectionView?.setViewEnabled(true)
        return true
    }

    /**
     * A major counts as chosen only with a non-null major and an id above 0. An id of 0 or below
     * clears the views from the first major category down.
     */
    private fun checkMajorSubCategory(major: Major?): Boolean {
        if (major == null || major.id <= 0) {
            clearViewDataDown(CurrentSelectionState.FIRST_MAJOR_CATEGORY)
            setContinueButtonState(false)
            return false
        }

        // Getting major name
        if (major.name == null || major.name!!.isEmpty()) {
            // The name lookup needs both the category id and the major id.
            val majorName: String? = ApiDataGetter.getMajorNameById(major.categoryId, major.id)
            if (majorName == null || majorName.isEmpty()) {
                clearViewDataDown(CurrentSelectionState.FIRST_MAJOR_CATEGORY)
                setContinueButtonState(false)
                return false
            }
            binding?.firstMajorStudySelectionView?.setDataAdded(majorName)
        } else {
            binding?.firstMajorStudySelectionView?.setDataAdded(major.name)
        }
        binding?.firstMajorStudySelectionView?.setViewEnabled(true)
        return true
    }

    /**
     * A null semester id or -1 means no semester was chosen. The name is looked up by id, and a
     * null or empty name counts as missing too.
     */
    private fun checkSemester(semesterId: Int?): Boolean {
        if (semesterId == null || semesterId == -1) {
            setContinueButtonState(false)
            clearViewDataDown(CurrentSelectionState.FIRST_MAJOR)
            return false
        }
        val semesterName: String? = ApiDataGetter.getSemesterNameById(semesterId)
        if (semesterName == null || semesterName.isEmpty()) {
            setContinueButtonState(false)
            clearViewDataDown(CurrentSelectionState.FIRST_MAJOR)
            return false
        }
        binding?.semesterStudySelectionView?.setDataAdded(semesterName)
        // In registration mode this is the only place that enables the continue button, so the
        // button becomes clickable only after every earlier step has passed.
        setContinueButtonState(true)
        binding?.semesterStudySelectionView?.setViewEnabled(true)

        return true
    }

    // View validation
    private fun checkFields(): Boolean {
        // Validates top-down, stops at the first gap and returns whether the whole chain is valid.
        // The registration branch reads createUserStudy and, at each gap, nulls the stored values
        // that depend on it. That way a semester or major from an earlier selection does not
        // survive a change further up.
        if (!isEditProfile) {
            val registrationUser = AppDataHolder.getInstance().registrationUser
            // Reset to true first. An invalid university returns before checkUniversity assigns
            // the flag, so it stays true, which matches the degree layout that checkUniversity
            // restores.
            isShowingDegreePrograms = true
            if (!checkUniversity(registrationUser.createUserStudy?.university))
                return false
            if (isShowingDegreePrograms) {
                if (!checkDegreeProgram(registrationUser.createUserStudy?.degreeProgram)) {
                    // A degree-program gap also discards the semester id.
                    registrationUser.createUserStudy?.semesterId = null
                    return false
                }
            } else {
                if (!checkMajor(registrationUser.createUserStudy?.major)) {
                    registrationUser.createUserStudy?.semesterId = null
                    // A missing or unnamed category drops the whole major and the semester. A
                    // missing major id below keeps the category but nulls the major id through
                    // setId(null).
                    registrationUser.createUserStudy?.major = null
                    return false
                }
                if (!checkMajorSubCategory(registrationUser.createUserStudy?.major)) {
                    registrationUser.createUserStudy?.major?.setId(null)
                    registrationUser.createUserStudy?.semesterId = null
                    return false
                }
            }

            // Reached only when the university and the program or major are valid.
            val valid: Boolean = checkSemester(registrationUser.createUserStudy?.semesterId )
            if (!valid)
                binding?.semesterStudySelectionView?.clearViewData(true)
            return valid
        } else {
            // Edit mode reads AppDataHolderK's edit study and chooses the layout only from
            // hasSpecificPrograms, not from degreeProgramCount. With a university set, that flag
            // must not be null, because the !! throws otherwise.
            val editUser = AppDataHolderK.getEditUserStudy()
            isShowingDegreePrograms = true
            if (editUser?.university != null) {
                isShowingDegreePrograms = editUser.university?.hasSpecificPrograms!!
                toggleUsmMajorViews(isShowingDegreePrograms)
                binding?.universityStudySelectionView?.setDataAdded(editUser.university?.name)

                if (isShowingDegreePrograms) {
                    // The degree layout needs at least one program. Index 0 fills the first slot,
                    // and index 1 fills the second slot if it exists; otherwise the second slot is
                    // cleared.
                    if (editUser.university?.studyPrograms == null || editUser.university?.studyPrograms!!.size <= 0) {
                        clearViewDataDown(CurrentSelectionState.UNIVERSITY)
                        setContinueButtonState(false)
                        return false
                    }
                    binding?.firstDegreeStudySelectionView?.setDataAdded(editUser.university?.studyPrograms!![0].name)
                    if (editUser.university?.studyPrograms!!.size > 1) {
                        binding?.secondDegreeStudySelectionView?.setDataAdded(editUser.university?.studyPrograms!![1].name)
                    } else {
                        binding?.secondDegreeStudySelectionView?.clearViewData(true)
                    }
                } else {
                    // Validation of USM My Major as First Study
                    if (editUser.university?.studyPrograms == null){
                        // Major layout: a null or empty program list clears everything below the
                        // university and disables the button.
                        clearViewDataDown(CurrentSelectionState.UNIVERSITY)
                        setContinueButtonState(false)
                        return false
                    }

                    if (editUser.university?.studyPrograms!!.size <= 0){
                        clearViewDataDown(CurrentSelectionState.UNIVERSITY)
                        setContinueButtonState(false)
                        return false
                    }

                    // Fill Space of First Major
                    binding?.firstMajorCategoryStudySelectionView?.setDataAdded(editUser.university?.studyPrograms!![0].fieldOfStudy?.name)

                    // The first category is already shown from fieldOfStudy before its id is
                    // checked. A null id or an id of 0 or below clears from the category down.
                    // Example: studyPrograms[0].id = 0 shows the category, clears the major and
                    // returns false.
                    if (editUser.university?.studyPrograms!![0].id == null) {
                        clearViewDataDown(CurrentSelectionState.FIRST_MAJOR_CATEGORY)
                        setContinueButtonState(false)
                        return false
                    }

                    if (editUser.university?.studyPrograms!![0].id!! <= 0) {
                        clearViewDataDown(CurrentSelectionState.FIRST_MAJOR_CATEGORY)
                        setContinueButtonState(false)
                        return false
                    }
                    binding?.firstMajorStudySelectionView?.setDataAdded(editUser.university?.studyPrograms!![0].name)

                    // Fill Space of Second Major Only if present
                    if (editUser.university?.studyPrograms!!.size > 1) {
                        // Fill Space of Second Major Only if IDs are valid
                        binding?.secondMajorCategoryStudySelectionView?.setDataAdded(editUser.university?.studyPrograms!![1].fieldOfStudy?.name)

                        // An invalid second major id clears only the second major view and
                        // disables the button, without returning. The semester check below can
                        // enable the button again. Example: second id 0 with a semester set ends
                        // with the button enabled and returns true.
                        if (editUser.university?.studyPrograms!![1].id == null) {
                            binding?.secondMajorStudySelectionView?.clearViewData(true)
                            setContinueButtonState(false)
                        } else if (editUser.university?.studyPrograms!![1].id!! <= 0) {
                            binding?.secondMajorStudySelectionView?.clearViewData(true)
                            setContinueButtonState(false)
                        } else {
                            binding?.secondMajorStudySelectionView?.setDataAdded(editUser.university?.studyPrograms!![1].name)
                        }
                    } else {
                        binding?.secondMajorCategoryStudySelectionView?.clearViewData(true)
                        binding?.secondMajorStudySelectionView?.clearViewData(false)
                    }
                }
                // The semester comes from the edit study's semester object, with no id lookup. A
                // null semester or an id of -1 means none, and the button is disabled.
                if (editUser.semester != null && editUser.semester?.id != -1) {
                    binding?.semesterStudySelectionView?.setDataAdded(editUser.semester?.name)
                    setContinueButtonState(true)
                } else {
                    binding?.semesterStudySelectionView?.clearViewData(true)
                    setContinueButtonState(false)
                    return false
                }
                return true
            }
            // Reached when the edit study has no university. All views are cleared and the degree
            // layout is shown, since isShowingDegreePrograms is still true.
            clearViewDataDown(CurrentSelectionState.NONE)
            toggleUsmMajorViews(isShowingDegreePrograms)
            setContinueButtonState(false)
            return false
        }
    }

    /**
     * Clickability and background colour always change together, so the button's look matches
     * whether it reacts.
     */
    private fun setContinueButtonState(enabled: Boolean) {
        if (enabled) {
            binding?.loadingButtonContinue?.isClickable = true
            binding?.loadingButtonContinue?.setButtonBackgroundColor(R.color.primary)
        } else {
            binding?.loadingButtonContinue?.isClickable = false
            binding?.loadingButtonContinue?.setButtonBackgroundColor(R.color.black_500)
        }
    }

    /**
     * Clears the views that come after the given step. In each branch, the first view cleared gets
     * true and the rest get false.
     */
    private fun clearViewDataDown(updateFrom: CurrentSelectionState) {
        when (updateFrom) {
            // NONE also clears the university itself, together with every later view.
            CurrentSelectionState.NONE ->{
                binding?.universityStudySelectionView?.clearViewData(true)
                binding?.firstDegreeStudySelectionView?.clearViewData(false)
                binding?.secondDegreeStudySelectionView?.clearViewData(false)
                binding?.firstMajorCategoryStudySelectionView?.clearViewData(false)
                binding?.firstMajorStudySelectionView?.clearViewData(false)
                binding?.secondMajorCategoryStudySelectionView?.clearViewData(false)
                binding?.secondMajorStudySelectionView?.clearViewData(false)
                binding?.semesterStudySelectionView?.clearViewData(false)
            }
            // UNIVERSITY clears both the degree views and the major views, whichever layout is
            // showing.
            CurrentSelectionState.UNIVERSITY -> {
                binding?.firstDegreeStudySelectionView?.clearViewData(true)
                binding?.secondDegreeStudySelectionView?.clearViewData(false)
                binding?.firstMajorCategoryStudySelectionView?.clearViewData(true)
                binding?.firstMajorStudySelectionView?.clearViewData(false)
                binding?.secondMajorCategoryStudySelectionView?.clearViewData(false)
                binding?.secondMajorStudySelectionView?.clearViewData(false)
                binding?.semesterStudySelectionView?.clearViewData(false)
            }

            // FIRST_MAJOR_CATEGORY leaves the category and the degree views as they are.
            CurrentSelectionState.FIRST_MAJOR_CATEGORY -> {
                binding?.firstMajorStudySelectionView?.clearViewData(true)
                binding?.secondMajorCategoryStudySelectionView?.clearViewData(false)
                binding?.secondMajorStudySelectionView?.clearViewData(false)
                binding?.semesterStudySelectionView?.clearViewData(false)
            }

            // FIRST_MAJOR clears only the semester.
            CurrentSelectionState.FIRST_MAJOR -> {
                binding?.semesterStudySelectionView?.clearViewData(true)
            }
        }
    }

    /**
     * Switches between the degree views and the major-category views and sets up the second-study
     * links. In edit mode, the second slot is visible only when the edit study holds more than one
     * program. Otherwise the add-second link is shown. In registration mode, the second slots are
     * hidden and the info link is shown.
     */
    private fun toggleUsmMajorViews(showDegree: Boolean) {
        // The edit branch first shows the add link and hides the info text. Both are hidden again
        // when a second program already exists.
        if (isEditProfile) {
            binding?.textViewSecondStudiesInfo?.visibility = View.GONE
            binding?.textViewAddSecondStudies?.visibility = View.VISIBLE
            if (showDegree) {
                binding?.firstDegreeStudySelectionView?.visibility = View.VISIBLE
                if (AppDataHolderK.getEditUserStudy()?.university?.studyPrograms != null &&
                    AppDataHolderK.getEditUserStudy()?.university?.studyPrograms!!.size > 1) {
                    binding?.secondDegreeStudySelectionView?.visibility = View.VISIBLE
                    binding?.textViewSecondStudiesInfo?.visibility = View.GONE
                    binding?.textViewAddSecondStudies?.visibility = View.GONE
                } else {
                    if (isEditProfile)
                        binding?.textViewAddSecondStudies?.visibility = View.VISIBLE
                    else
                        binding?.textViewSecondStudiesInfo?.visibility = View.VISIBLE

                    binding?.secondDegreeStudySelectionView?.visibility = View.GONE
                }
                binding?.firstStudiesLinearLayout?.visibility = View.GONE
                binding?.firstMajorCategoryStudySelectionView?.visibility = View.GONE
                binding?.secondMajorStudySelectionView?.visibility = View.GONE
                binding?.secondMajorHintTextView?.visibility = View.GONE
                binding?.secondMajorCategoryStudySelectionView?.visibility = View.GONE

            } else {
                binding?.firstDegreeStudySelectionView?.visibility = View.GONE
                binding?.secondDegreeStudySelectionView?.visibility = View.GONE
                binding?.firstStudiesLinearLayout?.visibility = View.VISIBLE
                binding?.firstMajorCategoryStudySelectionView?.visibility = View.VISIBLE
                if (AppDataHolderK.getEditUserStudy()?.university?.studyPrograms != null &&
                    AppDataHolderK.getEditUserStudy()?.university?.studyPrograms!!.size > 1) {
                    binding?.secondMajorStudySelectionView?.visibility = View.VISIBLE
                    binding?.secondMajorHintTextView?.visibility = View.VISIBLE
                    binding?.secondMajorCategoryStudySelectionView?.visibility = View.VISIBLE
                    binding?.textViewSecondStudiesInfo?.visibility = View.GONE
                    binding?.textViewAddSecondStudies?.visibility = View.GONE
                } else {
                    if (isEditProfile)
                        binding?.textViewAddSecondStudies?.visibility = View.VISIBLE
                    else
                        binding?.textViewSecondStudiesInfo?.visibility = View.VISIBLE

                    binding?.secondMajorStudySelectionView?.visibility = View.GONE
                    binding?.secondMajorHintTextView?.visibility = View.GONE
                    binding?.secondMajorCategoryStudySelectionView?.visibility = View.GONE
                }
            }
        } else {
            // Registration never shows a second degree slot or the add link, whatever the layout.
            binding?.textViewAddSecondStudies?.visibility = View.GONE
            binding?.textViewSecondStudiesInfo?.visibility = View.VISIBLE
            binding?.secondDegreeStudySelectionView?.visibility = View.GONE
            if (showDegree) {
                binding?.firstDegreeStudySelectionView?.visibility = View.VISIBLE
                binding?.secondDegreeStudySelectionView?.visibility = View.GONE
                binding?.firstStudiesLinearLayout?.visibility = View.GONE
                binding?.firstMajorCategoryStudySelectionView?.visibility = View.GONE
                binding?.secondMajorStudySelectionView?.visibility = View.GONE
                binding?.secondMajorHintTextView?.visibility = View.GONE
                binding?.secondMajorCategoryStudySelectionView?.visibility = View.GONE

            } else {
                binding?.firstDegreeStudySelectionView?.visibility = View.GONE
                binding?.secondDegreeStudySelectionView?.visibility = View.GONE
                binding?.firstStudiesLinearLayout?.visibility = View.VISIBLE
                binding?.firstMajorCategoryStudySelectionView?.visibility = View.VISIBLE
                binding?.secondMajorStudySelectionView?.visibility = View.GONE
                binding?.secondMajorHintTextView?.visibility = View.GONE
                binding?.secondMajorCategoryStudySelectionView?.visibility = View.GONE
            }
        }
    }

    /**
     * Replaces both second-study links with an animated expansion of the second slot. For a
     * university with specific programs this is the second degree view; otherwise it is the second
     * category and second major views. The !! on hasSpecificPrograms and on the views requires
     * them to be non-null.
     */
    private fun showSecondProgramElements(editUser: Studies) {
        if (editUser.university == null) {
            return
        }
        val animationListener = object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {}

            override fun onAnimationRepeat(animation: Animation?) {}
        }
        binding?.textViewSecondStudiesInfo?.visibility = View.GONE
        binding?.textViewAddSecondStudies?.visibility = View.GONE
        if (editUser.university != null && editUser.university?.hasSpecificPrograms!!) {
            Ui_Utils.expand(binding?.secondDegreeStudySelectionView!!, animationListener)
        } else {
            Ui_Utils.expand(binding?.secondMajorCategoryStudySelectionView!!, animationListener)
            Ui_Utils.expand(binding?.secondMajorStudySelectionView!!, animationListener)
        }
    }

    /**
     * Shows a one-button popup sheet whose extra view holds the given message. The popup settings
     * travel as a Serializable under "popup_data".
     */
    private fun showInfoPopup(text: String) {
        val buttonDataList = ArrayList<LoadingButtonData>()
        buttonDataList.add(LoadingButtonData(resources.getString(R.string.ok),
            R.color.surface, R.color.primary, "GP_SELF_CLOSE"))

        val popupData = PopupData(
            true, true,
            0, 0,
            PopupData.AdditionViewType.CHALLENGE_TEXTVIEW, buttonDataList
        )

        val bundle = Bundle()
        bundle.putSerializable("popup_data", popupData)
        val infoFragment = GenericPopupBottomSheetFragmentK()
        infoFragment.setArguments(bundle)
        infoFragment.show(childFragmentManager, infoFragment.tag)
        // Runs the pending show transaction now, so the sheet is added before its additional view
        // is read on the next line. The cast requires that view to be a TextView.
        childFragmentManager.executePendingTransactions()
        (infoFragment.getAdditionalView() as TextView).text = text
    }

    /**
     * Runs on the main thread and dispatches on the message string. Messages not listed here are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        // Consume the event
        when (messageEvent.message) {
            "TRACK_REGISTER_STEP" -> {
                // The event's id is passed as the registration step name.
                if (getContext() is SignUpActivityProvider) {
                    val signUpActivity = getActivity() as SignUpActivityProvider?
                    signUpActivity?.trackRegistrationStep(messageEvent.getId())
                }
            }
            "SIGN_UP_MULTI_CALL_FAILED" -> {
                // A null dialog is skipped.
                val errorDialog: Dialog? = Ui_Utils.createDefaultErrorDialog(getContext())
                errorDialog?.show()
            }
            "UPDATE_EDIT_STUDY" -> {
                // The two update messages are how a stored selection reaches this screen. The open
                // sheet is dismissed, with state loss allowed so it does not throw after the state
                // has been saved, and checkFields re-renders every view.
                if (selectSignUpBottomSheetFragment != null) selectSignUpBottomSheetFragment!!.dismissAllowingStateLoss()
                checkFields()
            }
            "STUDY_UNI_ALREADY_ADDED" -> {
                if (getActivity() is ExtendedAppCompatActivity) {
                    (getActivity() as ExtendedAppCompatActivity?)?.showSnackBar(getResources().getString(R.string.toast_university_already_added), Snackbar.LENGTH_SHORT)
                }
            }
            "UPDATED_REGISTRATION_INFO" -> {
                // Same handling as UPDATE_EDIT_STUDY, for registration mode.
                if (selectSignUpBottomSheetFragment != null) selectSignUpBottomSheetFragment!!.dismissAllowingStateLoss()
                checkFields()
            }
            "STUDY_PROGRAM_ALREADY_ADDED" -> {
                if (getActivity() is ExtendedAppCompatActivity) {
                    (getActivity() as ExtendedAppCompatActivity?)?.showSnackBar(getResources().getString(R.string.toast_degree_program_already_added), Snackbar.LENGTH_SHORT)
                }
            }
        }
    }

    /**
     * Names the last step that stays filled. clearViewDataDown clears every view after it.
     */
    private enum class CurrentSelectionState {
        NONE,
        UNIVERSITY,
        FIRST_MAJOR_CATEGORY,
        FIRST_MAJOR
    }

    companion object {
        /**
         * Writes the two flags under the keys onCreateView reads. An instance created without this
         * method behaves as registration mode.
         */
        fun createInstance(isEditProfile: Boolean, isRegistrationResumed: Boolean): SelectStudiesFragmentK {
            val selectStudies = SelectStudiesFragmentK()
            val args = Bundle()
            args.putBoolean("is_edit_profile_activity", isEditProfile)
            args.putBoolean("resume_sign_up_from_db", isRegistrationResumed)
            selectStudies.arguments = args
            return selectStudies
        }
    }
}
