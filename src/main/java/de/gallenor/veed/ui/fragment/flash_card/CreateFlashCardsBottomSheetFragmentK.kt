/*
 * Shows a bottom-sheet form for a flash-card stack's title, description, tags, course, semester,
 * professor, language and sharing flags, and writes the checked values into that stack.
 * onCreateView sets things up in a fixed order: it takes the stack from AppDataHolder or makes a
 * new FlashCardStack, builds the course, semester and language pickers from that stack, and then
 * setData fills in the fields. Each picker opens a SelectOptionBottomSheetFragment whose
 * SingleObserver stores the choice in a selected* field. Semesters arrive asynchronously from the
 * API client. On the create button, validateInputsAndCreateSet copies the fields and choices into
 * the stack, and then the host CreateFlashCardsActivityK saves (edit mode) or is started.
 */
package de.gallenor.veed.ui.fragment.flash_card

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth as ApiClient
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.Backstack
import de.gallenor.veed.core.Utils
import de.gallenor.veed.databinding.FragmentCreateFlashCardsBottomSheetBinding
import de.gallenor.veed.entities.EntityUtils
import de.gallenor.veed.entities.selectable.SelectableSpinner
import de.gallenor.veed.entities.backstack.BackStackItem
import de.gallenor.veed.entities.course.Course
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.flash_cards.FlashCardStack
import de.gallenor.veed.entities.popup.LoadingButtonData
import de.gallenor.veed.entities.popup.PopupData
import de.gallenor.veed.entities.studies.semester.Semester
import de.gallenor.veed.ui.activity.f_flash_card.CreateFlashCardsActivityK
import de.gallenor.veed.ui.fragment.ExtendedDialogFragment
import de.gallenor.veed.ui.fragment.GenericPopupBottomSheetFragment
import de.gallenor.veed.ui.fragment.SelectOptionBottomSheetFragment
import de.gallenor.veed.ui.helper.UiUtils
import de.gallenor.veed.ui.helper.keyboard.KeyboardHelper

import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.regex.Pattern

import org.greenrobot.eventbus.EventBus

// FlashCard creation: Title, Description, Tags, Course (dropdown), Semester (dropdown), Professor, Language, Sharing options
class CreateFlashCardsBottomSheetFragmentK : ExtendedDialogFragment() {

    /**
     * Null until the semester request delivers a result, and still null after a failed request
     * until a retry succeeds.
     */
    private var allSemesters: MutableList<SelectableSpinner>? = null
    /**
     * Built from the left sidebar's subscribed courses; each entry shows the course name and sends
     * the course id as a string.
     */
    private var allCourses: MutableList<SelectableSpinner>? = null
    private var allLanguages: MutableList<SelectableSpinner>? = null
    /**
     * Maps each supported language code to its name in the device's default locale, for example
     * "fr" to "French" on an English device; filled by getAllLanguages.
     */
    var languageHashMap: HashMap<String, String> = HashMap()
    /**
     * A null picker choice means nothing was chosen, and validateInputsAndCreateSet then stores id
     * 0 and an empty name.
     */
    private var selectedSemester: SelectableSpinner? = null
    private var selectedCourse: SelectableSpinner? = null
    private var selectedLanguage: SelectableSpinner? = null

