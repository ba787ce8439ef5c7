/*
 * Shows a bottom sheet for adding one of four things: a course, a group suggestion, a university
 * or a degree program. The mode comes from an integer given to the constructor and kept in the
 * arguments. After the view exists, setupBottomSheet picks one setup method, which shows that
 * mode's form section, hides the other three and wires text watchers that colour or enable the
 * shared loadingButtonAddNew. The button's click sends the form through the API client, and
 * results go into shared holders or other screens through EventBus messages. In degree-program
 * mode, selections made in the chooser dialogs come back as EventBus events to onMessageEvent, so
 * the fragment stays registered from onCreate until onDestroy.
 */
package de.gallenor.veed.community_spaces.ui.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog

import com.google.android.material.snackbar.Snackbar

import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.community_spaces.R
import de.gallenor.veed.community_spaces.databinding.FragmentCreateUniDegreeCourseGroupBottomSheetBinding
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.course.Course
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.group.Group
import de.gallenor.veed.entities.studies.Studies
import de.gallenor.veed.entities.studies.StudyPrograms
import de.gallenor.veed.entities.studies.degree_program.DegreeProgram
import de.gallenor.veed.entities.studies.degree_program.DegreeType
import de.gallenor.veed.entities.studies.new_user_study_models.NewStudyPrograms
import de.gallenor.veed.entities.university.University
import de.gallenor.veed.module_provider.community_spaces.AddContentSourceBottomSheetFragmentProvider
import de.gallenor.veed.module_provider.community_spaces.CreateUniDegreeCourseGroupBottomSheetFragmentProvider
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.adapter.a_registration.DegreeTypeSelectionAdapterK
import de.gallenor.veed.ui.adapter.a_registration.MajorCategorySelectionAdapterK
import de.gallenor.veed.ui.adapter.a_registration.MajorSelectionAdapterK
import de.gallenor.veed.ui.adapter.a_registration.ProfileSetupAdapterK
import de.gallenor.veed.ui.dialogBuilder.ChooseItemFromRecyclerViewDialogBuilderK
import de.gallenor.veed.ui.fragment.BaseStudiesFragmentK
import de.gallenor.veed.ui.helper.Ui_Utils

