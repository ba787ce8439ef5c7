/*
 * Lets the user enter or edit the details of a flash card stack in a bottom sheet: title,
 * description, tags, course, semester, professor, language and sharing switches. When the create
 * button is pressed and the input is valid, it writes them into a FlashCardStack. onCreateView
 * takes the stack from AppDataHolder or starts a new one, fills the course list at once, requests
 * semesters and languages through observers, and then fills the fields from the stack. Each picker
 * field opens a SelectOptionBottomSheetFragmentK whose SingleObserver stores the choice in a
 * selected* field and shows its text. While no course is selected, semester and professor are
 * dimmed and locked. On a valid save an EventBus event is posted, and the sheet either has the
 * hosting activity save or opens CreateFlashCardsActivity.
 */
package de.gallenor.veed.community_content.ui.fragment.flash_card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.gallenor.veed.R
import de.gallenor.veed.community_content.databinding.FragmentCreateFlashCardsBottomSheetBinding
import de.gallenor.veed.community_content.ui.activity.CreateFlashCardsActivity
import de.gallenor.veed.core.ApiDataGetter
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.EntityUtils
import de.gallenor.veed.entities.Languages
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.course.Course
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.flash_cards.FlashCardStack
import de.gallenor.veed.entities.popup.LoadingButtonData
import de.gallenor.veed.entities.popup.PopupData
import de.gallenor.veed.entities.selectable.SelectableSpinner
import de.gallenor.veed.entities.studies.semester.Semester
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK
import de.gallenor.veed.ui.fragment.GenericPopupBottomSheetFragmentK
import de.gallenor.veed.ui.fragment.SelectOptionBottomSheetFragmentK
import de.gallenor.veed.ui.view.SearchBarViewK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.Navigation

import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import java.util.Locale
import java.util.regex.Pattern

import org.greenrobot.eventbus.EventBus

class CreateFlashCardsBottomSheetFragment : BottomSheetDialogFragmentK() {
    private var binding: FragmentCreateFlashCardsBottomSheetBinding? = null
    /**
     * Stack being edited. It is public and mutable, is replaced in onCreateView and setData by the
     * holder's current stack when one exists, and is written only when validation passes.
     */
    var stack: FlashCardStack? = null
    /**
     * -1 means no preselection. getAllCourses matches only values above 0 against course ids, and
     * only when the stack has no course of its own.
     */
    private var preselectedCourseId = -1
    /**
     * When true, a successful save hands off to the hosting CreateFlashCardsActivity instead of
     * opening a new one.
     */
    private var isEdit = false
    /**
     * These three flags are recomputed during every validation before they are read, so they only
     * record which field failed first within one call; that decides scrolling and error display.
     */
    private var invalidTitle = false
    private var invalidDescription = false
    private var invalidProfessor = false
    /**
     * True while no course is selected. The semester picker then ignores taps, and setData skips
     * restoring the stored semester.
     */
    private var disableOptionalFields = false
    /**
     * Current picker choices. codeToSend holds the numeric id as a string, which is parsed back
     * with Integer.valueOf when saving.
     */
    private var selectedCourse: SelectableSpinner? = null
    private var selectedSemester: SelectableSpinner? = null
    private var selectedLanguage: SelectableSpinner? = null
    /**
     * allSemesters stays null until the semester request delivers; getAllSemesters uses that to
     * decide whether to fetch.
     */
    private var allCourses: MutableList<SelectableSpinner>? = null
    private var allSemesters: MutableList<SelectableSpinner>? = null
    private var allLanguages: MutableList<SelectableSpinner>? = null
    /**
     * Most recently shown picker; every tap on a picker field replaces it with a new instance.
     */
    private var selectOptionBottomSheetFragment: SelectOptionBottomSheetFragmentK? = null

