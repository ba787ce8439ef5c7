/*
 * Renders one page of a flash-card-stack editor inside a parent CreateEditFlashCardsFragment,
 * picked by the step number in its arguments: step 0 edits the title and the list of cards, and
 * step 1 edits the stack's metadata (course, semester, language, professor, description and
 * sharing switches). It holds no stack of its own; every read and write goes to the parent's
 * stack, and the parent's toolbar previous and next icons move focus between card fields. Course,
 * semester and language options come from data holders and are chosen in
 * SelectOptionBottomSheetFragmentK, which reports back through SingleObserver callbacks.
 * onCreateView picks the layout, then onViewCreated wires that page and copies stack values into
 * its fields through setData, after which title edits are written back to the stack.
 */
package de.gallenor.veed.community_content.ui.fragment.flash_card

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import de.gallenor.veed.R
import de.gallenor.veed.community_content.databinding.FragmentCreateEditFlashcardStep1Binding
import de.gallenor.veed.community_content.databinding.FragmentCreateEditFlashcardStep2Binding
import de.gallenor.veed.community_content.ui.adapter.flash_card.CreateFlashCardListAdapter
import de.gallenor.veed.community_content.ui.viewHolder.flash_card.CreateFlashcardItemViewHolder
import de.gallenor.veed.core.ApiDataGetter
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.EntityUtils
import de.gallenor.veed.entities.Languages
import de.gallenor.veed.entities.course.Course
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.flash_cards.FlashCard
import de.gallenor.veed.entities.flash_cards.FlashCardStack
import de.gallenor.veed.entities.popup.LoadingButtonData
import de.gallenor.veed.entities.popup.PopupData
import de.gallenor.veed.entities.selectable.SelectableSpinner
import de.gallenor.veed.entities.studies.semester.Semester
import de.gallenor.veed.ui.fragment.GenericPopupBottomSheetFragmentK
import de.gallenor.veed.ui.fragment.SelectOptionBottomSheetFragmentK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.view.SearchBarViewK
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import java.util.Locale
import org.greenrobot.eventbus.EventBus

class CreateEditFlashCardsStep : Fragment() {

    /**
     * Only one binding is ever inflated, by step number, so the other stays null for the
     * fragment's life and every safe call on it does nothing.
     */
    private var binding1: FragmentCreateEditFlashcardStep1Binding? = null
    private var binding2: FragmentCreateEditFlashcardStep2Binding? = null
    private var flashcardsAdapter: CreateFlashCardListAdapter? = null
    private var stepNumber: Int? = null
    /**
     * Course to preselect on the metadata page when the stack has no positive courseId of its own;
     * zero or below means none.
     */
    private var preselectedCourseId = -1
    // (card position, field: 0 = term, 1 = definition)
    private var lastFocusField: Pair<Int, Int> = Pair(-1, -1)
    /**
     * Stays false until setData has filled the fields, so the title watcher ignores the
     * programmatic setText during loading and does not write back or post an event.
     */
    private var contentLoaded = false

    /**
     * Option lists for the bottom-sheet pickers, built only on the metadata page; semesters and
     * languages arrive through observer callbacks.
     */
    private var allCourses: MutableList<SelectableSpinner>? = null
    private var allSemesters: MutableList<SelectableSpinner>? = null
    private var allLanguages: MutableList<SelectableSpinner>? = null
    /**
     * Current picker choices, set both by preloading and by bottom-sheet callbacks, and readable
     * from outside this class.
     */
    var selectedCourse: SelectableSpinner? = null
    var selectedSemester: SelectableSpinner? = null
    var selectedLanguage: SelectableSpinner? = null
    /**
     * True while no course is selected; the semester picker checks it at click time and refuses to
     * open.
     */
    private var disableOptionalFields = false
    /**
     * Holds only the most recently shown picker; each click replaces it.
     */
    private var selectOptionBottomSheetFragment: SelectOptionBottomSheetFragmentK? = null


