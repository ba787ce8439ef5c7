/*
 * Lets the user edit a document's file name, description, professor, semester, type, anonymity and
 * self-made flag in a bottom sheet, then sends the changes to the API. The host calls
 * setDocumentData once the view exists. That call fills the fields, starts loading semesters,
 * builds the type list and wires the save button. The semester and type pickers are child
 * SelectOptionBottomSheetFragments that report each choice through a SingleObserver into
 * selectedSemester or selectedFileType. On save, the inputs are validated and the request runs on
 * an io thread; on success the sheet posts a ModifyObjectEvent, updates DocumentDetailActivityK
 * and closes.
 */
package de.gallenor.veed.ui.fragment.document_detail

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth as ApiClient
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.databinding.FragmentEditDocumentBottomSheetBinding
import de.gallenor.veed.entities.EntityUtils
import de.gallenor.veed.entities.selectable.SelectableSpinner
import de.gallenor.veed.entities.document.Document
import de.gallenor.veed.entities.document.DocumentDetails
import de.gallenor.veed.entities.eventbus.ModifyObjectEvent
import de.gallenor.veed.entities.studies.semester.Semester
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.activity.c_main.DocumentDetailActivityK
import de.gallenor.veed.ui.fragment.ExtendedBottomSheetDialogFragment
import de.gallenor.veed.ui.fragment.SelectOptionBottomSheetFragment
import de.gallenor.veed.ui.helper.UiUtils
import de.gallenor.veed.ui.helper.keyboard.KeyboardHelper
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class EditDocumentBottomSheetFragmentK : ExtendedBottomSheetDialogFragment() {
    
    /**
     * Set in onCreateView; many helpers dereference it with !!, so they must only run after the
     * view has been inflated.
     */
    private var binding: FragmentEditDocumentBottomSheetBinding? = null
    /**
     * Belongs to the host activity, not this fragment, which is why onDestroyView swaps in a no-op
     * listener.
     */
    private var keyboardHelper: KeyboardHelper? = null
    /**
     * 1 means anonymous and 0 means not; the request sends true only for exactly 1.
     */
    private var currentAnonState: Int = 0
    /**
     * Stays null until getAllSemesters sets it from the document. getSemesterId then sends 0 while
     * it is null.
     */
    private var selectedSemester: SelectableSpinner? = null
    /**
     * Stays null until the semester request succeeds; getAllSemesters refetches only while it is
     * null or empty.
     */
    private var allSemesters: ArrayList<SelectableSpinner>? = null
    /**
     * Holds the most recently opened picker; each click on a semester or type field replaces it
     * with a new instance.
     */
    private var selectOptionBottomSheetFragment: SelectOptionBottomSheetFragment? = null
    private var selectedFileType: SelectableSpinner? = null
    /**
     * Rebuilt from the string resource on every setDocumentData call.
     */
    private var allFileTypes: ArrayList<SelectableSpinner>? = null
    private var currentSelfMadeState: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // prevent bottom sheet from sliding down
        setHidingEnabled(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflates with the fragment's own layoutInflater rather than the inflater argument.
        binding = FragmentEditDocumentBottomSheetBinding.inflate(layoutInflater)
        // The state-loss variant lets the sheet close even after the host has saved its instance
        // state.
        binding?.imageButtonClose?.setOnClickListener { dismissAllowingStateLoss() }

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val extendedActivity: ExtendedAppCompatActivity? = activity as ExtendedAppCompatActivity?
        keyboardHelper = extendedActivity?.keyboardHelper
        // Only the hidden case is handled: the root padding is reset to zero so the sheet drops
        // back down after the keyboard closes.
        keyboardHelper?.setOnKeyboardVisibilityListener { keyboardVisible, _ ->
            if (!keyboardVisible)
                binding?.fragmentRootLayout?.setPadding(0, 0, 0, 0)
        }

        // The !! cast means these info icons only work when the host is a DocumentDetailActivityK.
        binding?.imageViewProfessorInfo?.setOnClickListener { (activity as DocumentDetailActivityK?)!!.professorInfo() }
        binding?.imageViewDescriptionInfo?.setOnClickListener { (activity as DocumentDetailActivityK?)!!.descriptionInfo() }
    }

    override fun onDestroyView() {
        // Replaces the listener instead of clearing it, so the activity-owned helper stops
        // reaching into this fragment's views after they are destroyed.
        keyboardHelper?.setOnKeyboardVisibilityListener { _, _ -> }
        super.onDestroyView()
    }

    /**
     * Must be called after onCreateView and while attached. setAnonCheckedState uses binding!!,
     * and getAllFileTypes needs the context's string array.
     */
    fun setDocumentData(documentData: Document) {
        binding?.descriptionEditText?.setText(documentData.description)
        binding?.professorEditText?.setText(documentData.professor)
        binding?.fileNameEditText?.setText(documentData.fileName)

        // A missing visibility counts as 0, not anonymous.
        currentAnonState = documentData.visibility ?: 0
        setAnonCheckedState(currentAnonState)

        binding?.anonLinearLayout?.setOnClickListener {
            // Flips between 0 and 1; any other stored value, for example 2, becomes 0 on the first
            // click.
            currentAnonState = if (currentAnonState == 0) 1 else 0
            setAnonCheckedState(currentAnonState)
        }

        // Self Made Handling
        if (AppDataHolder.getInstance().selfUser != null && (AppDataHolder.getInstance().selfUser.courseExpertStatus == "on board" ||
            AppDataHolder.getInstance().selfUser.hasAdminRights)) {
            // The row is shown only when a user is loaded and is either an "on board" course
            // expert or an admin. The flag is still loaded and sent when the row is hidden.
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

        // Semesters are set before file types. Only the semester path may hit the network; the
        // type list is built synchronously from resources.
        getAllSemesters(documentData)

        getAllFileTypes(documentData)

        binding?.editDocumentSaveButton?.setOnClickListener {
            // validateInputs shows its own error message, so a failed check simply ends the click.
            if (!validateInputs())
                return@setOnClickListener

            // Validation runs on the full text and truncation happens afterwards, so a
            // 75-character valid name is sent as its first 60 characters.
            val editFileName = getValidFileName(binding?.fileNameEditText?.text.toString())
            ApiClient.getInstance().editDocument(
                documentData.fileId,
                editFileName,
                binding?.descriptionEditText?.text.toString(),
                binding?.professorEditText?.text.toString(),
                getSemesterId(),
                selectedFileType!!.codeToSend.toInt(),
                currentAnonState == 1,
                currentSelfMadeState)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<DocumentDetails?> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(documentDetails: DocumentDetails) {
                        // The event is posted before the activity update and the dismiss.
                        EventBus.getDefault().post(ModifyObjectEvent("document_edited", documentData.fileId, documentData.isOwner))
                        (activity as DocumentDetailActivityK?)?.updateDocumentData(documentDetails.document!!)
                        dismiss()
                    }

                    override fun onError(e: Throwable) {
                        // On failure the sheet stays open with the user's edits, so saving can be
                        // tried again.
                        UiUtils.createDefaultErrorDialog(context).show()
                    }

                    override fun onComplete() {}
                })
        }
    }

    private fun getValidFileName(stringName: String): String = if (stringName.length > 60) stringName.substring(0, 60) else stringName

    private fun getSemesterId(): Int = if (selectedSemester != null) selectedSemester?.codeToSend!!.toInt() else 0

    /**
     * The checks run in a fixed order and only the first failure is reported: an empty or
     * whitespace-only file name, then a name containing ?, # or /, then an empty description.
     */
    private fun validateInputs(): Boolean {
        val description = binding?.descriptionEditText?.text.toString()
        val fileName = binding?.fileNameEditText?.text.toString()

        return if (fileName.trim().isEmpty()) {
            // The red hint colour only shows while the field is empty, which is why the
            // invalid-character branch's hint change is not visible while text is present.
            binding?.fileNameEditText?.setHintTextColor(ContextCompat.getColor(binding!!.root.context, R.color.red_400))
            binding?.validationErrorText?.text = context?.getString(R.string.upload_item_validation_file_name)
            binding?.validationErrorText?.visibility = View.VISIBLE
            false
        } else if (fileName.contains("?") || fileName.contains("#") || fileName.contains("/")) {
            binding?.fileNameEditText?.setHintTextColor(ContextCompat.getColor(binding!!.root.context, R.color.red_400))
            binding?.validationErrorText?.text = context?.getString(R.string.upload_item_validation_file_name_invalid_characters)
            binding?.validationErrorText?.visibility = View.VISIBLE
            false
        } else if (description.trim().isEmpty()) {
            binding?.descriptionEditText?.setHintTextColor(ContextCompat.getColor(binding!!.root.context, R.color.red_400))
            binding?.validationErrorText?.text = context?.getString(R.string.upload_item_validation_description)
            binding?.validationErrorText?.visibility = View.VISIBLE
            false
        } else {
            true
        }
    }


    /**
     * Only the value 1 draws the checked icon with the green tint; every other value draws it
     * unchecked in black.
     */
    private fun setAnonCheckedState(visibility: Int) {
        if (visibility == 1) {
            binding?.imageViewAnonCheckBox?.setImageResource(R.drawable.icon_checked_squared)
            ImageViewCompat.setImageTintList(binding!!.imageViewAnonCheckBox,
                ColorStateList.valueOf(ContextCompat.getColor(binding!!.imageViewAnonCheckBox.context, R.color.green_like)))
        } else {
            binding?.imageViewAnonCheckBox?.setImageResource(R.drawable.icon_unchecked_squared)
            ImageViewCompat.setImageTintList(binding!!.imageViewAnonCheckBox,
                ColorStateList.valueOf(ContextCompat.getColor(binding!!.imageViewAnonCheckBox.context, R.color.black_500)))
        }
    }

    /**
     * Mirrors setAnonCheckedState but takes a boolean flag.
     */
    private fun setSelfMadeCheckedState(checked: Boolean) {
        if (checked) {
            binding?.imageViewSelfMadeCheckBox?.setImageResource(R.drawable.icon_checked_squared)
            ImageViewCompat.setImageTintList(binding!!.imageViewSelfMadeCheckBox,
                ColorStateList.valueOf(ContextCompat.getColor(binding!!.imageViewSelfMadeCheckBox.context, R.color.green_like)))
        } else {
            binding?.imageViewSelfMadeCheckBox?.setImageResource(R.drawable.icon_unchecked_squared)
            ImageViewCompat.setImageTintList(binding!!.imageViewSelfMadeCheckBox,
                ColorStateList.valueOf(ContextCompat.getColor(binding!!.imageViewSelfMadeCheckBox.context, R.color.black_500)))
        }
    }

    private fun getAllSemesters(document: Document) {
        // Set current state with given semester
        selectedSemester = SelectableSpinner(document.semesterName ?: "", document.semesterId.toString())
        setSemester(selectedSemester!!)

        // Get all semesters if not already loaded
        if (allSemesters.isNullOrEmpty()) {
            // The progress bar is shown only when a fetch actually starts.
            binding?.editBottomSheetProgressBar?.startAnimation()
            binding?.editBottomSheetProgressBar?.visibility = View.VISIBLE
            getSemesters()
        }
    }

    private fun getSemesters() {
        ApiClient.getInstance().availableSemesters
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<List<Semester?>?> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(availableSemesters: List<Semester?>) {
                    // Only semesters kept by EntityUtils.getPastSemestersFromNow are offered, and
                    // they keep the order that call returns.
                    val pastSemesters: List<Semester?> = EntityUtils.getPastSemestersFromNow(availableSemesters)
                    // Replaced with a fresh list, never appended to, so a repeated response cannot
                    // produce duplicate entries.
                    allSemesters = ArrayList()
                    for (semester in pastSemesters)
                        allSemesters!!.add(SelectableSpinner(semester?.name ?: "", semester?.id.toString()))

                    binding?.editBottomSheetProgressBar?.stopAnimation()
                    binding?.editBottomSheetProgressBar?.visibility = View.GONE
                    // The inputs layout is made visible here. onError also stops the progress bar
                    // and shows the layout.
                    binding?.inputsLinearLayout?.visibility = View.VISIBLE
                    // The picker is wired only after a successful load, so after an error the
                    // semester fields have no click listener and keep the document's semester.
                    setupSemesterBottomSheet()
                    onComplete()
                }

                override fun onError(e: Throwable) {
                    binding?.editBottomSheetProgressBar?.stopAnimation()
                    binding?.editBottomSheetProgressBar?.visibility = View.GONE
                    binding?.inputsLinearLayout?.visibility = View.VISIBLE
                    // The dialog is shown only while a context exists, in case the fragment
                    // detached before the response arrived.
                    context?.let { UiUtils.createDefaultErrorDialog(it).show() }
                    onComplete()
                }

                override fun onComplete() {
                }
            })
    }

    private fun setupSemesterBottomSheet() {
        // One observer serves both click targets; a choice goes through setSemester, which also
        // stores it in selectedSemester.
        val singleObserver: SingleObserver<SelectableSpinner> = object : SingleObserver<SelectableSpinner> {
            override fun onSubscribe(d: Disposable) {}

            override fun onSuccess(selectableSpinner: SelectableSpinner) {
                setSemester(selectableSpinner)
            }

            // Picker errors are ignored, so the previous selection stays.
            override fun onError(e: Throwable) {}
        }

        binding?.textViewSemester?.setOnClickListener {
            // Each click builds a new picker holding whatever allSemesters contains at that
            // moment.
            selectOptionBottomSheetFragment = SelectOptionBottomSheetFragment(singleObserver, getString(R.string.document_feed_filter_section_heading_2), allSemesters)
            selectOptionBottomSheetFragment?.show(childFragmentManager, selectOptionBottomSheetFragment?.tag)
        }
        binding?.imageViewSemester?.setOnClickListener {
            selectOptionBottomSheetFragment = SelectOptionBottomSheetFragment(singleObserver, getString(R.string.document_feed_filter_section_heading_2), allSemesters)
            selectOptionBottomSheetFragment?.show(childFragmentManager, selectOptionBottomSheetFragment?.tag)
        }
    }

    private fun getAllFileTypes(document: Document?) {
        // Needs an attached context; the !! below throws if the fragment is detached.
        val fileTypeStringArray: Array<String>? = context?.resources?.getStringArray(R.array.document_type_array)
        allFileTypes = ArrayList()
        for (fileType in fileTypeStringArray!!) {
            // Each label is turned into the code the API expects, for example "Lectures" gives
            // "20".
            val identifier = getDocumentTypeId(fileType)
            val selectableSpinner = SelectableSpinner(fileType, identifier)
            allFileTypes?.add(selectableSpinner)
        }
        setupFileTypeBottomSheet()

        // Set current state with given file type id
        if (document != null) {
            // The document's code sets the label and the code is kept as is. For example, 30 gives
            // the assignments label with code "30", while an unmapped 45 shows the summaries label
            // but still sends "45".
            val typePosition = getTypePositionById(document.fileType)
            selectedFileType = SelectableSpinner(typePosition, document.fileType.toString())
            setFileType(selectedFileType!!)
        }
    }

    private fun setupFileTypeBottomSheet() {
        val singleObserver: SingleObserver<SelectableSpinner> = object : SingleObserver<SelectableSpinner> {
            override fun onSubscribe(d: Disposable) {}

            override fun onSuccess(selectableSpinner: SelectableSpinner) {
                // Unlike setSemester, setFileType does not store the choice, so it is assigned
                // here first.
                selectedFileType = selectableSpinner
                setFileType(selectableSpinner)
            }

            override fun onError(e: Throwable) {}
        }

        binding?.textViewFileType?.setOnClickListener {
            selectOptionBottomSheetFragment = SelectOptionBottomSheetFragment(singleObserver, getString(R.string.document_type), allFileTypes)
            selectOptionBottomSheetFragment?.show(childFragmentManager, selectOptionBottomSheetFragment?.tag)
        }
        binding?.imageViewFileType?.setOnClickListener {
            selectOptionBottomSheetFragment = SelectOptionBottomSheetFragment(singleObserver, getString(R.string.document_type), allFileTypes)
            selectOptionBottomSheetFragment?.show(childFragmentManager, selectOptionBottomSheetFragment?.tag)
        }
    }

    /**
     * Only updates the display text and switches its colour to black_700.
     */
    private fun setFileType(fileType: SelectableSpinner) {
        binding?.textViewFileType?.text = fileType.stringToDisplay
        binding?.textViewFileType?.setTextColor(ContextCompat.getColor(binding!!.root.context, R.color.black_700))
    }

    private fun setSemester(semester: SelectableSpinner) {
        selectedSemester = semester
        binding?.textViewSemester?.text = semester.stringToDisplay
        binding?.textViewSemester?.setTextColor(ContextCompat.getColor(binding!!.root.context, R.color.black_700))
    }

    /**
     * Maps a numeric type code to its localized label; 10, 20, 30 and 60 have their own labels,
     * and every other code falls back to the summaries label.
     */
    private fun getTypePositionById(id: Int): String {
        return when (id) {
            10 -> getString(R.string.document_type_other)
            20 -> getString(R.string.document_type_lectures)
            30 -> getString(R.string.document_type_assignments)
            60 -> getString(R.string.document_type_exams)
            else -> getString(R.string.document_type_summaries)
        }
    }

    /**
     * Matches the German and English label texts literally; any label not listed, including the
     * summaries one, maps to "80", the fallback that getTypePositionById turns back into the
     * summaries label.
     */
    private fun getDocumentTypeId(name: String): String {
        return when (name) {
            "Klausuren", "Exams" -> "60"
            "Vorlesungen", "Lectures" -> "20"
            "Übungen & Tutorien", "Assignments" -> "30"
            "Andere", "Other" -> "10"
            else -> "80"
        }
    }
}