    /**
     * Arguments must be set, because both reads are force-unwrapped; a fragment created without
     * arguments throws here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isEdit = arguments?.getBoolean("is_edit", false)!!
        preselectedCourseId = arguments?.getInt("course_id", -1)!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentCreateFlashCardsBottomSheetBinding.inflate(
            layoutInflater
        )
        binding?.customBottomSheet?.setDialogFragment(this)
        binding?.customBottomSheet?.setNestedScrollView(binding?.nestedScrollViewQuestionContent!!)
        binding?.customTagEditText?.setMaximumTagsAllowed(10)
        binding?.customTagEditText?.enableCloseIcon()

        // Pupils see school wording for course, teacher and semester; everyone else sees the
        // university wording.
        if (UserDataHolder.isPupil()) {
            binding?.courseCustomEditText?.editText?.hint =
                getString(R.string.course_fc_set_hint_pupil)
            binding?.professorCustomEditText?.stringHint = getString(R.string.teacher)
            binding?.semesterCustomEditText?.stringHint = getString(R.string.semester_school)
        } else {
            binding?.courseCustomEditText?.editText?.hint = getString(R.string.course_fc_set_hint)
            binding?.professorCustomEditText?.stringHint = getString(R.string.prof)
            binding?.semesterCustomEditText?.stringHint = getString(R.string.semester)
        }
        // The stack must exist before getAllCourses runs, because that method reads its courseId
        // to preselect a course.
        stack = AppDataHolder.getInstance().currentFlashCardStack
        if (stack == null) {
            stack = FlashCardStack()
        }

        // get and setup spinners
        getAllCourses()
        // Semesters and languages arrive through observers, so their pickers are wired up when the
        // data is delivered.
        getAllSemesters()
        getAllLanguages()
        // setData runs after getAllCourses, so disableOptionalFields already shows whether a
        // course was found; without a course the stored semester is not restored.
        setData()

        setupListeners()
        // This runs after setData, so the icon ends up following the public switch; for example, a
        // restored public stack shows the globe.
        setShareIcon(binding?.sharePublicSwitch?.isChecked == true)

        return binding?.root
    }

    /**
     * Delegates to the custom sheet with the inherited keyboardHelper; the create button calls
     * this before validating.
     */
    override fun hideKeyboard() {
        binding?.customBottomSheet?.hideKeyBoard(keyboardHelper)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // dismissAllowingStateLoss lets the close button dismiss the sheet even after the activity
        // state has been saved.
        binding?.imageButtonClose?.setOnClickListener { v: View? -> this.dismissAllowingStateLoss() }
    }

    // ------------------------- data handling ----------------------------------------

    private fun setData() {
        // When the holder has a current stack, the stack is re-read from it and the fields are
        // filled.
        if (AppDataHolder.getInstance().currentFlashCardStack != null) {
            // Optional values are copied only when present, so missing ones leave the fields empty
            // with their hints.
            stack = AppDataHolder.getInstance().currentFlashCardStack
            binding?.titleCustomEditText?.setText(stack!!.contentName)
            if (stack?.description != null) {
                binding?.descriptionCustomEditText?.setText(stack!!.description)
            }
            if (stack?.tags != null && stack!!.tags!!.size > 0) {
                binding?.customTagEditText?.setTags(stack!!.tags!!.toTypedArray<String?>())
            }
            if (stack?.professor != null) {
                binding?.professorCustomEditText?.setText(stack!!.professor)
            }
            if (stack?.languageName != null) {
                binding?.languageCustomEditText?.setText(stack!!.languageName)
            }
            if (stack?.semesterName != null && stack!!.semesterName!!.isNotEmpty()) {
                binding?.semesterCustomEditText?.setText(stack!!.semesterName)
                if (!disableOptionalFields) {
                    // The stored semester becomes the selection only while a course is selected,
                    // in line with semesters being locked without a course.
                    selectedSemester = SelectableSpinner(stack!!.semesterName!!, stack!!.semesterId.toString())
                }
            }
            // With no userData at all, identityId == null is true but userId == 0 compares null
            // with 0 and is false, so such a stack is not treated as anonymous.
            val isAnon = stack?.userData?.identityId == null && stack?.userData?.userId == 0
            binding?.shareAnonSwitch?.isChecked = isAnon
            binding?.sharePublicSwitch?.isChecked = stack!!.isPublic
            setShareIcon(isAnon)
            // sharing publicly needs at least 5 cards
            binding?.sharePublicSwitch?.isEnabled = stack?.flashCardList?.size!! >= 5
        }
    }