    /**
     * Step 0 inflates the title-and-cards layout; any other value inflates the metadata layout.
     * The view is inflated with the fragment's own layoutInflater and no parent.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        stepNumber = arguments?.getInt(PROFILE_STEP)
        // Defaults to -1 when the key is absent, which leaves no course preselected.
        preselectedCourseId = arguments?.getInt(PRE_COURSE_ID, -1)!!

        return when (stepNumber) {
            0 -> {
                binding1 = FragmentCreateEditFlashcardStep1Binding.inflate(layoutInflater)
                binding1!!.root
            }
            else -> {
                binding2 = FragmentCreateEditFlashcardStep2Binding.inflate(layoutInflater)
                binding2!!.root
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialize()
    }

    /**
     * setData runs after the page is wired, so the title watcher already exists when the title is
     * filled; contentLoaded keeps that first fill from being written back.
     */
    private fun initialize() {
        when (stepNumber) {
            0 -> initializeStep1()
            1 -> initializeStep2()
        }
        setData()
    }

    /**
     * Returns the parent stack's own list, so edits made through it reach the stack; without a
     * stack it returns a fresh empty list that belongs to no stack.
     */
    private fun getFlashcards(): ArrayList<FlashCard> {
        val flashcards = (parentFragment as CreateEditFlashCardsFragment).stack?.flashCardList
        return flashcards ?: ArrayList<FlashCard>()
    }

    /**
     * The cast requires the parent fragment to be a CreateEditFlashCardsFragment; any other parent
     * throws ClassCastException.
     */
    private fun getStack(): FlashCardStack? {
        return (parentFragment as CreateEditFlashCardsFragment).stack
    }