    /**
     * Holds the most recently opened picker sheet; every picker tap replaces it with a new
     * instance.
     */
    private var selectOptionBottomSheetFragment: SelectOptionBottomSheetFragment? = null
    /**
     * Read from the course_id argument; only values above 0 are used, so -1 means no preselection.
     */
    private var preselectedCourseId = -1
    /**
     * These flags are set by validateInputsAndCreateSet so that later checks scroll to their error
     * only when no earlier field is invalid.
     */
    private var invalidTitle = false
    private var invalidDescription = false
    private var invalidProfessor = false
    /**
     * True while no course is selected; the semester picker ignores taps while it is set.
     */
    private var disableOptionalFields = false
    /**
     * Read from the is_edit argument; it decides whether the create button saves through the host
     * activity or starts a new one.
     */
    private var isEdit = false
    var keyboardHelper: KeyboardHelper? = null
    private var binding: FragmentCreateFlashCardsBottomSheetBinding? = null
    /**
     * Assigned in onCreateView and possibly again in setData; the course and language pickers read
     * from it, and validation writes into it.
     */
    var stack: FlashCardStack? = null
    /**
     * Subscription of the latest semester request, disposed together with the view.
     */
    private var semestersDisposable: Disposable? = null

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both arguments are read with !!, so the fragment must be created with an arguments
        // bundle; without one this line throws.
        isEdit = arguments?.getBoolean("is_edit", false)!!
        preselectedCourseId = arguments?.getInt("course_id", -1)!!
    }

    @Override
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentCreateFlashCardsBottomSheetBinding.inflate(layoutInflater)

        setMinimumHeight()

        binding?.customTagEditText?.setMaximumTagsAllowed(10)
        binding?.customTagEditText?.enableCloseIcon()

        // Assigned before the pickers are built because getAllCourses and getAllLanguages read
        // courseId and languageCode from it.
        stack = AppDataHolder.getInstance().currentFlashCardStack ?: FlashCardStack()

        getAllCourses() // Get the subscribed courses from the left sidebar data

        getAllSemesters()

        getAllLanguages()

        // Runs after getAllLanguages, so a stored languageName replaces the picker's text, while
        // selectedLanguage keeps the value getAllLanguages chose.
        setData()

        keyboardHelper = KeyboardHelper(activity as Activity?)

        setupListeners()

        // Runs after setData, which set the icon from the anon flag, so afterwards the icon
        // matches the public switch.
        setShareIcon(binding?.sharePublicSwitch?.isChecked ?: false)

        return binding?.root
    }

    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.imageButtonClose?.setOnClickListener {
            // Hides the keyboard and detaches its listener before closing;
            // dismissAllowingStateLoss closes the sheet even after its state was saved.
            destroyKeyBoardHelperInstance()
            dismissAllowingStateLoss()
        }
    }

    @Override
    override fun onResume() {
        // The current root layout is handed to the base class on each resume, before
        // super.onResume runs.
        setupBottomSheetRootLayout(binding?.fragmentRootLayout)
        super.onResume()
    }

    @Override
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Recomputes the minimum height because the display height changes with rotation.
        setMinimumHeight()
    }

    @Override
    override fun onDestroyView() {
        // Disposing keeps a semester response that arrives after the view is gone from reaching
        // the observer and the old binding.
        semestersDisposable?.dispose()
        super.onDestroyView()
    }


    private fun setMinimumHeight() {
        try {
            val displayMetrics = DisplayMetrics()
            // getMetrics fills displayMetrics and returns Unit, so let only checks that the call
            // chain ran; with no activity the height becomes 0.
            val height = activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)?.let {
                displayMetrics.heightPixels
            } ?: 0
            binding?.fragmentRootLayout?.minimumHeight = height
        } catch (e: Exception) {
            // Any failure while reading the display falls back to a minimum height of 500 pixels.
            binding?.fragmentRootLayout?.minimumHeight = 500
        }
    }

    private fun destroyKeyBoardHelperInstance() {
        // The helper is cleared afterwards, so a second call does nothing.
        keyboardHelper?.let {
            it.hideKeyboard(binding?.fragmentRootLayout)
            it.setOnKeyboardVisibilityListener(null)
            keyboardHelper = null
        }
    }

    private fun setData() {
        // This replaces the stack assigned in onCreateView with the holder's value when there is
        // one. When it is null, the stack is kept and no field is prefilled.
        stack = AppDataHolder.getInstance().currentFlashCardStack ?: return

        if (stack != null) {

            if (stack?.title != null)
                binding?.titleCustomEditText?.setText(stack?.title)

            if (stack?.description != null)
                binding?.descriptionCustomEditText?.setText(stack?.description)

            if (stack?.tags != null && stack?.tags?.size!! > 0) {
                val tagsArray = stack?.tags!!.toTypedArray<String>()
                binding?.customTagEditText?.setTags(tagsArray)
            }

            if (stack?.professor != null)
                binding?.professorCustomEditText?.setText(stack?.professor)

            if (stack?.languageName != null)
                binding?.languageCustomEditText?.setText(stack?.languageName)

            if (stack?.semester != null && !stack?.semester.isNullOrEmpty())
                binding?.semesterCustomEditText?.setText(stack?.semester)

            // isPublic and flashCardList are read with !!, so a held stack must have both set.
            binding?.shareAnonSwitch?.isChecked = stack!!.isAnon()
            binding?.sharePublicSwitch?.isChecked = stack!!.isPublic!!

            setShareIcon(stack!!.isAnon())

            // The public switch can only be turned on for stacks with at least five cards: four
            // cards leave it disabled, five enable it.
            binding?.sharePublicSwitch?.isEnabled = stack!!.flashCardList!!.size >= 5

        }
    }

    private fun getAllCourses() {
        // get current user course
        val allSubscribedCourses: MutableList<Course> = ArrayList<Course>()

        // Rebuilt on every call from the sidebar data present when the view is created.
        allCourses = ArrayList<SelectableSpinner>()

        // add subscribed courses to the list
        AppDataHolder.getInstance()?.leftSidebar?.courses?.let { allSubscribedCourses.addAll(it) }


        for (course in allSubscribedCourses) {
            val spinner: SelectableSpinner = SelectableSpinner(course.name, course.id.toString())
            allCourses?.add(spinner)
        }

        // Case: edit FlashCard, get FlashCardStack course
        if (stack != null && stack?.courseId!! > 0) {
            // Edit case: a stack courseId above 0 takes priority over the course_id argument. If
            // that course is not among the subscribed ones, selectedCourse stays null and the
            // optional fields are disabled.
            for (subCourse in allSubscribedCourses) {
                if (subCourse.id > 0 && subCourse.id == stack?.courseId) {
                    selectedCourse = SelectableSpinner(subCourse.name, subCourse.id.toString())
                    break
                }
            }
            setupCourseSpinner()
            return
        }

        // Case: create new FlashCard, set preselected course as selected
        if (preselectedCourseId > 0) {
            // Example: courseId 0 and preselectedCourseId 42 with course 42 subscribed selects
            // that course; if 42 is not subscribed, nothing is selected and the optional fields
            // end up disabled.
            val course: Course = allSubscribedCourses.firstOrNull { it.id > 0 && it.id == preselectedCourseId } ?: run {
                setupCourseSpinner()
                return
            }

            selectedCourse = SelectableSpinner(course.name, course.id.toString())
        }

        setupCourseSpinner()
    }

    /**
     * Connects the course field to a picker and sets the starting enabled state of the optional
     * fields from selectedCourse.
     */
    private fun setupCourseSpinner() {
        // course Bottom sheet
        val observer: SingleObserver<SelectableSpinner> = object : SingleObserver<SelectableSpinner> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onSuccess(selectableSpinner: SelectableSpinner) {
                // Choosing any course enables the semester and professor fields.
                toggleOptionalInputFields(false)

                selectedCourse = selectableSpinner

                binding?.courseCustomEditText?.setText(selectableSpinner.stringToDisplay)
            }

            override fun onError(e: Throwable) {
            }
        }

        binding?.courseCustomEditText?.setGeneralOnClickListener {
            // A new sheet is built on each tap, always over the same allCourses list.
            selectOptionBottomSheetFragment =
                SelectOptionBottomSheetFragment(observer, getString(R.string.course), allCourses)
            selectOptionBottomSheetFragment?.show(childFragmentManager, selectOptionBottomSheetFragment?.tag)
        }

        // If a course is selected, show it and enable the optional fields
        if (selectedCourse != null) {
            binding?.courseCustomEditText?.setText(selectedCourse!!.stringToDisplay)
            toggleOptionalInputFields(false)
        } else {
            toggleOptionalInputFields(true)
        }
    }

    /**
     * A flag of true disables the optional fields; false enables them.
     */
    private fun toggleOptionalInputFields(flag: Boolean) {
        if (flag) {
            disableOptionalFields = true

            // Semester
            binding?.semesterCustomEditText?.alpha = 0.6f
            // Clearing the choice means a semester is saved only if it is picked while a course is
            // selected; the semester text is left in the field.
            selectedSemester = null

            // Professor
            binding?.professorCustomEditText?.setInitialTextAndDisableField("", false)
            binding?.professorCustomEditText?.alpha = 0.6f
        } else {
            disableOptionalFields = false

            binding?.semesterCustomEditText?.alpha = 1f

            binding?.professorCustomEditText?.enableField()
            binding?.professorCustomEditText?.alpha = 1f
        }
    }

    private fun getAllSemesters() {
        // load the semesters only if they are not loaded yet
        if(allSemesters != null && allSemesters!!.size > 0) {
            return
        }
        getSemesters()
    }

    private fun getSemesters() {
        // The request runs on the IO scheduler and its callbacks run on the main thread, so onNext
        // and onError can touch the views.
        ApiClient.getInstance().availableSemesters.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<List<Semester>> {
                override fun onSubscribe(d: Disposable) {
                    // Replaced on each retry, so only the latest request is disposed with the
                    // view.
                    semestersDisposable = d
                }

                override fun onError(e: Throwable) {
                    // A failed request leaves allSemesters null; tapping the semester field
                    // requests the semesters again.
                    binding?.semesterCustomEditText?.setGeneralOnClickListener {
                        getSemesters()
                    }
                    onComplete()
                }

                override fun onComplete() {
                }

                override fun onNext(availableSemesters: List<Semester>) {
                    // Only the semesters returned by EntityUtils.getPastSemestersFromNow are
                    // offered; each shows its name and sends its id as a string.
                    val pastSemestersFromNow: MutableList<Semester> =
                        EntityUtils.getPastSemestersFromNow(availableSemesters)

                    // A successful retry replaces the list instead of appending to it.
                    allSemesters = ArrayList<SelectableSpinner>()
                    for (semester in pastSemestersFromNow) {
                        allSemesters?.add(SelectableSpinner(semester.name, semester.id.toString()))
                    }

                    // Installs the picker listener, which replaces the retry listener set by
                    // onError.
                    setupSemesterBottomSheet()
                    onComplete()
                }
            })
    }

    /**
     * The semester field gets its picker only after the list arrives; until then this class sets
     * no click listener on it.
     */
    private fun setupSemesterBottomSheet() {
        val observer: SingleObserver<SelectableSpinner> = object : SingleObserver<SelectableSpinner> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onSuccess(selectableSpinner: SelectableSpinner) {
                selectedSemester = selectableSpinner

                binding?.semesterCustomEditText?.setText(selectableSpinner.stringToDisplay)
            }

            override fun onError(e: Throwable) {
            }
        }

        binding?.semesterCustomEditText?.setGeneralOnClickListener {
            // Taps are ignored while no course is selected.
            if (disableOptionalFields) {
                return@setGeneralOnClickListener
            }

            selectOptionBottomSheetFragment = SelectOptionBottomSheetFragment(
                observer,
                getString(R.string.document_feed_filter_section_heading_2),
                allSemesters
            )

            selectOptionBottomSheetFragment?.show(childFragmentManager, selectOptionBottomSheetFragment?.tag)
        }
    }

    // For the language select, we put all the supported language codes into the dropdown.
    private fun getAllLanguages() {

        // Codes come from the supported_language_codes array, and Locale(code).displayLanguage
        // names each language in the device's current default locale.
        val supportedLangCodes = resources.getStringArray(R.array.supported_language_codes)

        allLanguages = ArrayList<SelectableSpinner>()
        for (languageCode in supportedLangCodes) {
            val locale = Locale(languageCode)
            val spinner: SelectableSpinner = SelectableSpinner(locale.displayLanguage, languageCode)
            allLanguages?.add(spinner)
            languageHashMap.put(languageCode, locale.displayLanguage)
        }

        val flashCardStack: FlashCardStack? = stack
        val languageCode = flashCardStack?.languageCode
        // set language according to the stack
        if (flashCardStack != null && languageCode != null && languageCode != "") {
            // A code that is missing from the supported array has no map entry and gets an empty
            // display name.
            selectedLanguage = SelectableSpinner(languageHashMap.get(languageCode) ?: "", languageCode)
        } else {
            // Otherwise German is selected for a German device language, English for any other.
            val localDef = Locale.getDefault()
            // Example: a device set to French gets "en"; if "en" is not in the supported array,
            // the shown name is empty while "en" is still sent.
            var languageCode = "en"

            if(localDef.language == "de") languageCode = "de"

            selectedLanguage = SelectableSpinner(languageHashMap.get(languageCode) ?: "", languageCode)
        }

        binding?.languageCustomEditText?.setText(selectedLanguage?.stringToDisplay)
        setupLanguageSpinner()
    }

    private fun setupLanguageSpinner() {
        val observer: SingleObserver<SelectableSpinner> = object : SingleObserver<SelectableSpinner> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onSuccess(selectableSpinner: SelectableSpinner) {
                selectedLanguage = selectableSpinner

                binding?.languageCustomEditText?.setText(selectableSpinner.stringToDisplay)
            }

            override fun onError(e: Throwable) {
            }
        }

        binding?.languageCustomEditText?.setGeneralOnClickListener {
            selectOptionBottomSheetFragment = SelectOptionBottomSheetFragment(
                observer,
                getString(R.string.input_lang),
                allLanguages
            )

            selectOptionBottomSheetFragment?.show(childFragmentManager, selectOptionBottomSheetFragment?.tag)
        }
    }

    private fun setupListeners() {

        // The share icon follows the public switch on every change.
        binding?.sharePublicSwitch?.setOnCheckedChangeListener { buttonView, isChecked ->
            setShareIcon(isChecked)
        }

        // create or edit the current card
        binding?.imageButtonCreate?.setOnClickListener {
            // Nothing happens unless validation passes; by then the stack has been updated and the
            // change event posted.
            if (validateInputsAndCreateSet()) {
                if (isEdit) {
                    // The cast requires the host activity to be a CreateFlashCardsActivityK; any
                    // other activity type throws here.
                    val createFlashCardsActivity = activity as CreateFlashCardsActivityK?
                    createFlashCardsActivity?.saveJSONForFlashcards()
                    destroyKeyBoardHelperInstance()
                    dismiss()
                } else {
                    //start CreateFLashCard activity in mode to create new card
                    val intent = Intent(activity, CreateFlashCardsActivityK::class.java)

                    // A BackStackItem for CreateFlashCardsActivityK is pushed onto Backstack
                    // before the activity is started.
                    Backstack.getInstance().addToBackStack(
                        BackStackItem(
                            0,
                            "",
                            CreateFlashCardsActivityK::class.java
                        )
                    )

                    context?.startActivity(intent)
                    dismiss()
                }
            }
        }

        binding?.descriptionCustomEditText?.setActionListener {
            // Each info action opens a default info dialog with the explanation text for its
            // field.
            UiUtils.createDefaultInfoDialog(context, getString(R.string.fc_card_description_info)).show()
        }

        binding?.customTagEditText?.setActionListener {
            UiUtils.createDefaultInfoDialog(context, getString(R.string.fc_card_tags_info)).show()
        }

        binding?.professorCustomEditText?.setActionListener {
            UiUtils.createDefaultInfoDialog(context, getString(R.string.fc_card_professor_info)).show()
        }

        binding?.creditsTextView?.setOnClickListener {
            // The reward popup gets an empty button list.
            val loadingButtonDataList = ArrayList<LoadingButtonData>()

            val popupData = PopupData(true, true, R.string.gc_reward_title, R.string.gc_reward_text, PopupData.AdditionViewType.FC_REWARD_NO_CHECKBOX, loadingButtonDataList)

            val args = Bundle()
            args.putSerializable("popup_data", popupData)

            val popup = GenericPopupBottomSheetFragment()
            popup.arguments = args
            val fragmentManager = activity?.supportFragmentManager
            // Shown on the activity's fragment manager, not on childFragmentManager;
            // executePendingTransactions shows it at once, and the !! requires the fragment to be
            // attached.
            popup.show(fragmentManager!!, popup.tag)
            fragmentManager.executePendingTransactions()
        }
    }

    // Validates the inputs from the GUI and updates the FlashCard Stack
    private fun validateInputsAndCreateSet(): Boolean {
        // Validate the inputs first
        var isValid = true

        // Get the inputs

        val title = Utils.replaceInvalidCharacters(binding?.titleCustomEditText?.getTextFromField())
        // The title is passed through Utils.replaceInvalidCharacters before any check; the other
        // texts are used as entered.
        val description = binding?.descriptionCustomEditText?.getTextFromField()
        val tags = binding?.customTagEditText?.getTags()

        // With no course, the name is empty and courseId becomes 0; otherwise courseId is parsed
        // from codeToSend. Example: a course shown as "Biology" with code "17" gives courseId 17.
        val selectedCourseName = if (selectedCourse == null) "" else selectedCourse?.stringToDisplay // Course name in order to display
        val courseId = if (selectedCourseName != "") Integer.valueOf(selectedCourse!!.codeToSend) else 0

        var selectedSemesterName = "" // Semester value in order to compare/display
        var selectedSemesterCode = 0
        // 0 means no semester selected

        if (selectedSemester != null) {
            // Semester ids are parsed the same way; with no semester selected, the stack gets id 0
            // and an empty name.
            selectedSemesterCode = Integer.valueOf(selectedSemester!!.codeToSend)
            selectedSemesterName = selectedSemester!!.stringToDisplay
        }

        val professorName = binding?.professorCustomEditText?.getTextFromField()
        val isPublic = binding?.sharePublicSwitch?.isChecked
        val isAnon = binding?.shareAnonSwitch?.isChecked

        var languageName = selectedLanguage?.stringToDisplay
        val languageCode = selectedLanguage?.codeToSend

        // Title rules in order: empty, then no ASCII letter or digit, then more than 256
        // characters; only the first failing rule is shown. Example: "###" fails the second rule,
        // while "Bio 1" passes all three.
        if (title == "") {
            binding?.titleCustomEditText?.showErrorMessage(true, getString(R.string.fc_title_missing))
            isValid = false
            invalidTitle = true
        } else if (notFoundValidCharacters(title!!)) {
            binding?.titleCustomEditText?.showErrorMessage(true, getString(R.string.fc_title_invalid_regex))
            isValid = false
            invalidTitle = true
        } else if (title.length > 256) {
            binding?.titleCustomEditText?.showErrorMessage(true, getString(R.string.fc_title_too_long))
            isValid = false
            invalidTitle = true
        } else {
            invalidTitle = false
            binding?.titleCustomEditText?.showErrorMessage(false, "")
        }

        // Description and professor texts are read with !!, so those fields must return text. A
        // description over 512 characters makes the form invalid, but its error is shown and
        // scrolled to only when the title is valid.
        if (description?.length!! > 512) {
            if (!invalidTitle) {
                binding?.nestedScrollViewQuestionContent?.scrollTo(0, binding?.descriptionCustomEditText?.y!!.toInt())
                binding?.descriptionCustomEditText?.showErrorMessage(true, "")
            }
            isValid = false
            invalidDescription = true
        } else {
            invalidDescription = false
            binding?.descriptionCustomEditText?.showErrorMessage(false, "")
        }

        // The professor limit is 64 characters; its error is shown only when neither the title nor
        // the description is invalid, but isValid turns false in either case.
        if (professorName?.length!! > 64) {
            if (!invalidTitle && !invalidDescription) {
                binding?.nestedScrollViewQuestionContent?.scrollTo(0, binding?.professorCustomEditText?.y!!.toInt())
                binding?.professorCustomEditText?.showErrorMessage(true, "")
            }
            isValid = false
            invalidProfessor = true
        } else {
            invalidProfessor = false
            binding?.professorCustomEditText?.showErrorMessage(false, "")
        }

        // update flashcard set params, if all valid
        if (isValid) {
            // The stack changes only when every check passes, so an invalid form leaves it
            // untouched; the tags are copied into a new ArrayList.
            stack?.title = title
            stack?.description = description
            stack?.tags = tags?.let { ArrayList(it) }
            stack?.courseId = courseId
            stack?.courseName = selectedCourseName ?: ""
            stack?.semesterId = selectedSemesterCode
            stack?.semester = selectedSemesterName
            stack?.professor = professorName
            stack?.languageName = languageName
            stack?.languageCode = languageCode
            // The !! requires both share switches to be present in the binding.
            stack?.setAnon(isAnon!!)
            stack?.setPublic(isPublic!!)

            // The event is posted on every successful validation, whether or not the public flag
            // changed.
            EventBus.getDefault().post(MessageEvent("FLASH_CARD_CHANGED_PUBLIC"))
        }

        return isValid

    }

    // Check for valid characters
    // For the fc title
    private fun notFoundValidCharacters(stringToCheck: String): Boolean {
        // find looks for a match anywhere, so one ASCII letter or digit is enough: "a!!" passes,
        // while "###" or a title of only non-ASCII letters such as "ÄÖ" fails.
        val pattern = Pattern.compile("[a-zA-Z0-9]+")
        val matcher = pattern.matcher(stringToCheck)
        return !matcher.find()
    }

    private fun setShareIcon(isPublic: Boolean) {
        // True shows the globe icon; false shows the lock.
        if (isPublic) {
            binding?.sharePublicIcon?.setIconResource(R.drawable.ic_globe)
        } else {
            binding?.sharePublicIcon?.setIconResource(R.drawable.ic_lock)
        }
    }
}
