/*
 * A bottom sheet that edits an existing document's metadata (file name, description, professor or
 * teacher, semester, language, document type, anonymity and self-made flags) and sends the result
 * through ApiClientOAuth.editDocument. onCreateView inflates the binding, and setDocumentData must
 * be called after that, because it fills the inputs and its helpers dereference binding?.root with
 * !!. setDocumentData seeds every selection from the Document, loads semesters and languages
 * asynchronously and builds document types from a string array. Each picker opens a
 * SelectOptionBottomSheetFragmentK whose SingleObserver writes the chosen SelectableSpinner back
 * into a selected* field. Saving runs validateInputs first; on success it posts a ContentCUDEvent
 * UPDATE and dismisses.
 */
package de.gallenor.veed.community_content.ui.fragment.document

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.FragmentEditDocumentBottomSheetBinding
import de.gallenor.veed.core.ApiDataGetter
import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.EntityUtils
import de.gallenor.veed.entities.Languages
import de.gallenor.veed.entities.document.Document
import de.gallenor.veed.entities.document.DocumentDetails
import de.gallenor.veed.entities.eventbus.ContentCUDEvent
import de.gallenor.veed.entities.selectable.SelectableSpinner
import de.gallenor.veed.entities.studies.semester.Semester
import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK
import de.gallenor.veed.ui.fragment.SelectOptionBottomSheetFragmentK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.view.SearchBarViewK

import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Locale

import org.greenrobot.eventbus.EventBus

/**
 * All state lives in the fields below and is read only when the save button is tapped, so every
 * picker and toggle must keep its field in step with what it displays.
 */