    /**
     * Registers this page's scroll view with the parent and fills the adapter with the parent
     * stack's cards.
     */
    private fun initializeStep1() {
        (parentFragment as CreateEditFlashCardsFragment).addNestedScrollView(binding1?.nestedScrollView)

        val toolBar = (parentFragment as CreateEditFlashCardsFragment).toolBar
        flashcardsAdapter =  CreateFlashCardListAdapter(toolBar, this)
        binding1!!.recyclerView2.adapter = flashcardsAdapter
        binding1!!.recyclerView2.layoutManager = LinearLayoutManager(context)
        flashcardsAdapter?.setFlashcardList(getFlashcards())

        val previousIcon = (parentFragment as CreateEditFlashCardsFragment).previousIcon
        // Steps back one field: from a definition (1) to the same card's term (0), and from a term
        // to the previous card's definition. For example, (3,1) goes to (3,0) and (3,0) goes to
        // (2,1); the first card's term (0,0) is a stop.
        previousIcon?.setOnClickListener {
            if (lastFocusField.first == 0 && lastFocusField.second == 0) {
                return@setOnClickListener
            } else if (lastFocusField.second == 1) {
                updatePositionFocus(false, Pair(lastFocusField.first, 0))
            } else {
                updatePositionFocus(false, Pair(lastFocusField.first - 1, 1))
            }
        }

        val nextIcon = (parentFragment as CreateEditFlashCardsFragment).nextIcon
        // Steps forward one field; on the last card's definition it appends a card with autoScroll
        // on, and onNewCardCreated then moves focus. With 4 cards, (2,0) goes to (2,1), (2,1) goes
        // to (3,0) and (3,1) adds a card. From the start value (-1,-1) it reaches (0,0).
        nextIcon?.setOnClickListener {
            if (lastFocusField.first == flashcardsAdapter?.cards?.size!! - 1  && lastFocusField.second == 1) {
                flashcardsAdapter?.addNewFlashcard(true)
            } else if (lastFocusField.second == 0 ){
                updatePositionFocus(false, Pair(lastFocusField.first, 1))
            } else {
                updatePositionFocus(false, Pair(lastFocusField.first + 1, 0))
            }
        }

        binding1?.titleCustomEditText?.editText?.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Copies the title into the stack's contentName and broadcasts a MessageEvent on the
            // default EventBus, but only after setData has run.
            override fun afterTextChanged(p0: Editable?) {
                if (contentLoaded) {
                    getStack()?.contentName = p0.toString()
                    EventBus.getDefault().post(MessageEvent("FLASH_CARD_TEXT_CHANGE"))
                }
            }
        })

        binding1?.addNewFlashcard?.setOnClickListener {
            // Passes false, so a manually added card gets no delayed focus move.
            flashcardsAdapter?.addNewFlashcard(false)
        }
    }

    /**
     * getAllCourses wires the course picker and the optional-field state at once, while the
     * semester and language pickers are wired only inside their data callbacks, so they do nothing
     * until data arrives.
     */
    private fun initializeStep2() {
        getAllCourses()
        getAllSemesters()
        getAllLanguages()

        // Pupils get school-oriented hints for course, teacher and semester; everyone else gets
        // the university wording.
        if (UserDataHolder.isPupil()) {
            binding2?.courseCustomEditText?.editText?.hint = getString(R.string.course_fc_set_hint_pupil)
            binding2?.professorCustomEditText?.setStringHint(getString(de.gallenor.veed.community_content.R.string.teacher_name_hint))
            binding2?.semesterCustomEditText?.setStringHint(getString(de.gallenor.veed.community_content.R.string.semester_hint_pupil))
        } else {
            binding2?.courseCustomEditText?.editText?.hint = getString(R.string.course_fc_set_hint)
            binding2?.professorCustomEditText?.setStringHint(getString(de.gallenor.veed.community_content.R.string.professor_name_hint))
            binding2?.semesterCustomEditText?.setStringHint(getString(de.gallenor.veed.community_content.R.string.semester_hint))
        }

        val selfUser = UserDataHolder.getSelfUser()
        // The credits row is hidden only when a self user exists and has showCredits off;
        // INVISIBLE keeps its space in the layout.
        if (selfUser != null && !selfUser.showCredits) {
            binding2?.creditsLinearLayout?.visibility = View.INVISIBLE
        }
        setupListeners()
    }

    /**
     * Fills whichever page is shown from the stack; without a stack no field changes, but
     * contentLoaded is still set.
     */
    fun setData() {
        if (getStack() != null) {
            if (stepNumber == 0 ) {
                binding1?.titleCustomEditText?.setText(getStack()?.contentName)
            } else {
                // Description and semester name are copied only when non-empty; professor and
                // language are copied whenever non-null.
                if (getStack()?.description != null && getStack()?.description?.isNotEmpty() == true) {
                    binding2?.descriptionCustomEditText?.setText(getStack()?.description)
                }
                if (getStack()?.professor != null) {
                    binding2?.professorCustomEditText?.setText(getStack()?.professor)
                }
                if (getStack()?.languageName != null) {
                    binding2?.languageCustomEditText?.setText(getStack()?.languageName)
                }
                if (getStack()?.semesterName != null) {
                    if (getStack()?.semesterName!!.isNotEmpty()!!) {
                        binding2?.semesterCustomEditText?.setText(getStack()?.semesterName)
                    }
                }

                // Anonymous is checked when the stack reports isAnon, or when its user data exists
                // with no identityId and a userId of 0.
                binding2?.shareAnonSwitch?.isChecked = (getStack()?.userData?.identityId == null && getStack() != null && getStack()?.userData != null && getStack()?.userData?.userId == 0)
                        || getStack()?.isAnon() == true

                // Public sharing needs at least five cards: with 4 cards the switch is unchecked
                // and disabled even if isPublic is set, and with 5 or more it mirrors isPublic and
                // is enabled.
                binding2?.sharePublicSwitch?.isChecked = (getStack() != null && getStack()!!.isPublic && getStack()?.flashCardList?.size!! >= 5)
                binding2?.sharePublicSwitch?.isEnabled = (getStack()?.flashCardList?.size!! >= 5)
            }
        }
        contentLoaded = true
    }

    /**
     * Builds the course options from the sidebar courses in the holder's order, without sorting;
     * with no sidebar data the list is empty.
     */
    private fun getAllCourses() {
        val allCoursesSorted = java.util.ArrayList<Course>()
        allCourses = ArrayList()

        val courses = AppDataHolder.getInstance()?.leftSidebar?.courses
        if (courses != null) {
            allCoursesSorted.addAll(courses)
        }
        for (course in allCoursesSorted) {
            val spinner = SelectableSpinner(course.name, course.id.toString())
            allCourses?.add(spinner)
        }

        // A positive courseId on the stack takes priority and skips preselectedCourseId; if that
        // id is not in the list, selectedCourse keeps its previous value.
        if (getStack() != null && getStack()?.courseId != null && getStack()?.courseId!! > 0) {
            for (course in allCoursesSorted) {
                if (course.id > 0 && getStack() != null && course.id == getStack()?.courseId) {
                    selectedCourse = SelectableSpinner(course.name, course.id.toString())
                    break
                }
            }

            setupCourseSpinner()
            return
        }

        if (preselectedCourseId > 0) {
            // find takes the first course with a matching positive id; with no match nothing is
            // preselected.
            allCoursesSorted.find { course -> course.id > 0 && course.id == preselectedCourseId } ?.let {
                selectedCourse = SelectableSpinner(it.name, it.id.toString())
            }
        }

        setupCourseSpinner()
    }

    /**
     * Choosing a course enables the optional fields; on entry they start enabled only if a course
     * is already selected.
     */
    private fun setupCourseSpinner() {
        val observer: SingleObserver<SelectableSpinner> =
            object : SingleObserver<SelectableSpinner> {
                override fun onSubscribe(d: Disposable) {}
                override fun onSuccess(value: SelectableSpinner) {
                    toggleOptionalInputFields(false)
                    selectedCourse = value
                    binding2?.courseCustomEditText?.setText(value.stringToDisplay)
                }

                override fun onError(e: Throwable) {}
            }

        binding2?.courseCustomEditText?.setGeneralOnClickListener {
            // The picker header comes from Ui_Utils as the capitalized course string.
            val bottomSheetHeader: String = Ui_Utils.getBackToSchoolString(requireContext(), Ui_Utils.Companion.BtsType.COURSE, false, Ui_Utils.Companion.BtsStringType.CAPITALIZE)
            selectOptionBottomSheetFragment = SelectOptionBottomSheetFragmentK(observer, bottomSheetHeader, allCourses)
            selectOptionBottomSheetFragment?.show(childFragmentManager, selectOptionBottomSheetFragment?.tag)
        }

        if (selectedCourse != null) {
            binding2?.courseCustomEditText?.setText(selectedCourse!!.stringToDisplay)
            toggleOptionalInputFields(false)
        } else {
            toggleOptionalInputFields(true)
        }
    }

    /**
     * Despite the name, true disables: it sets the flag, greys semester and professor to 0.6
     * alpha, clears selectedSemester and disables the professor field. false lifts the flag and
     * restores full alpha and the professor field.
     */
    private fun toggleOptionalInputFields(active: Boolean) {
        if (active) {
            disableOptionalFields = true

            binding2?.semesterCustomEditText?.alpha = 0.6f
            selectedSemester = null

            binding2?.professorCustomEditText?.enableField(false)
            binding2?.professorCustomEditText?.alpha = 0.6f
        } else {
            disableOptionalFields = false

            binding2?.semesterCustomEditText?.alpha = 1f

            binding2?.professorCustomEditText?.enableField()
            binding2?.professorCustomEditText?.alpha = 1f
        }
    }


    /**
     * Fetches only when the list is null or empty, so a list that is already filled is reused.
     */
    private fun getAllSemesters() {
        if (allSemesters != null && allSemesters!!.size > 0) {
            return
        }
        getSemesters()
    }

    /**
     * Reads locally stored semesters, keeps only past ones via EntityUtils, and rebuilds the
     * options on each emission before wiring the picker. On error allSemesters stays as it was and
     * the picker is not wired.
     */
    private fun getSemesters() {
        ApiDataGetter.getLocallyStoredSemesters(object : Observer<List<Semester>> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(semesterList: List<Semester>) {
                val sortedList = EntityUtils.getPastSemestersFromNow(semesterList)

                allSemesters = ArrayList<SelectableSpinner>()
                for (semester in sortedList) {
                    allSemesters?.add(
                        SelectableSpinner(
                            semester.name,
                            (semester.id).toString()
                        )
                    )
                }
                setupSemesterBottomSheet()
                onComplete()
            }

            override fun onError(e: Throwable) {
                onComplete()
            }

            override fun onComplete() {}
        })
    }

    /**
     * The click listener checks disableOptionalFields each time, so the picker opens only while a
     * course is selected.
     */
    private fun setupSemesterBottomSheet() {
        val observer: SingleObserver<SelectableSpinner> =
            object : SingleObserver<SelectableSpinner> {
                override fun onSubscribe(d: Disposable) {}
                override fun onSuccess(value: SelectableSpinner) {
                    selectedSemester = value
                    binding2?.semesterCustomEditText?.setText( value.stringToDisplay)
                }

                override fun onError(e: Throwable) {}
            }

        binding2?.semesterCustomEditText?.setGeneralOnClickListener(View.OnClickListener {
            if (disableOptionalFields) {
                return@OnClickListener
            }
            val bottomSheetHeader: String = getString(de.gallenor.veed.community_content.R.string.document_feed_filter_section_heading_2)
            selectOptionBottomSheetFragment =
                SelectOptionBottomSheetFragmentK(observer, bottomSheetHeader, allSemesters)
            selectOptionBottomSheetFragment?.show(
                childFragmentManager,
                selectOptionBottomSheetFragment?.tag
            )
        })
    }

    private fun getAllLanguages() {
        AppDataHolderK.getLanguages(object : Observer<ArrayList<Languages.Language>> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(languageList: ArrayList<Languages.Language>) {
                val systemLanguage = Locale.getDefault().language

                // Builds the spinner list through Languages.getSelectableSpinnerList with its flag
                // set to true; requireContext throws if the callback arrives after the fragment is
                // detached.
                allLanguages = Languages.getSelectableSpinnerList(requireContext(), languageList, true)
                // A stack with a saved language name keeps it and selects the matching entry. Otherwise
                // preselects the language whose codeToSend matches the device language, ignoring
                // case, so "de" matches "DE". With no match the field is set to null.
                val savedLanguageName = getStack()?.languageName
                // If the saved name matches no entry, the previous selectedLanguage is kept; the
                // field text in this branch comes from setData, which writes languageName.
                if (!savedLanguageName.isNullOrEmpty()) {
                    selectedLanguage = allLanguages!!.find { language ->
                        language.stringToDisplay == savedLanguageName
                    } ?: selectedLanguage
                } else {
                    selectedLanguage = allLanguages!!.find { language ->
                        language.codeToSend.equals(systemLanguage, ignoreCase = true)
                    }
                    // Only the device-language branch writes the field here, and with no match it
                    // passes a null text.
                    binding2?.languageCustomEditText?.setText(selectedLanguage?.stringToDisplay)
                }

                // The picker is wired only once the language list exists; on error it stays
                // unwired.
                setupLanguageSpinner()
            }

            override fun onError(e: Throwable) {}
            override fun onComplete() {}
        })
    }

    private fun setupLanguageSpinner() {
        val observer: SingleObserver<SelectableSpinner> =
            object : SingleObserver<SelectableSpinner> {
                override fun onSubscribe(d: Disposable) {}
                override fun onSuccess(value: SelectableSpinner) {
                    selectedLanguage = value
                    binding2?.languageCustomEditText?.setText(value.stringToDisplay)
                }

                override fun onError(e: Throwable) {}
            }

        binding2?.languageCustomEditText?.setGeneralOnClickListener {
            val bottomSheetHeader = getString(R.string.input_lang)
            // Passes the LANGUAGE search bar type, unlike the course and semester pickers.
            selectOptionBottomSheetFragment = SelectOptionBottomSheetFragmentK(observer, bottomSheetHeader, allLanguages, SearchBarViewK.SearchBarType.LANGUAGE)
            selectOptionBottomSheetFragment?.show(childFragmentManager, selectOptionBottomSheetFragment?.tag)
        }
    }

    private fun setupListeners() {
        // Both switches write straight to the stack on every change, including changes setData
        // makes.
        binding2?.sharePublicSwitch?.setOnCheckedChangeListener { _, isChecked -> getStack()?.isPublic = isChecked }

        binding2?.shareAnonSwitch?.setOnCheckedChangeListener { _, isChecked -> getStack()?.setIsAnon(isChecked) }

        binding2?.descriptionCustomEditText?.setActionListener {
            val infodialog = Ui_Utils.createDefaultInfoDialog(context, getString(de.gallenor.veed.community_content.R.string.fc_card_description_info))
            infodialog.show()
        }

        binding2?.professorCustomEditText?.setActionListener {
            val infodialog = Ui_Utils.createDefaultInfoDialog(context, getString(de.gallenor.veed.community_content.R.string.fc_card_professor_info))
            infodialog.show()
        }

        // Opens a reward popup with its PopupData serialized under "popup_data" and shown on the
        // activity's fragment manager; executePendingTransactions commits the show at once. The !!
        // calls throw if the fragment has no activity.
        binding2?.creditsLinearLayout?.setOnClickListener {
            val popupData = PopupData(
                true,
                true,
                R.string.gc_reward_title,
                R.string.gc_reward_text,
                PopupData.AdditionViewType.FC_REWARD_NO_CHECKBOX,
                ArrayList<LoadingButtonData>()
            )

            val popupFragment = GenericPopupBottomSheetFragmentK()
            val bundle = Bundle()
            bundle.putSerializable("popup_data", popupData)
            popupFragment.arguments = bundle
            popupFragment.show(activity?.supportFragmentManager!!, popupFragment.tag)
            activity?.supportFragmentManager!!.executePendingTransactions()
        }
    }

    /**
     * With autoScroll, after 350 ms the focus moves to the term of the next card, for example
     * (3,1) to (3,0+1) = (4,0). If that item has no bound holder yet, the position still advances
     * but no field is focused.
     */
    fun onNewCardCreated(autoScroll: Boolean) {
        if (autoScroll) {
            binding1?.recyclerView2?.postDelayed({
                lastFocusField = Pair(lastFocusField.first+1, 0)
                val holder = binding1?.recyclerView2?.findViewHolderForAdapterPosition(lastFocusField.first)
                val cardHolder = holder as? CreateFlashcardItemViewHolder
                cardHolder?.applyFocus(lastFocusField.second)
            }, 350)
        }
    }

    /**
     * The title field is disabled first and re-enabled only when a holder for the target position
     * is bound; showError null skips the error call, while true or false is passed to the holder
     * for that field.
     */
    fun updatePositionFocus(showError: Boolean?, lastPositionFocus: Pair<Int, Int>) {
        binding1?.titleCustomEditText?.editText?.isEnabled = false

        lastFocusField = lastPositionFocus
        updatePreviousVisibility()
        val holder = binding1?.recyclerView2?.findViewHolderForAdapterPosition(lastFocusField.first)
        val cardHolder = holder as? CreateFlashcardItemViewHolder
        if (cardHolder != null) {
            cardHolder.applyFocus(lastFocusField.second)
            showError?.let { cardHolder.showErrorForField(it, lastFocusField.second) }
            binding1?.titleCustomEditText?.editText?.isEnabled = true
        }
    }

    /**
     * Scrolls the page to the focused edit text of the current card, offset by 20 dp converted to
     * pixels, after 100 ms; if no holder is bound, nothing happens.
     */
    fun scrollToView() {
        val holder = binding1?.recyclerView2?.findViewHolderForAdapterPosition(lastFocusField.first)
        val cardHolder = holder as? CreateFlashcardItemViewHolder
        if (cardHolder != null) {
            val view = cardHolder.getFocusedEditText()
            binding1?.nestedScrollView?.postDelayed({
                binding1?.nestedScrollView?.scrollTo(view, Ui_Utils.convertDpToPixel(20f, requireContext()).toInt())
            }, 100)
        }
    }

    /**
     * The previous icon hides only on the first card's term, (0,0), matching the stop in its click
     * handler.
     */
    private fun updatePreviousVisibility() {
        val previousIcon = (parentFragment as CreateEditFlashCardsFragment).previousIcon
        if (lastFocusField.first == 0 && lastFocusField.second == 0) {
            previousIcon?.visibility = View.INVISIBLE
        } else {
            previousIcon?.visibility = View.VISIBLE
        }
    }

    /**
     * Marks the card's term or definition upload as running on the adapter's card object and
     * refreshes that holder's images. The hard cast throws if no holder is bound at that position.
     */
    fun setLoadingImageWhileUpload(position: Int, cardSide: FlashCard.CardFields) {
        val viewHolder = binding1?.recyclerView2?.findViewHolderForAdapterPosition(position) as CreateFlashcardItemViewHolder
        val card: FlashCard = flashcardsAdapter?.cards!!.get(position)
        if (cardSide == FlashCard.CardFields.TERM) {
            card.isTermImageUploadInProgress = true
        } else {
            card.isDefinitionImageUploadInPorgress = true
        }
        viewHolder.updateImageVisibility(card, cardSide)
    }

    fun updateImageForPosition(position: Int, flashCard: FlashCard) {
        // Delegates to the adapter with its flag set to true.
        flashcardsAdapter?.updateFlashcard(flashCard, position, true)
    }

    /**
     * Scans the cards in order and stops at the first one missing a term, or else missing a
     * definition, then focuses that field with an error. For example, with [complete, complete, no
     * definition] index ends at 2, focus moves to (2,1) and the result is false. An empty list
     * returns true with no focus change.
     */
    fun checkFlashcards(cards: ArrayList<FlashCard>): Boolean {
        var index = 0
        var termAvailable = true
        var definitionAvailable = true
        for (flashcard in cards) {
            if (!flashcard.hasTermData()) {
                termAvailable = false
                break
            }
            if (!flashcard.hasDefinitionData()) {
                definitionAvailable = false
                break
            }
            index++
        }

        if (!termAvailable) {
            updatePositionFocus(true, Pair(index, 0))
        } else if (!definitionAvailable) {
            updatePositionFocus(true, Pair(index, 1))
        }

        return termAvailable && definitionAvailable
    }

    fun deleteFlashcard(deletePosition: Int) {
        flashcardsAdapter?.deleteItem(deletePosition)
    }

    /**
     * Each property reads from its own page's binding, so it is null when the other page is shown.
     */
    val title: String?
        get() = binding1?.titleCustomEditText?.getTextFromField()
    val description: String?
        get() = binding2?.descriptionCustomEditText?.getTextFromField()
    val professor: String?
        get() = binding2?.professorCustomEditText?.getTextFromField()
    /**
     * Both switch getters must only be read on the metadata page; on step 0 the !! throws
     * NullPointerException.
     */
    val sharePublicSwitch: Boolean
        get() = binding2?.sharePublicSwitch?.isChecked!!
    val shareAnon: Boolean
        get() = binding2?.shareAnonSwitch?.isChecked!!

    fun showTitleErrorMessage(visible: Boolean, message: String) {
        // Scrolls to the title first so that the error is on screen.
        binding1?.nestedScrollView?.scrollTo(binding1?.titleCustomEditText)
        binding1?.titleCustomEditText?.showErrorMessage(visible, message)
    }

    fun showDescriptionErrorMessage(visible: Boolean, message: String) {
        binding2?.descriptionCustomEditText?.showErrorMessage(visible, message)
    }

    fun showProfessorErrorMessage(visible: Boolean, message: String) {
        binding2?.professorCustomEditText?.showErrorMessage(visible, message)
    }

    /**
     * Returns the scroll view of whichever page was inflated, using the same step rule as
     * onCreateView.
     */
    val nestedScrollView: ScrollStateNestedScrollViewK?
        get() = if (stepNumber == 0) {
            binding1?.nestedScrollView
        } else {
            binding2?.nestedScrollView
        }


    companion object {
        /**
         * Argument keys shared by createInstance and onCreateView.
         */
        private const val PROFILE_STEP = "PROFILE_STEP"
        private const val STACK = "STACK"
        private const val PRE_COURSE_ID = "PRE_COURSE_ID"

        /**
         * Stores the step, the preselected course id and the parent's current stack (serialized)
         * in the arguments of a new instance.
         */
        fun createInstance(
            profileStep : Int,
            preCourseId: Int,
            parentFragment: CreateEditFlashCardsFragment
        ): CreateEditFlashCardsStep {
            val createEditStep = CreateEditFlashCardsStep()
            val bundle = Bundle()
            bundle.putInt(PROFILE_STEP, profileStep)
            bundle.putSerializable(STACK, parentFragment.stack)
            bundle.putInt(PRE_COURSE_ID, preCourseId)
            createEditStep.arguments = bundle
            return createEditStep
        }
    }
}