    /**
     * Builds the course options from AppDataHolder's leftSidebar courses. With no sidebar or no
     * courses the list is empty, so no course can be preselected.
     */
    private fun getAllCourses() {
        val courses = ArrayList<Course>()
        allCourses = ArrayList()

        if (AppDataHolder.getInstance() != null && AppDataHolder.getInstance().leftSidebar != null &&
            AppDataHolder.getInstance().leftSidebar.courses != null
        ) {

            val tempCourses: List<Course> = AppDataHolder.getInstance().leftSidebar.courses
            courses.addAll(tempCourses)
        }

        for (course: Course in courses) {
            val selectableSpinner =
                SelectableSpinner(course.name, course.id.toString())
            allCourses?.add(selectableSpinner)
        }

        // check if stack has course associated with it or there is preselected ID to match it to the course
        if (stack != null && stack!!.courseId != null && (stack?.courseId!! > 0)) {
            // A course stored on the stack wins over the preselected id. If the stack's course id
            // is not in the list, no course is selected, even when preselectedCourseId would have
            // matched.
            for (course: Course in courses) {
                if (course.id > 0 && stack != null && course.id == stack!!.courseId) {
                    selectedCourse =
                        SelectableSpinner(course.name, course.id.toString())
                    break
                }
            }
            setupCourseSpinner()
            return
        } else if (preselectedCourseId > 0) {
            // Used only for stacks without a course; for example, a course_id argument of 42
            // selects course 42 if the sidebar lists it.
            for (course: Course in courses) {
                if (course.id > 0 && course.id == preselectedCourseId) {
                    selectedCourse =
                        SelectableSpinner(course.name, course.id.toString())
                    break
                }
            }
        }

        setupCourseSpinner()
    }

    /**
     * Wires the course field to a picker and sets the initial locked or unlocked state of the
     * optional fields.
     */
    private fun setupCourseSpinner() {
        val selectableSpinnerSingleObserver: SingleObserver<SelectableSpinner> =
            object : SingleObserver<SelectableSpinner> {
                override fun onSubscribe(d: Disposable) {}

                override fun onSuccess(selectableSpinner: SelectableSpinner) {
                    // Choosing any course unlocks semester and professor. Unlocking does not clear
                    // a semester that is already chosen.
                    toggleOptionalInputFields(false)
                    selectedCourse = selectableSpinner
                    binding?.courseCustomEditText?.setText(selectableSpinner.stringToDisplay)
                }

                override fun onError(e: Throwable) {}
            }

        binding?.courseCustomEditText?.setGeneralOnClickListener(
            View.OnClickListener {
                selectOptionBottomSheetFragment = SelectOptionBottomSheetFragmentK(
                    selectableSpinnerSingleObserver,
                    Ui_Utils.getBackToSchoolString(
                        requireContext(),
                        Ui_Utils.Companion.BtsType.COURSE,
                        false,
                        Ui_Utils.Companion.BtsStringType.CAPITALIZE
                    ),
                    allCourses
                )
                selectOptionBottomSheetFragment!!.show(
                    childFragmentManager,
                    selectOptionBottomSheetFragment!!.tag
                )
            })

        // Initial state: a preselected course shows its name and unlocks the optional fields;
        // otherwise they start locked.
        if (selectedCourse != null) {
            binding?.courseCustomEditText?.setText(selectedCourse!!.stringToDisplay)
            toggleOptionalInputFields(false)
        } else toggleOptionalInputFields(true)
    }

    /**
     * Locking sets selectedSemester to null, so a save then stores an empty semester name and id
     * 0; it also empties and disables the professor field. Unlocking only restores opacity and
     * re-enables the professor field, so earlier values are not brought back.
     */
    private fun toggleOptionalInputFields(disable: Boolean) {
        if (disable) {
            disableOptionalFields = true
            binding?.semesterCustomEditText?.alpha = 0.6f
            selectedSemester = null

            binding?.professorCustomEditText?.setInitialTextAndDisableField("", false)
            binding?.professorCustomEditText?.alpha = 0.6f
        } else {
            disableOptionalFields = false
            binding?.semesterCustomEditText?.alpha = 1f

            binding?.professorCustomEditText?.enableField()
            binding?.professorCustomEditText?.alpha = 1f
        }
    }

    /**
     * Fetches only when nothing is loaded yet, that is when the list is null or empty.
     */
    private fun getAllSemesters() {
        if (allSemesters == null || allSemesters?.size!! <= 0) {
            getSemesters()
        }
    }