class EditDocumentBottomSheetFragment : BottomSheetDialogFragmentK() {
    private var binding: FragmentEditDocumentBottomSheetBinding? = null
    /**
     * Working copies of the two flags, seeded from the Document and flipped by row taps; they are
     * sent as they stand on save.
     */
    private var currentAnonState = false
    private var currentSelfMadeState = false
    /**
     * Holds only the most recently opened picker; each tap on a semester, language or type control
     * replaces it.
     */
    private var selectOptionBottomSheetFragment: SelectOptionBottomSheetFragmentK? = null
    /**
     * Stays null until the semester load succeeds, and getAllSemesters skips a reload once it is
     * non-empty.
     */
    private var allSemesters: ArrayList<SelectableSpinner>? = null
    /**
     * Its codeToSend is parsed to Int by getSemesterId, so it must hold a numeric string.
     */
    private var selectedSemester: SelectableSpinner? = null
    private var allLanguages: ArrayList<SelectableSpinner>? = null
    /**
     * Save requires a non-null id here; it is seeded from the document's language or, failing
     * that, from the device locale in getLanguages.
     */
    private var selectedLanguage: SelectableSpinner? = null
    private var allFileTypes: ArrayList<SelectableSpinner>? = null
    /**
     * Its codeToSend is the numeric type id (10, 20, 30, 60 or 80 for list entries) and is parsed
     * with toInt on save.
     */
    private var selectedFileType: SelectableSpinner? = null

    
    /**
     * Inflates from the fragment's own layoutInflater rather than the passed inflater; the close
     * button uses dismissAllowingStateLoss so it cannot fail after state is saved.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentEditDocumentBottomSheetBinding.inflate(layoutInflater)

        binding?.customBottomSheet?.setDialogFragment(this)

        if(binding?.customBottomSheet != null)
            // The !! throws if the scroll view is absent from the layout, so the custom sheet only
            // gets it when the sheet itself exists.
            binding?.customBottomSheet?.setNestedScrollView(binding?.nestedScrollViewQuestionContent!!)

        //Close dialog
        binding?.imageButtonClose?.setOnClickListener{ dismissAllowingStateLoss() }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.imageViewProfessorInfo?.setOnClickListener{
            Ui_Utils.createDefaultInfoDialog(requireActivity(), getString(R.string.upload_profesor_hint_text)).show()
        }

        binding?.imageViewDescriptionInfo?.setOnClickListener{
            Ui_Utils.createDefaultInfoDialog(requireActivity(), getString(R.string.upload_description_hint_text)).show()
        }

        // Pupils see a teacher hint and everyone else a professor hint; the same pupil check later
        // picks the semester picker hint.
        if (UserDataHolder.isPupil()){
            binding?.professorEditText?.hint = context?.getString(R.string.teacher_name_hint)
        } else{
            binding?.professorEditText?.hint = context?.getString(R.string.professor_name_hint)
        }
    }

    /**
     * Fills the text inputs, wires the toggles and pickers, and starts the loads; calling it again
     * re-registers listeners and reloads languages and file types.
     */
    fun setDocumentData(documentData: Document) {
        binding?.descriptionEditText?.setText(documentData.description)
        binding?.professorEditText?.setText(documentData.professor)
        binding?.fileNameEditText?.setText(documentData.contentName)

        // Each tap on the row flips the stored flag and redraws the checkbox, so the UI and the
        // value sent always match.
        currentAnonState = documentData.isAnon()
        setAnonCheckedState(currentAnonState)
        binding?.anonLinearLayout?.setOnClickListener {
            currentAnonState = !currentAnonState
            setAnonCheckedState(currentAnonState)
        }

        // The self-made row shows only when the course expert status is exactly "on board" or the
        // user has admin rights; when hidden, the document's original self-made value is still
        // sent unchanged.
        if (UserDataHolder.getSelfUser()?.courseExpertStatus == "on board"){
            binding?.selfMadeLinearLayout?.visibility = View.VISIBLE
        } else if (UserDataHolder.getSelfUser()!!.hasAdminRights){
            binding?.selfMadeLinearLayout?.visibility = View.VISIBLE
        } else {
            binding?.selfMadeLinearLayout?.visibility = View.GONE
        }

        currentSelfMadeState = documentData.isSelfMade
        setSelfMadeCheckedState(currentSelfMadeState)
        binding?.selfMadeLinearLayout?.setOnClickListener {
            currentSelfMadeState = !currentSelfMadeState
            setSelfMadeCheckedState(currentSelfMadeState)
        }

        // Presetting the language here stops getLanguages from replacing it with the device-locale
        // default.
        if (documentData.language != null){
            selectedLanguage = SelectableSpinner(documentData.language!!.name, documentData.language!!.code, documentData.language!!.id)
            binding?.textViewLanguage?.text = documentData.language!!.name
        }

        getAllSemesters(documentData)

        getAllFileTypes(documentData)

        getLanguages()

        // Validation runs first, then a missing language id shows a generic error dialog and sends
        // nothing.
        binding?.editDocumentSaveButton?.setOnClickListener {
            if (validateInputs()) {
                if (selectedLanguage?.id == null) {
                    Ui_Utils.createDefaultErrorDialog(context)?.show()
                    return@setOnClickListener
                }
                val observer = object : Observer<DocumentDetails> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(documentDetails: DocumentDetails) {
                        // The event carries the Document passed in, not the edited values, and the
                        // sheet closes only after the server answers.
                        EventBus.getDefault().post(ContentCUDEvent(ContentCUDEvent.OperationType.UPDATE, documentData))
                        dismiss()
                    }

                    override fun onError(e: Throwable) {
                        val dialog = Ui_Utils.createDefaultErrorDialog(context)
                        dialog?.show()
                    }
                    override fun onComplete() {}
                }

                // The title is cut to 60 characters before sending; description and professor text
                // go as typed.
                val newTitle = getValidFileName(binding?.fileNameEditText?.text.toString())

                // An unselected semester is sent as 0, and the type code is parsed to Int, which
                // throws if it is not numeric.
                ApiClientOAuth.getInstance().editDocument(
                    documentData.id,
                    newTitle,
                    binding?.descriptionEditText?.text.toString(),
                    selectedLanguage!!.id!!,
                    binding?.professorEditText?.text.toString(),
                    getSemesterId(),
                    selectedFileType?.codeToSend!!.toInt(),
                    currentAnonState,
                    currentSelfMadeState
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer)
            }
        }
    }


    /**
     * A 75-character name is cut to its first 60 characters; shorter names, including empty ones,
     * pass through unchanged.
     */
    private fun getValidFileName(fileTitle: String): String {
        var fileTitle = fileTitle
        val maxLen = 60
        if (fileTitle.length > maxLen) fileTitle = fileTitle.substring(0, maxLen)

        return fileTitle
    }


    /**
     * For example, a semester created with codeToSend "42" yields 42, and no selection yields 0.
     */
    private fun getSemesterId(): Int {
        if (selectedSemester != null) return selectedSemester!!.codeToSend!!.toInt()

        return 0
    }

    /**
     * Checks the file name before the description and reports only the first failure, so only one
     * message shows at a time.
     */
    private fun validateInputs(): Boolean {
        val descText = binding?.descriptionEditText?.text.toString()

        val fileNameTitle = binding?.fileNameEditText?.text.toString()

        var fileHasForbiddenSymbols = false
        // Any one of these characters in the name fails validation, regardless of where it
        // appears.
        val forbiddenSymbols = arrayOf<Any>("/", "\\", ":", "*", "?", "\"", "<", ">")
        for (i in forbiddenSymbols.indices) {
            if (fileNameTitle.contains(forbiddenSymbols[i].toString(), ignoreCase = true)) {
                fileHasForbiddenSymbols = true
                break
            }
        }
        // Trimming drops spaces and control characters, so "ab " trims to "ab" (length 2) and
        // fails, while "a:bc" fails on the colon; the empty check is already covered by the length
        // check.
        if (fileNameTitle.trim { it <= ' ' }.isEmpty() || fileNameTitle.trim({ it <= ' ' }).length < 3 || fileHasForbiddenSymbols == true) {
            // The hint colour only shows while the field is empty; the visible error lives in
            // validationErrorText.
            binding?.fileNameEditText?.setHintTextColor(ContextCompat.getColor(binding?.root!!.context, de.gallenor.veed.R.color.red_500))
            binding?.validationErrorText?.text = context?.getString(R.string.upload_item_validation_file_name)
            binding?.validationErrorText?.visibility = View.VISIBLE
            return false
        }
        // The description only has to contain something other than whitespace; it has no length
        // limit here.
        if (descText.trim { it <= ' ' }.isEmpty()) {
            binding?.descriptionEditText?.setHintTextColor(ContextCompat.getColor(binding?.root!!.context, de.gallenor.veed.R.color.red_500))
            binding?.validationErrorText?.text = context?.getString(R.string.upload_item_validation_description)
            binding?.validationErrorText?.visibility = View.VISIBLE
            return false
        }

        return true
    }


    /**
     * Both checkbox helpers only redraw the view; callers update the stored flag themselves.
     */
    private fun setAnonCheckedState(checked : Boolean){
        binding?.imageViewAnonCheckBox?.toggleSelection(checked)
    }


    private fun setSelfMadeCheckedState(checked : Boolean){
        binding?.imageViewSelfMadeCheckBox?.toggleSelection(checked)
    }
    
    /**
     * Shows the document's current semester right away, with an empty label when it has no name,
     * so a failed load still leaves a value to send.
     */
    private fun getAllSemesters(document: Document) {
        selectedSemester = SelectableSpinner(document.semesterName ?: "", document.semesterId.toString())
        setSemester(selectedSemester!!)

        // Once semesters are loaded, the progress bar is not shown again and no further request is
        // made.
        if (allSemesters != null && !allSemesters!!.isEmpty()) return

        binding?.editBottomSheetProgressBar?.startAnimation()
        binding?.editBottomSheetProgressBar?.visibility = View.VISIBLE

        getSemesters()
    }

    /**
     * Reads semesters stored on the device through ApiDataGetter and turns them into picker
     * entries.
     */
    private fun getSemesters() {
        val observer: Observer<List<Semester>> = object : Observer<List<Semester>> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(semesters: List<Semester>) {
                // Only past semesters up to now, as filtered by EntityUtils, become choices; the
                // list is rebuilt from scratch on each emission.
                val selectableSemesters = EntityUtils.getPastSemestersFromNow(semesters)
                allSemesters = ArrayList()
                for (semester in selectableSemesters) allSemesters!!.add(SelectableSpinner(semester.name, semester.id.toString()))
                binding?.editBottomSheetProgressBar?.stopAnimation()
                binding?.editBottomSheetProgressBar?.visibility = View.GONE
                // The inputs layout is made visible once semesters arrive. The error path below
                // shows it as well.
                binding?.inputsLinearLayout?.visibility = View.VISIBLE

                setupSemesterBottomSheet()
            }

            // Failure still reveals the form and wires the picker, but allSemesters may then be
            // null and the semester seeded from the document remains selected.
            override fun onError(e: Throwable) {
                binding?.editBottomSheetProgressBar?.stopAnimation()
                binding?.editBottomSheetProgressBar?.visibility = View.GONE
                binding?.inputsLinearLayout?.visibility = View.VISIBLE
                setupSemesterBottomSheet()
                onComplete()
            }

            override fun onComplete() {}
        }

        ApiDataGetter.getLocallyStoredSemesters(observer)
    }

    /**
     * The label and the icon open the same picker; a choice goes through setSemester, which
     * updates both the field and the label.
     */
    private fun setupSemesterBottomSheet() {
        val mSemesterObserver: SingleObserver<SelectableSpinner> = object : SingleObserver<SelectableSpinner> {
            override fun onSubscribe(d: Disposable) {}

            override fun onError(e: Throwable) {}

            override fun onSuccess(selectableSpinner: SelectableSpinner) {
                setSemester(selectableSpinner)
            }
        }

        val semesterHint = if (UserDataHolder.isPupil()){
            this.getString(R.string.semester_hint_pupil)
        } else {
            this.getString(R.string.semester_hint)
        }

        binding?.textViewSemester?.setOnClickListener {
            selectOptionBottomSheetFragment = SelectOptionBottomSheetFragmentK(
                mSemesterObserver,
                semesterHint,
                allSemesters
            )

            selectOptionBottomSheetFragment!!.show(childFragmentManager, selectOptionBottomSheetFragment?.tag)
        }

        binding?.imageViewSemester?.setOnClickListener {
            selectOptionBottomSheetFragment = SelectOptionBottomSheetFragmentK(
                mSemesterObserver,
                semesterHint,
                allSemesters
            )

            selectOptionBottomSheetFragment!!.show(childFragmentManager, selectOptionBottomSheetFragment?.tag)
        }
    }

    /**
     * Loads languages through AppDataHolderK and, if none is selected yet, defaults to the one
     * whose code matches the device language.
     */
    private fun getLanguages() {
        val observer: Observer<ArrayList<Languages.Language>> = object : Observer<ArrayList<Languages.Language>> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(languageList: ArrayList<Languages.Language>) {
                val systemLanguage = Locale.getDefault().language
                allLanguages = Languages.getSelectableSpinnerList(requireContext(), languageList, true)

                if (selectedLanguage == null){
                    // The match ignores case, so a device language "de" matches an entry whose
                    // code is "DE"; with no match the selection stays null and save shows the
                    // error dialog.
                    selectedLanguage = allLanguages!!.firstOrNull { it.codeToSend.equals(systemLanguage, true) }
                    if(selectedLanguage != null)
                        setLanguage(selectedLanguage!!)
                }

                setupLanguageBottomSheet()
            }

            // On failure the language pickers are never wired, and only a language preset from the
            // document can be saved.
            override fun onError(e: Throwable) {
                Ui_Utils.createDefaultErrorDialog(context)?.show()
            }
            override fun onComplete() {}
        }

        AppDataHolderK.getLanguages(observer)
    }


    private fun setLanguage(language: SelectableSpinner){
        binding?.textViewLanguage?.text = language.stringToDisplay
    }


    private fun setupLanguageBottomSheet() {
        val mLanguageObserver: SingleObserver<SelectableSpinner> = object : SingleObserver<SelectableSpinner> {
            override fun onSubscribe(d: Disposable) {}

            override fun onError(e: Throwable) {}

            // Stores the choice, so its id is what the save request sends.
            override fun onSuccess(selectableSpinner: SelectableSpinner) {
                selectedLanguage = selectableSpinner
                binding?.textViewLanguage?.text = selectableSpinner.stringToDisplay
            }
        }

        // The label opens the picker with the language search bar type; the icon opens it without
        // one.
        binding?.textViewLanguage?.setOnClickListener {
            selectOptionBottomSheetFragment = SelectOptionBottomSheetFragmentK(
                mLanguageObserver,
                requireContext().getString(de.gallenor.veed.R.string.input_lang),
                allLanguages,
                    SearchBarViewK.SearchBarType.LANGUAGE
            )

            selectOptionBottomSheetFragment!!.show(childFragmentManager, selectOptionBottomSheetFragment?.tag)
        }

        binding?.imageViewLanguage?.setOnClickListener {
            selectOptionBottomSheetFragment = SelectOptionBottomSheetFragmentK(
                mLanguageObserver,
                requireContext().getString(de.gallenor.veed.R.string.input_lang),
                allLanguages
            )

            selectOptionBottomSheetFragment!!.show(childFragmentManager, selectOptionBottomSheetFragment?.tag)
        }
    }

    /**
     * Builds type choices from the localized string array, turning each label into an id through
     * getDocumentTypeId, then selects the document's own type.
     */
    private fun getAllFileTypes(document: Document?) {
        val allFileTypesTxt = context?.resources?.getStringArray(de.gallenor.veed.R.array.document_type_array)

        allFileTypes = ArrayList()
        for (typeStr in allFileTypesTxt!!) {
            val typeId = getDocumentTypeId(typeStr)
            val selectableSpinner = SelectableSpinner(typeStr, typeId)
            allFileTypes?.add(selectableSpinner)
        }

        setupFileTypeBottomSheet()

        if (document != null){
            // The label comes from the numeric type but codeToSend keeps the raw value, so a type
            // 45 shows the summaries label yet still sends 45.
            val typeStr = getTypePositionById(document.fileType)
            selectedFileType = SelectableSpinner(typeStr, document.fileType.toString())
            setFileType(selectedFileType!!)
        }
    }

    private fun setupFileTypeBottomSheet() {
        val mFileTypeObserver: SingleObserver<SelectableSpinner> = object : SingleObserver<SelectableSpinner> {
            override fun onSubscribe(d: Disposable) {}

            override fun onError(e: Throwable) {}

            // A choice from the list replaces the seeded type and carries the id taken from its
            // label.
            override fun onSuccess(selectableSpinner: SelectableSpinner) {
                selectedFileType = selectableSpinner
                setFileType(selectableSpinner)
            }
        }

        binding?.textViewFileType?.setOnClickListener {
            selectOptionBottomSheetFragment = SelectOptionBottomSheetFragmentK(
                mFileTypeObserver,
                getString(de.gallenor.veed.R.string.document_type),
                allFileTypes
            )

            selectOptionBottomSheetFragment!!.show(childFragmentManager, selectOptionBottomSheetFragment?.tag)
        }
        binding?.imageViewFileType?.setOnClickListener {
            selectOptionBottomSheetFragment = SelectOptionBottomSheetFragmentK(
                mFileTypeObserver,
                getString(de.gallenor.veed.R.string.document_type),
                allFileTypes
            )

            selectOptionBottomSheetFragment!!.show(childFragmentManager, selectOptionBottomSheetFragment?.tag)
        }
    }

    /**
     * Sets the label and switches it to the primary content colour, which replaces the placeholder
     * look; setSemester does the same.
     */
    private fun setFileType(fileType: SelectableSpinner){
        binding?.textViewFileType?.text = fileType.stringToDisplay
        binding?.textViewFileType?.setTextColor(ContextCompat.getColor(binding?.root!!.context, de.gallenor.veed.R.color.content_primary))
    }

    private fun setSemester(semester: SelectableSpinner) {
        selectedSemester = semester

        binding?.textViewSemester?.text = semester.stringToDisplay
        binding?.textViewSemester?.setTextColor(ContextCompat.getColor(binding?.root!!.context, de.gallenor.veed.R.color.content_primary))
    }

    /**
     * Maps 10, 20, 30 and 60 to their labels; any other value, including 80, gets the summaries
     * label.
     */
    private fun getTypePositionById(type: Int): String{
        return when(type){
            10 -> getString(de.gallenor.veed.R.string.document_type_other)
            20 -> getString(de.gallenor.veed.R.string.document_type_lectures)
            30 -> getString(de.gallenor.veed.R.string.document_type_assignments)
            60 -> getString(de.gallenor.veed.R.string.document_type_exams)
            else -> getString(de.gallenor.veed.R.string.document_type_summaries)
        }
    }

    /**
     * Matches the English and German array labels exactly, so a label in any other wording or
     * language falls through to the summaries id 80.
     */
    private fun getDocumentTypeId(type: String): String {
        when(type){
            "Summaries" -> return 80.toString()
            "Zusammenfassungen" -> return 80.toString()
            "Andere" -> return 10.toString()
            "Other" -> return 10.toString()
            "Vorlesungen" -> return 20.toString()
            "Lectures" -> return 20.toString()
            "\u00dcbungen & Tutorien" -> return 30.toString()
            "Assignments" -> return 30.toString()
            "Klausuren" -> return 60.toString()
            "Exams" -> return 60.toString()
        }

        return 80.toString()
    }
}