import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CreateUniDegreeCourseGroupBottomSheetFragment : CreateUniDegreeCourseGroupBottomSheetFragmentProvider {
    /**
     * Mode codes held in type. setupBottomSheet compares type against these, so callers must pass
     * one of these values to the constructor or the sheet keeps its inflated default layout.
     */
    private val ADD_COURSE = 1
    private val ADD_GROUP = 2
    private val ADD_UNIVERSITY = 3
    private val ADD_DEGREE = 4

    /**
     * Adapter of the most recently opened chooser. Each chooser click replaces it, and the
     * major-category chooser also hands it to getMajorCategories.
     */
    private var profileSetupAdapter: ProfileSetupAdapterK<*>? = null
    /**
     * Current mode. It stays 0 with the empty constructor and no arguments, and 0 matches no mode.
     */
    private var type = 0
    /**
     * Public and exposed as a plain field so code outside this class can fill it. The code here
     * only reads it: its keys are listed as major categories, and the major chooser looks up a key
     * by id and uses that key's own studyPrograms, never the map values.
     */
    @JvmField
    var categoryNewStudyProgramsHashMap = HashMap<NewStudyPrograms, ArrayList<NewStudyPrograms.Program>>()
    /**
     * Only the three-argument constructor sets this, and it is not written into the arguments, so
     * a sheet the system recreates has null here.
     */
    private var isRegistration: Boolean? = null
    private var chooseDegreeTypeDialog: ChooseItemFromRecyclerViewDialogBuilderK? = null
    /**
     * The chooser dialog opened last. onMessageEvent dismisses it once a selection arrives, so
     * each chooser click must store the dialog it shows.
     */
    private var parentAlertDialog: AlertDialog? = null
    private var chooseMajorCategoryDialog: ChooseItemFromRecyclerViewDialogBuilderK? = null
    private var chooseMajorDialog: ChooseItemFromRecyclerViewDialogBuilderK? = null
    /**
     * University that a new course is created at in course mode.
     */
    private var universityID = 0
    /**
     * Nothing in this class changes it from 0. It is passed as the third argument to every
     * selection adapter.
     */
    private var index = 0
    /**
     * Mirrors the degree name field through its text watcher. updateAddDegreeButton needs it
     * longer than two characters.
     */
    private var chosenDegreeProgramName: String = ""
    /**
     * Set only by onMessageEvent. A new major category clears chosenMajor, so a major from an
     * earlier category cannot be sent with a different category.
     */
    private var chosenDegreeType: DegreeType? = null
    private var chosenMajorCategory: NewStudyPrograms? = null
    private var chosenMajor: NewStudyPrograms.Program? = null
    /**
     * Set in onCreateView. Most setup and check methods dereference it with !!, so they may run
     * only after inflation.
     */
    var binding: FragmentCreateUniDegreeCourseGroupBottomSheetBinding? = null
        private set

    /**
     * Used when the system recreates the fragment. onCreateView then restores type and
     * universityID from the arguments.
     */
    constructor()
    constructor(type: Int) {
        this.type = type
        // Saving type in the arguments lets a recreated sheet open in the same mode.
        arguments = Bundle().apply { putInt("type", type) }
    }

    /**
     * Course mode needs universityID, so it is saved in the arguments next to type. isRegistration
     * is not saved there.
     */
    constructor(type: Int, universityID: Int, isRegistration: Boolean) {
        this.type = type
        this.universityID = universityID
        this.isRegistration = isRegistration
        arguments = Bundle().apply {
            putInt("type", type)
            putInt("universityID", universityID)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here, before any chooser can open, lets selection events reach
        // onMessageEvent. onDestroy removes the registration so the bus holds no reference after
        // the fragment is gone.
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
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The constructors keep type and universityID in the arguments too, so a sheet the system
        // recreates through the empty constructor reads them back here. A missing "type" key
        // yields 0, which matches no mode.
        if (arguments != null) {
            type = requireArguments().getInt("type")
            universityID = requireArguments().getInt("universityID")
        }

        // Inflates with the fragment's own layoutInflater and without attaching to container. The
        // bottom-sheet view gets a reference to this fragment.
        binding = FragmentCreateUniDegreeCourseGroupBottomSheetBinding.inflate(layoutInflater)
        binding?.customBottomSheet?.setDialogFragment(this)
        return binding?.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the view exists because every setup method writes to views in binding.
        setupBottomSheet()
    }

    /* Setup bottom sheet for the different types */
    private fun setupBottomSheet() {
        // Only one branch runs. Each setup method hides the other three sections and sets the
        // title and button text for its mode.
        if (type == ADD_COURSE) {
            setupAddCourse()
        } else if (type == ADD_GROUP) {
            setupAddGroup()
        } else if (type == ADD_UNIVERSITY) {
            setupAddUni()
        } else if (type == ADD_DEGREE) {
            setupAddDegree()
        }
    }

    private fun setupAddCourse() {
        // The click handler does not check the input. setupAddCourseButtonVisibility disables the
        // button until the course name is long enough, so a click only reaches this handler with a
        // valid name. addNewDegree sends the course.
        binding!!.loadingButtonAddNew.setOnClickListener(View.OnClickListener {
            binding!!.loadingButtonAddNew.setLoading(true)
            addNewDegree()
        })

        setupAddCourseEditTextListeners()
        // Sets the starting state before any typing: with an empty name the button is grey and
        // disabled.
        setupAddCourseButtonVisibility()

        binding!!.textViewAddTitle.setText(resources.getString(R.string.add_new_course_title))
        binding!!.textViewAddSubtitle.setText(resources.getString(R.string.add_new_course_subtitle))
        binding!!.loadingButtonAddNew.setButtonText(resources.getString(de.gallenor.veed.R.string.add_new_course_button_label))
        binding!!.constraintLayoutAddGroup.setVisibility(View.GONE)
        binding!!.constraintLayoutAddUni.setVisibility(View.GONE)
        binding!!.constraintLayoutAddDegree.setVisibility(View.GONE)
        binding!!.constraintLayoutAddCourse.setVisibility(View.VISIBLE)
    }

    private fun setupAddGroup() {
        binding!!.textViewAddTitle.setText(resources.getString(R.string.add_new_group_title))
        binding!!.loadingButtonAddNew.setButtonText(resources.getString(R.string.add_new_group_button_label))
        binding!!.textViewAddSubtitle.setVisibility(View.GONE)
        binding!!.constraintLayoutAddCourse.setVisibility(View.GONE)
        binding!!.constraintLayoutAddUni.setVisibility(View.GONE)
        binding!!.constraintLayoutAddDegree.setVisibility(View.GONE)
        binding!!.constraintLayoutAddGroup.setVisibility(View.VISIBLE)

        binding!!.loadingButtonAddNew.setOnClickListener(View.OnClickListener {
            // The button is never disabled in group mode, so the checks happen here on click.
            // Submitting needs a trimmed name and a members and a reason text, each longer than
            // two characters. Example: name " ab " trims to "ab", length 2, so nothing is sent.
            if (binding!!.customEditTextViewGroupName.getTextFromField().trim { it <= ' ' }.length > 2 &&
                binding!!.customEditTextViewGroupMembers.getTextFromField().length > 2 &&
                binding!!.customEditTextViewGroupReason.getTextFromField().length > 2
            ) {
                binding!!.loadingButtonAddNew.setLoading(true)
                addNewGroup()
            } else {
                // On failure, each field whose trimmed text has at most two characters gets its
                // own too-short message, so several fields can be flagged at once.
                if (binding!!.customEditTextViewGroupName.getTextFromField().trim { it <= ' ' }.length <= 2) {
                    binding!!.customEditTextViewGroupName.showErrorMessage(
                        true,
                        getString(de.gallenor.veed.R.string.error_message_too_short)
                    )
                }
                if (binding!!.customEditTextViewGroupMembers.getTextFromField().trim { it <= ' ' }.length <= 2) {
                    binding!!.customEditTextViewGroupMembers.showErrorMessage(
                        true,
                        getString(de.gallenor.veed.R.string.error_message_too_short)
                    )
                }
                if (binding!!.customEditTextViewGroupReason.getTextFromField().trim { it <= ' ' }.length <= 2) {
                    binding!!.customEditTextViewGroupReason.showErrorMessage(
                        true,
                        getString(de.gallenor.veed.R.string.error_message_too_short)
                    )
                }
            }
        })
        setupAddGroupEditTextListeners()
        // Only sets the colour for the current text. Clickability stays as it is, which is why the
        // click handler above validates again.
        setAddGroupButtonVisibilty()
    }

    private fun setupAddUni() {
        binding?.textViewAddTitle?.setText(resources.getString(R.string.add_new_uni_title))
        binding?.loadingButtonAddNew?.setButtonText(resources.getString(R.string.add_new_uni_button_label))
        binding?.textViewAddSubtitle?.setVisibility(View.GONE)
        binding?.constraintLayoutAddCourse?.setVisibility(View.GONE)
        binding?.constraintLayoutAddDegree?.setVisibility(View.GONE)
        binding?.constraintLayoutAddGroup?.setVisibility(View.GONE)
        binding?.constraintLayoutAddUni?.setVisibility(View.VISIBLE)

        // The listener is set after the first updateAddUniversityButton call, which starts the
        // button disabled until both name and city are long enough.
        val addNewUniListener =
            View.OnClickListener { view: View? ->
                binding?.loadingButtonAddNew?.setLoading(true)
                addNewUni()
            }

        setupAddUniEditTextListeners()
        updateAddUniversityButton()
        binding?.loadingButtonAddNew?.setOnClickListener(addNewUniListener)
    }

    private fun setupAddDegree() {
        binding?.textViewAddTitle?.setText(resources.getString(R.string.add_new_degree_title))
        binding?.loadingButtonAddNew?.setButtonText(resources.getString(R.string.add_new_degree_program_button_label))
        binding?.textViewAddSubtitle?.setVisibility(View.GONE)
        binding?.constraintLayoutAddCourse?.setVisibility(View.GONE)
        binding?.constraintLayoutAddGroup?.setVisibility(View.GONE)
        binding?.constraintLayoutAddUni?.setVisibility(View.GONE)
        binding?.constraintLayoutAddDegree?.setVisibility(View.VISIBLE)

        // Submitting needs a degree name plus a degree type, a major category and a major.
        // updateAddDegreeButton keeps the button disabled until all four are present, so
        // addNewStudyProgram can rely on them.
        val addNewDegreeClickListener =
            View.OnClickListener { view: View? ->
                binding?.loadingButtonAddNew?.setLoading(true)
                addNewStudyProgram()
            }

        setupAddDegreeEditTextListeners()
        updateAddDegreeButton()
        binding?.loadingButtonAddNew?.setOnClickListener(addNewDegreeClickListener)
    }

    /* Start listener methods for the add course type */
    private fun setupAddCourseEditTextListeners() {
        // Each course watcher checks the button again on every change. It also shows the field's
        // delete icon only while the field has text.
        val courseNameTextWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                setupAddCourseButtonVisibility()
                if (editable.length > 0) {
                    binding?.customEditTextViewCourseName?.changeDeleteInputVisibility(true)
                } else {
                    binding?.customEditTextViewCourseName?.changeDeleteInputVisibility(false)
                }
            }
        }
        val courseIdTextWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                setupAddCourseButtonVisibility()
                if (editable.length > 0) {
                    binding?.customEditTextViewCourseId?.changeDeleteInputVisibility(true)
                } else {
                    binding?.customEditTextViewCourseId?.changeDeleteInputVisibility(false)
                }
            }
        }
        binding?.customEditTextViewCourseName?.setuptextChangeListener(courseNameTextWatcher)
        binding?.customEditTextViewCourseId?.setuptextChangeListener(courseIdTextWatcher)
    }

    /**
     * Only the trimmed course name counts; the course ID may stay empty. Example: "  ab" gives
     * length 2 and disables the button, "abc" enables it. The !! throws if binding or the field is
     * missing.
     */
    private fun setupAddCourseButtonVisibility() {
        //check the length of the course name
        if (binding?.customEditTextViewCourseName?.getTextFromField()
                ?.trim { it <= ' ' }?.length!! > 2
        ) {
            binding?.loadingButtonAddNew?.setButtonBackgroundColor(de.gallenor.veed.R.color.blue_600)
            binding?.loadingButtonAddNew?.isClickable = true
            binding?.loadingButtonAddNew?.isEnabled = true
        } else {
            binding?.loadingButtonAddNew?.setButtonBackgroundColor(de.gallenor.veed.R.color.content_tertiary)
            binding?.loadingButtonAddNew?.isClickable = false
            binding?.loadingButtonAddNew?.isEnabled = false
        }
    }

    /* Start listener methods for the add group type */
    private fun setupAddGroupEditTextListeners() {
        // The name and members watchers react in afterTextChanged, the reason watcher in
        // onTextChanged. In each case the field already holds the new text when the button is
        // checked.
        val groupNameTextWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                setAddGroupButtonVisibilty()
                if (editable.length > 0) {
                    binding?.customEditTextViewGroupName?.changeDeleteInputVisibility(true)
                } else {
                    binding?.customEditTextViewGroupName?.changeDeleteInputVisibility(false)
                }
            }
        }
        val groupMembersTextWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                setAddGroupButtonVisibilty()
                if (editable.length > 0) {
                    binding?.customEditTextViewGroupMembers?.changeDeleteInputVisibility(true)
                } else {
                    binding?.customEditTextViewGroupMembers?.changeDeleteInputVisibility(false)
                }
            }
        }
        val textWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                setAddGroupButtonVisibilty()
                if (s.length > 0) {
                    binding?.customEditTextViewGroupReason?.changeDeleteInputVisibility(true)
                } else {
                    binding?.customEditTextViewGroupReason?.changeDeleteInputVisibility(false)
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        }
        binding?.customEditTextViewGroupReason?.setuptextChangeListener(textWatcher)
        binding?.customEditTextViewGroupMembers?.setuptextChangeListener(groupMembersTextWatcher)
        binding?.customEditTextViewGroupName?.setuptextChangeListener(groupNameTextWatcher)
    }

    /**
     * Public. It forces the button visible and changes only its colour, blue when all three fields
     * are long enough and grey otherwise. It does not change clickability.
     */
    fun setAddGroupButtonVisibilty() {
        binding?.loadingButtonAddNew?.visibility = View.VISIBLE
        //check the length of the group name, the group members and the reason
        if (binding?.customEditTextViewGroupName?.getTextFromField()
                ?.trim { it <= ' ' }?.length!! > 2 &&
            binding?.customEditTextViewGroupMembers?.getTextFromField()?.length!! > 2 &&
            binding?.customEditTextViewGroupReason?.getTextFromField()?.length!! > 2
        ) {
            binding?.loadingButtonAddNew?.setButtonBackgroundColor(de.gallenor.veed.R.color.blue_600)
        } else {
            binding?.loadingButtonAddNew?.setButtonBackgroundColor(de.gallenor.veed.R.color.content_tertiary)
        }
    }

    /* Start listener methods for the add university type */
    private fun setupAddUniEditTextListeners() {
        // Both university watchers react in onTextChanged, where the field already holds the new
        // text, so the button check sees the current input.
        val uniNameTextWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateAddUniversityButton()
                if (s.length > 0) {
                    binding?.customEditAddUniName?.changeDeleteInputVisibility(true)
                } else {
                    binding?.customEditAddUniName?.changeDeleteInputVisibility(false)
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        }
        val uniCityTextWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateAddUniversityButton()
                if (s.length > 0) {
                    binding?.customEditAddUniCity?.changeDeleteInputVisibility(true)
                } else {
                    binding?.customEditAddUniCity?.changeDeleteInputVisibility(false)
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        }
        binding?.customEditAddUniCity?.setuptextChangeListener(uniCityTextWatcher)
        binding?.customEditAddUniName?.setuptextChangeListener(uniNameTextWatcher)
    }

    private fun updateAddUniversityButton() {
        // Starts as not clickable. The branch below then sets the final state, enabled only when
        // the trimmed name and the untrimmed city are each longer than two characters.
        binding?.loadingButtonAddNew?.isClickable = false
        //check the length of the university name and city
        if (binding?.customEditAddUniName?.getTextFromField()
                ?.trim { it <= ' ' }?.length!! > 2 &&
            binding?.customEditAddUniCity?.getTextFromField()?.length!! > 2
        ) {
            binding?.loadingButtonAddNew?.setButtonBackgroundColor(de.gallenor.veed.R.color.blue_600)
            binding?.loadingButtonAddNew?.isClickable = true
            binding?.loadingButtonAddNew?.isEnabled = true
        } else {
            binding?.loadingButtonAddNew?.setButtonBackgroundColor(de.gallenor.veed.R.color.content_tertiary)
            binding?.loadingButtonAddNew?.isClickable = false
            binding?.loadingButtonAddNew?.isEnabled = false
        }
    }

    /* Start listener methods for the add degree program type */
    private fun setupAddDegreeEditTextListeners() {
        val degreeNameTextWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The name is stored before updateAddDegreeButton runs, so the button check sees
                // the text just typed and not the previous text.
                chosenDegreeProgramName = s.toString()
                if (s.length > 0) {
                    binding?.customEditAddDegreeName?.changeDeleteInputVisibility(true)
                } else {
                    binding?.customEditAddDegreeName?.changeDeleteInputVisibility(false)
                }
                updateAddDegreeButton()
            }

            override fun afterTextChanged(editable: Editable) {}
        }
        binding?.customEditAddDegreeName?.setuptextChangeListener(degreeNameTextWatcher)

        /* Opens the chooser for the degree type */
        binding?.customEditAddDegreeProgram?.setGeneralOnClickListener(View.OnClickListener { view: View? ->
            profileSetupAdapter = DegreeTypeSelectionAdapterK(
                binding?.root?.context!!,
                BaseStudiesFragmentK.SelectionType.DEGREE_CREATE_TYPE,
                index
            )
            (profileSetupAdapter as DegreeTypeSelectionAdapterK).setItemList(
                ArrayList<Any>(
                    AppDataHolderK.getLocallyStoredDegreeTypes()
                ), false
            )

            chooseDegreeTypeDialog =
                ChooseItemFromRecyclerViewDialogBuilderK(
                    binding?.root?.context!!,
                    binding?.root?.context!!
                        .getString(R.string.add_new_degree_program_hint_field_2),
                    profileSetupAdapter!!
                )
            val alertDialog = chooseDegreeTypeDialog!!.create()
            alertDialog?.show()
            parentAlertDialog = alertDialog
        })

        /* Opens the chooser for the major category */
        binding?.customEditAddDegreeAreaStudies?.setGeneralOnClickListener(View.OnClickListener { view: View? ->
            profileSetupAdapter = MajorCategorySelectionAdapterK(
                binding?.root?.context!!,
                BaseStudiesFragmentK.SelectionType.DEGREE_CREATE_MAJOR_CATEGORY,
                index
            )
            // Starts the category request, which receives the same adapter through
            // MajorCategoriesCallback. The list set just below is built at once from the keys the
            // map holds right now, so it can be empty until the map has been filled.
            getMajorCategories(profileSetupAdapter!!)
            val majorCategories = ArrayList<Any>()
            majorCategories.addAll(categoryNewStudyProgramsHashMap.keys)
            (profileSetupAdapter as MajorCategorySelectionAdapterK).setItemList(
                majorCategories,
                false
            )

            chooseMajorCategoryDialog =
                ChooseItemFromRecyclerViewDialogBuilderK(
                    binding?.root?.context!!,
                    binding?.root?.context!!
                        .getString(R.string.add_new_degree_program_hint_field_3),
                    profileSetupAdapter!!
                )
            val alertDialog = chooseMajorCategoryDialog!!.create()
            parentAlertDialog = alertDialog
            alertDialog!!.show()
        })

        /* Opens the chooser for the major of the chosen category */
        binding?.customEditAddDegreeAreaClosest?.setGeneralOnClickListener(View.OnClickListener { view: View? ->
            if (chosenMajorCategory != null) {
                val majorSelectionAdapter = MajorSelectionAdapterK(
                    binding?.root?.context!!,
                    BaseStudiesFragmentK.SelectionType.DEGREE_CREATE_MAJOR,
                    index
                )
                var chooseMajorCategoryList = ArrayList<NewStudyPrograms.Program>()
                // Finds the map key whose id equals the chosen category and takes that key's
                // studyPrograms. If no key matches, the chooser opens with an empty list.
                for (category in categoryNewStudyProgramsHashMap.keys) {
                    if (category.id == chosenMajorCategory!!.id) {
                        chooseMajorCategoryList = category.studyPrograms!!
                    }
                }
                @Suppress("UNCHECKED_CAST")
                majorSelectionAdapter.setItemList(chooseMajorCategoryList as ArrayList<Any>, false)

                chooseMajorDialog =
                    ChooseItemFromRecyclerViewDialogBuilderK(
                        requireContext(),
                        requireContext().getString(R.string.add_new_degree_program_hint_field_4),
                        majorSelectionAdapter
                    )
                val alertDialog = chooseMajorDialog!!.create()
                alertDialog?.show()
                parentAlertDialog = alertDialog
            } else {
                (context as ExtendedAppCompatActivity?)?.showSnackBar(
                    getString(R.string.select_major_category_first),
                    Snackbar.LENGTH_SHORT
                )
            }
        })
        // Shows any earlier selections in the fields and dims the major field until a category
        // exists, then sets the starting button state.
        updateAddDegreeInfo()
        updateAddDegreeButton()
    }

    /**
     * Returns true and enables the button only when the name has more than two characters and a
     * degree type, a major category and a major are all chosen. Otherwise the button is grey and
     * disabled.
     */
    private fun updateAddDegreeButton(): Boolean {
        if (chosenDegreeProgramName.length > 2 && chosenDegreeType != null && chosenMajorCategory != null && chosenMajor != null) {
            binding?.loadingButtonAddNew?.setButtonBackgroundColor(de.gallenor.veed.R.color.blue_600)
            binding?.loadingButtonAddNew?.isClickable = true
            binding?.loadingButtonAddNew?.isEnabled = true
            return true
        } else {
            binding?.loadingButtonAddNew?.setButtonBackgroundColor(de.gallenor.veed.R.color.content_tertiary)
            binding?.loadingButtonAddNew?.isClickable = false
            binding?.loadingButtonAddNew?.isEnabled = false
        }
        return false
    }

    private fun updateAddDegreeInfo() {
        //show the chosen degree type, major category and major
        if (chosenDegreeType != null && chosenDegreeType!!.name != "") {
            binding?.customEditAddDegreeProgram?.setTextInputField(chosenDegreeType!!.name)
        } else {
            binding?.customEditAddDegreeProgram?.setTextInputField("")
        }
        if (chosenMajorCategory != null && chosenMajorCategory!!.name != "") {
            binding?.customEditAddDegreeAreaStudies?.setTextInputField(chosenMajorCategory!!.name)
            // Full opacity on the major field signals that it can be opened. It drops to 0.5 while
            // no category is chosen.
            binding?.customEditAddDegreeAreaClosest?.alpha = 1f
        } else {
            binding?.customEditAddDegreeAreaStudies?.setTextInputField("")
            binding?.customEditAddDegreeAreaClosest?.alpha = 0.5f
        }
        if (chosenMajor != null && chosenMajor!!.name != "") {
            binding?.customEditAddDegreeAreaClosest?.setTextInputField(chosenMajor!!.name)
        } else {
            binding?.customEditAddDegreeAreaClosest?.setTextInputField("")
        }
        updateAddDegreeButton()
    }

    /* Start add new data methods for universities, courses, groups and degree programs */
    private fun addNewDegree() {
        // Despite its name, this method creates a course: the course name and course ID come from
        // the fields, and the university is universityID.
        val newCourseName = binding?.customEditTextViewCourseName?.getTextFromField()
        val newCourseId = binding?.customEditTextViewCourseId?.getTextFromField()
        ApiClientOAuth.getInstance().createCourse(
            universityID,
            newCourseName,
            newCourseId,
            object : SingleObserver<Course> {
                override fun onSubscribe(d: Disposable) {}
                override fun onSuccess(createdCourse: Course) {
                    // A parent bottom sheet that can take new content sources gets the created
                    // course at once.
                    if (parentFragment is AddContentSourceBottomSheetFragmentProvider) {
                        (parentFragment as AddContentSourceBottomSheetFragmentProvider?)?.addCreatedCourse(
                            createdCourse
                        )
                    }
                    // Reloads the user's courses so the new course shows up where the courses are
                    // listed.
                    UserDataHolder.getCourses(
                        false,
                        CoursesSingleObserver()
                    )

                    // track new course
                    val bundle = Bundle()
                    bundle.putString("University", createdCourse.universityName)
                    bundle.putString("university_id", createdCourse.universityId.toString())
                    bundle.putString("course_name", createdCourse.name)
                    bundle.putString("course_id", createdCourse.id.toString())
                    bundle.putString("source", "add_new_course")
                    AppController.getInstance().logFirebaseEvent(
                        context,
                        "join_course",
                        bundle
                    )
                    binding?.loadingButtonAddNew?.setLoading(false)

                    // Posted as sticky so a subscriber that registers later still gets the
                    // refresh. dismissAllowingStateLoss is used because the callback can arrive
                    // after the activity has saved its state.
                    EventBus.getDefault().postSticky(MessageEvent("REFRESH_LEFTSIDE_BAR"))
                    dismissAllowingStateLoss()
                }

                override fun onError(e: Throwable) {
                    // The generic error or no-connection dialog is skipped while a maintenance
                    // dialog is up. The sheet is dismissed in either case.
                    if (!AppDataHolder.getInstance().showsMaintenanceDialog()) {
                        showDefaultErrorDialog()
                    }
                    dismissAllowingStateLoss()
                }
            })
    }

    private fun addNewGroup() {
        val newGroupName = binding?.customEditTextViewGroupName?.getTextFromField()
        val newGroupMembers = binding?.customEditTextViewGroupMembers?.getTextFromField()
        val newGroupReason = binding?.customEditTextViewGroupReason?.getTextFromField()
        // The Group built here carries only the name. It goes with this fragment to
        // AddNewGroupCallback, while the request itself gets the three raw field texts.
        val suggestingGroup = Group()
        suggestingGroup.setName(newGroupName ?: "")
        ApiClientOAuth.getInstance().suggestGroup(
            newGroupName,
            newGroupMembers,
            newGroupReason,
            AddNewGroupCallback(suggestingGroup, this)
        )
    }

    private fun addNewUni() {
        val newUniName = binding?.customEditAddUniName?.getTextFromField()
        val newUniCity = binding?.customEditAddUniCity?.getTextFromField()
        // Runs the request on the IO scheduler and delivers results on the main thread, so onNext
        // can change shared state and post events where UI subscribers expect them.
        ApiClientOAuth.getInstance()
            .createNewUniversity(newUniName, newUniCity)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<University> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(university: University) {
                    // When neither editing nor adding studies is active, the user is registering.
                    // The new university then goes into the registration user's study being
                    // created, if there is one, and UPDATED_REGISTRATION_INFO is posted either
                    // way.
                    if (!AppController.getInstance().isEditStudiesActive &&
                        !AppController.getInstance().isAddingStudiesActive
                    ) {
                        val user = AppDataHolder.getInstance().registrationUser
                        if (user.createUserStudy != null) {
                            user.createUserStudy?.university = university
                        }
                        EventBus.getDefault().post(MessageEvent("UPDATED_REGISTRATION_INFO"))
                    } else {
                        // In edit or add mode, the study being edited gets the university and
                        // UPDATE_EDIT_STUDY tells its screen to refresh.
                        val editUserStudy: Studies? = AppDataHolderK.getEditUserStudy()
                        editUserStudy?.university = university
                        EventBus.getDefault().post(MessageEvent("UPDATE_EDIT_STUDY"))
                    }
                }

                override fun onError(e: Throwable) {
                    if (!AppDataHolder.getInstance().showsMaintenanceDialog()) {
                        Ui_Utils.createDefaultErrorDialog(context)?.show()
                    }
                }

                override fun onComplete() {}
            })
        // Runs right after subscribing and therefore before the response. It sets the button from
        // the current field text.
        updateAddUniversityButton()
    }

    private fun addNewStudyProgram() {
        // The university comes from the same registration-or-edit choice as in addNewUni. The !!
        // on it throws when that study has no university.
        var universityId: Int? = null
        if (!AppController.getInstance().isEditStudiesActive &&
            !AppController.getInstance().isAddingStudiesActive
        ) {
            val user = AppDataHolder.getInstance().registrationUser
            universityId = user.createUserStudy?.university?.id
        } else {
            val editUserStudy = AppDataHolderK.getEditUserStudy()
            universityId = editUserStudy?.university?.id
        }
        ApiClientOAuth.getInstance().createNewDegreeProgram(universityId!!,
            chosenDegreeProgramName,
            chosenDegreeType!!.id,
            chosenMajor!!.id,
            object : SingleObserver<DegreeProgram> {
                override fun onSubscribe(d: Disposable) {}
                override fun onSuccess(newDegreeProgram: DegreeProgram) {
                    if (!AppController.getInstance().isEditStudiesActive &&
                        !AppController.getInstance().isAddingStudiesActive
                    ) {
                        val user = AppDataHolder.getInstance().registrationUser
                        val createUserStudy = user.createUserStudy
                        // The local studyPrograms is only read for the null check. If the list is
                        // missing, an empty one is created on the university first so the add
                        // below has a list to append to.
                        var studyPrograms = createUserStudy?.university?.studyPrograms
                        if (studyPrograms == null && createUserStudy != null) {
                            createUserStudy.university?.studyPrograms =
                                ArrayList()
                        }
                        // Only the id and name of the new program are copied into the
                        // StudyPrograms entry added to the study.
                        val newStudyProgram = StudyPrograms()
                        newStudyProgram.id = newDegreeProgram.id
                        newStudyProgram.name = newDegreeProgram.name
                        if (createUserStudy != null) {
                            createUserStudy.university?.studyPrograms?.add(newStudyProgram)
                        }
                        EventBus.getDefault().post(MessageEvent("UPDATED_REGISTRATION_INFO"))
                    } else {
                        val editUserStudy = AppDataHolderK.getEditUserStudy()
                        var studyPrograms = editUserStudy?.university?.studyPrograms
                        if (studyPrograms == null && editUserStudy != null) {
                            editUserStudy.university?.studyPrograms =
                                ArrayList()
                        }
                        val newStudyProgram = StudyPrograms()
                        newStudyProgram.id = newDegreeProgram.id
                        newStudyProgram.name = newDegreeProgram.name
                        if (editUserStudy != null) {
                            editUserStudy.university?.studyPrograms?.add(newStudyProgram)
                        }
                        EventBus.getDefault().post(MessageEvent("UPDATE_EDIT_STUDY"))
                    }
                }

                override fun onError(e: Throwable) {
                    if (!AppDataHolder.getInstance().showsMaintenanceDialog()) {
                        Ui_Utils.createDefaultErrorDialog(context)?.show()
                    }
                }
            })
    }

    private fun getMajorCategories(adapter: ProfileSetupAdapterK<*>) {
        // The request result reaches MajorCategoriesCallback together with this fragment and the
        // chooser's adapter.
        ApiClientOAuthK.getNewStudyPrograms(MajorCategoriesCallback(adapter, this))
    }

    /**
     * Public. With a connection and a live activity it shows the generic error dialog; without a
     * connection it shows the no-internet dialog. The OK button of either dialog dismisses this
     * sheet.
     */
    fun showDefaultErrorDialog() {
        if (AppController.getInstance().hasConnection()) {
            if (activity != null && !activity!!.isFinishing) {
                Ui_Utils.createDefaultErrorDialog(
                    context,
                    android.R.string.ok
                ) { dialogInterface: DialogInterface?, which: Int -> dismiss() }
                    ?.show()
            }
        } else {
            Ui_Utils.createNoInternetConnectionDialog(
                context,
                android.R.string.ok
            ) { dialogInterface: DialogInterface?, id: Int -> dismiss() }?.show()
        }
    }

    /**
     * Runs on the main thread. It handles every TEMPORARY_SELECTION_SIGN_UP event posted while the
     * fragment is registered and ignores all other messages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        if (messageEvent.message == "TEMPORARY_SELECTION_SIGN_UP") {
            val chosenItem = messageEvent.identifiableAndComparableObject
            // The selected item's type says which chooser it came from. Example: picking a
            // category sets chosenMajorCategory and clears chosenMajor, so updateAddDegreeInfo
            // empties the major field and the button becomes disabled until a new major is picked.
            if (chosenItem is DegreeType) {
                chosenDegreeType = chosenItem
            } else if (chosenItem is NewStudyPrograms) {
                chosenMajorCategory = chosenItem
                chosenMajor = null
            } else if (chosenItem is NewStudyPrograms.Program) {
                chosenMajor = chosenItem
            }
            updateAddDegreeInfo()
            // Closes whichever chooser was opened last, now that its selection has been stored.
            parentAlertDialog?.dismiss()
        }
    }
}