    private fun getSemesters() {
        ApiDataGetter.getLocallyStoredSemesters(object : Observer<List<Semester>> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(semesters: List<Semester>) {
                // Only the semesters returned by EntityUtils.getPastSemestersFromNow are offered.
                // Each becomes an option whose code is its id as a string, and the list is rebuilt
                // on every delivery.
                val filteredSemesters = EntityUtils.getPastSemestersFromNow(semesters)
                allSemesters = ArrayList()
                for (semester in filteredSemesters) {
                    allSemesters?.add(
                        SelectableSpinner(semester.name, semester.id.toString())
                    )
                }
                // Installing the picker listener here also replaces the retry listener set in
                // onError, so after a successful retry the field opens the picker.
                setupSemesterBottomSheet()
                onComplete()
            }

            override fun onError(e: Throwable) {
                // A failed request leaves allSemesters null; tapping the semester field requests
                // the semesters again.
                binding?.semesterCustomEditText?.setGeneralOnClickListener { getSemesters() }
                onComplete()
            }

            override fun onComplete() {}
        })
    }

    /**
     * The picker reads allSemesters at each tap, so a list reloaded after a retry is used on the
     * next tap.
     */
    private fun setupSemesterBottomSheet() {
        val selectableSpinnerSingleObserver: SingleObserver<SelectableSpinner> =
            object : SingleObserver<SelectableSpinner> {
                override fun onSubscribe(d: Disposable) {}

                override fun onSuccess(selectableSpinner: SelectableSpinner) {
                    selectedSemester = selectableSpinner
                    binding?.semesterCustomEditText?.setText(selectableSpinner.stringToDisplay)
                }

                override fun onError(e: Throwable) {}
            }

        binding?.semesterCustomEditText?.setGeneralOnClickListener {
            // Taps do nothing while no course is selected.
            if (disableOptionalFields) return@setGeneralOnClickListener

            selectOptionBottomSheetFragment = SelectOptionBottomSheetFragmentK(
                selectableSpinnerSingleObserver,
                getString(de.gallenor.veed.community_content.R.string.document_feed_filter_section_heading_2),
                allSemesters
            )
            selectOptionBottomSheetFragment!!.show(
                childFragmentManager,
                selectOptionBottomSheetFragment!!.tag
            )
        }
    }

    /**
     * The initial selection is the stack's own language code, otherwise the device language,
     * otherwise none. Both comparisons ignore case.
     */
    private fun getAllLanguages() {
        AppDataHolderK.getLanguages(object : Observer<ArrayList<Languages.Language>> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(languageList: ArrayList<Languages.Language>) {
                val deviceLanguage = Locale.getDefault().language

                // requireContext runs inside the callback, so the fragment must still be attached
                // when the languages are delivered.
                allLanguages = Languages.getSelectableSpinnerList(requireContext(), languageList, true)

                // find device language
                selectedLanguage = allLanguages!!.find { s -> s.codeToSend.equals(stack?.languageCode, true) }
                    ?: allLanguages!!.find { s -> s.codeToSend.equals(deviceLanguage, true) }
                // If neither code matches, selectedLanguage is null and the field text becomes
                // null; for example, a stack code of null with device language "fr" and no "fr"
                // option.
                binding?.languageCustomEditText?.setText(selectedLanguage?.stringToDisplay)

                setupLanguageSpinner()
            }

            override fun onError(e: Throwable) {}
            override fun onComplete() {}
        })
    }

    /**
     * Same picker pattern as the semester field, plus a language search bar; unlike semesters, it
     * is not locked without a course.
     */
    private fun setupLanguageSpinner() {
        val selectableSpinnerSingleObserver: SingleObserver<SelectableSpinner> =
            object : SingleObserver<SelectableSpinner> {
                override fun onSubscribe(d: Disposable) {}

                override fun onSuccess(selectableSpinner: SelectableSpinner) {
                    selectedLanguage = selectableSpinner
                    binding?.languageCustomEditText?.setText(selectableSpinner.stringToDisplay)
                }

                override fun onError(e: Throwable) {}
            }

        binding?.languageCustomEditText?.setGeneralOnClickListener {
            selectOptionBottomSheetFragment = SelectOptionBottomSheetFragmentK(
                selectableSpinnerSingleObserver,
                getString(R.string.input_lang),
                allLanguages,
                SearchBarViewK.SearchBarType.LANGUAGE
            )
            selectOptionBottomSheetFragment!!.show(
                childFragmentManager,
                selectOptionBottomSheetFragment!!.tag
            )
        }
    }

    private fun setupListeners() {
        binding?.sharePublicSwitch?.setOnCheckedChangeListener { _, isChecked -> setShareIcon(isChecked) }
        // Nothing is saved or dismissed unless validation passes. A failure leaves the sheet open
        // with the field errors shown.
        binding?.imageButtonCreate?.setOnClickListener {
            hideKeyboard()
            val createSet: Boolean = validateInputsAndCreateSet()
            if (createSet) {
                if (isEdit) {
                    // The cast accepts a null activity but throws if the host is another activity
                    // type, so edit mode needs CreateFlashCardsActivity as its host.
                    val createFlashCardsActivity =
                        activity as CreateFlashCardsActivity?
                    createFlashCardsActivity?.saveJSONForFlashcards()
                    dismiss()
                } else {
                    (activity as BackStackActivity).navigateTo(
                        Navigation.Destination.ACTIVITY,
                        ContentSource(CreateFlashCardsActivity::class.java)
                    )
                    // In create mode the host must be a BackStackActivity, whose navigateTo opens
                    // CreateFlashCardsActivity before this sheet closes.
                    dismiss()
                }
            }
        }


        // The action icons of description, tags and professor each open an info dialog with the
        // matching explanation text.
        binding?.descriptionCustomEditText?.setActionListener {
            val infoDialog = Ui_Utils.createDefaultInfoDialog(
                context,
                getString(de.gallenor.veed.community_content.R.string.fc_card_description_info)
            )
            infoDialog.show()
        }

        binding?.customTagEditText?.setActionListener {
            val infoDialog = Ui_Utils.createDefaultInfoDialog(
                context,
                getString(de.gallenor.veed.community_content.R.string.fc_card_tags_info)
            )
            infoDialog.show()
        }

        binding?.professorCustomEditText?.setActionListener {
            val infoDialog = Ui_Utils.createDefaultInfoDialog(
                context,
                getString(de.gallenor.veed.community_content.R.string.fc_card_professor_info)
            )
            infoDialog.show()
        }

        // Shows the reward popup on the activity's fragment manager, passing the PopupData under
        // the key popup_data with an empty checkbox list.
        binding?.creditsTextView?.setOnClickListener {
            val checkboxDataList: ArrayList<LoadingButtonData> = ArrayList<LoadingButtonData>()
            val popupData = PopupData(
                true,
                true,
                R.string.gc_reward_title,
                R.string.gc_reward_text,
                PopupData.AdditionViewType.FC_REWARD_NO_CHECKBOX,
                checkboxDataList
            )

            val bundle = Bundle()
            bundle.putSerializable("popup_data", popupData)

            val genericPopupBottomSheetFragment = GenericPopupBottomSheetFragmentK()
            genericPopupBottomSheetFragment.arguments = bundle
            genericPopupBottomSheetFragment.show(
                activity?.supportFragmentManager!!,
                genericPopupBottomSheetFragment.tag
            )
            // executePendingTransactions commits the show immediately instead of on a later
            // main-loop pass.
            activity?.supportFragmentManager!!.executePendingTransactions()
        }
    }

    /**
     * Reads every field, validates title, description and professor, and writes to the stack only
     * if all three pass; it returns whether it wrote. Only a failing description or professor
     * scrolls into view, and only when no earlier field has failed.
     */
    private fun validateInputsAndCreateSet(): Boolean {
        var dataOkay = true

        // get title
        val title = UtilsK.replaceInvalidCharacters(
            binding?.titleCustomEditText?.getTextFromField()!!
        )

        // get description
        val description = binding?.descriptionCustomEditText?.getTextFromField()

        // get tags
        val tags = binding?.customTagEditText?.getTags()

        // get course
        var courseName: String? = ""
        if (selectedCourse != null) courseName = selectedCourse!!.stringToDisplay
        var courseId = 0
        // The course id is parsed only when the course has a non-empty name; with no course, the
        // name stays empty and the id 0.
        if (courseName != "") courseId = Integer.valueOf(selectedCourse!!.codeToSend)

        // get semester
        var semesterName = ""
        var semesterId = 0
        if (selectedSemester != null) {
            semesterName = selectedSemester!!.stringToDisplay
            semesterId = Integer.valueOf(selectedSemester!!.codeToSend)
        }

        // get professor
        val professor = binding?.professorCustomEditText?.getTextFromField()

        // get language
        val languageName = selectedLanguage?.stringToDisplay
        val languageCode = selectedLanguage?.codeToSend

        // get public shared and anon shared
        val sharePublic = binding?.sharePublicSwitch?.isChecked
        val shareAnon = binding?.shareAnonSwitch?.isChecked

        // Title checks run in order: empty, then no ASCII letter or digit, then length. For
        // example, a cleaned title of 300 letters passes the first two checks and fails with
        // fc_title_too_long.
        if (title == "") {
            dataOkay = false
            binding?.titleCustomEditText?.showErrorMessage(
                true,
                getString(de.gallenor.veed.community_content.R.string.fc_title_missing)
            )
            invalidTitle = true
        } else if (notFoundValidCharacters(title)) {
            dataOkay = false
            binding?.titleCustomEditText?.showErrorMessage(
                true,
                getString(de.gallenor.veed.community_content.R.string.fc_title_invalid_regex)
            )
            invalidTitle = true
        } else if (title?.length!! <= 256) {
            invalidTitle = false
            binding?.titleCustomEditText?.showErrorMessage(false, "")
        } else {
            dataOkay = false
            binding?.titleCustomEditText?.showErrorMessage(
                true,
                getString(de.gallenor.veed.community_content.R.string.fc_title_too_long)
            )
            invalidTitle = true
        }

        // A description over 512 characters fails the save. Its error and scroll appear only when
        // the title was valid, so with a bad title only the title error is visible.
        if (description?.length!! > 512) {
            if (!invalidTitle) {
                binding?.nestedScrollViewQuestionContent?.scrollTo(
                    0, binding?.descriptionCustomEditText?.y!!
                        .toInt()
                )
                binding?.descriptionCustomEditText?.showErrorMessage(true, "")
            }

            dataOkay = false
            invalidDescription = true
        } else {
            binding?.descriptionCustomEditText?.showErrorMessage(false, "")
            invalidDescription = false
        }

        // Example: with a valid title, a 600-character description and a 70-character professor,
        // the view scrolls to the description and only its error shows. invalidProfessor is still
        // set, and the save is refused.
        if (professor?.length!! > 64) {
            if (!invalidTitle && !invalidDescription) {
                binding?.nestedScrollViewQuestionContent?.scrollTo(
                    0, binding?.professorCustomEditText?.y!!
                        .toInt()
                )
                binding?.professorCustomEditText?.showErrorMessage(true, "")
            }
            dataOkay = false
            invalidProfessor = true
        } else {
            binding?.professorCustomEditText?.showErrorMessage(false, "")
            invalidProfessor = false
        }

        // On success every listed field of the stack is overwritten. With no course or semester
        // selected, their names become empty and their ids 0.
        if (dataOkay) {
            stack?.contentName = title
            stack?.description = description
            // Tags are copied into a new ArrayList; if the tag field returns null, the stack's
            // tags become null.
            stack?.tags = tags?.let { ArrayList(it) }
            stack?.courseId = courseId
            stack?.courseName = courseName ?: ""
            stack?.semesterId = semesterId
            stack?.semesterName = semesterName
            stack?.professor = professor
            stack?.languageName = languageName
            stack?.languageCode = languageCode
            stack?.setIsAnon(shareAnon!!)
            stack?.isPublic = sharePublic!!
            // Posted on the default EventBus after the stack is updated, so subscribers see the
            // new values. It is posted on every successful save, not only when the public flag
            // changed.
            EventBus.getDefault().post(MessageEvent("FLASH_CARD_CHANGED_PUBLIC"))
        }

        return dataOkay
    }

    /**
     * Returns true when the string contains no ASCII letter or digit anywhere. find searches
     * substrings, so "Übung" is accepted through "bung" while "ü!?" is rejected.
     */
    private fun notFoundValidCharacters(stringToCheck: String?): Boolean {
        val pattern = Pattern.compile("[a-zA-Z0-9]+")
        val matcher = pattern.matcher(stringToCheck!!)
        return !matcher.find()
    }

    /**
     * Globe for public, lock for private. It is called by the switch listener and during view
     * setup.
     */
    private fun setShareIcon(isChecked: Boolean) {
        if (isChecked) {
            binding?.sharePublicIcon?.setIconResource(
                R.drawable.ic_new_globe
            )
        } else {
            binding?.sharePublicIcon?.setIconResource(R.drawable.ic_new_lock)
        }
    }
}
