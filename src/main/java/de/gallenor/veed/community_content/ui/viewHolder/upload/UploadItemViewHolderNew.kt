/*
 * Binds one file upload in a RecyclerView list and lets the user edit its metadata: name,
 * description, professor, semester, course, document type, language and the anonymous and
 * self-made flags. setContent takes an UploadItem and switches the card between a dimmed loading
 * state, an editable form and a coloured status row, depending on UploadStatus. It also starts the
 * option loaders and fills each field from saved data or a default. Every edit is written back
 * through parentAdapter setters keyed by bindingAdapterPosition, so the adapter keeps the item
 * data and the holder keeps only the option lists and current selections. Picker fields open a
 * SelectOptionBottomSheetFragmentK, whose SingleObserver stores the choice and pushes it to the
 * adapter through the matching set* method.
 */
package de.gallenor.veed.community_content.ui.viewHolder.upload

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.community_content.R as CommunityR
import de.gallenor.veed.community_content.databinding.ViewholderUploadItemBinding
import de.gallenor.veed.community_content.ui.adapter.upload.UploadItemRecyclerViewAdapterNew
import de.gallenor.veed.core.ApiDataGetter
import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.EntityUtils
import de.gallenor.veed.entities.Languages
import de.gallenor.veed.entities.selectable.SelectableSpinner
import de.gallenor.veed.entities.studies.semester.Semester
import de.gallenor.veed.entities.upload.UploadItem
import de.gallenor.veed.entities.upload.UploadItem.Field
import de.gallenor.veed.entities.upload.UploadStatus
import de.gallenor.veed.ui.fragment.SelectOptionBottomSheetFragmentK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.view.SearchBarViewK

import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import java.util.Locale

/**
 * isFinishedItemsAdapter is read only in init to pick the card style; parentAdapter takes every
 * edit, and its parent fragment hosts previews, navigation and the bottom sheets.
 */
class UploadItemViewHolderNew(
    val parentAdapter: UploadItemRecyclerViewAdapterNew,
    itemView: View,
    val isFinishedItemsAdapter: Boolean
) : RecyclerView.ViewHolder(itemView){
    /**
     * Binds to the already inflated itemView rather than inflating a new layout.
     */
    private val binding : ViewholderUploadItemBinding = ViewholderUploadItemBinding.bind(itemView)

    /**
     * Option lists handed to the bottom sheets; each stays null until something assigns it, and a
     * sheet opened before then receives null.
     */
    private var allSemesters: ArrayList<SelectableSpinner>? = null
    private var allCourses: ArrayList<SelectableSpinner>? = null
    private var allFileTypes: ArrayList<SelectableSpinner>? = null
    private var allLanguages: ArrayList<SelectableSpinner>? = null

    /**
     * Set by setContent; the asynchronous loader callbacks read it to decide whether a default
     * should be preselected.
     */
    private var uploadItem: UploadItem? = null

    /**
     * Current picks; callers set these before calling setSemester or setFileType, because those
     * two read the field rather than their argument.
     */
    private var selectedSemester: SelectableSpinner? = null
    private var selectedCourse: SelectableSpinner? = null
    private var selectedFileType: SelectableSpinner? = null
    private var selectedLanguage: SelectableSpinner? = null

    /**
     * Holds the most recently opened sheet; every picker click replaces it with a new instance.
     */
    private var selectOptionBottomSheetFragment: SelectOptionBottomSheetFragmentK? = null

    /**
     * Text watchers are attached once per holder here, not in setContent, so rebinding a recycled
     * holder does not stack duplicate watchers.
     */
    init{
        addListeners()

        // Finished-list cards get a corner radius, a 1dp stroke and elevation; in the other list
        // the card is flat with no stroke.
        if(isFinishedItemsAdapter){
            binding.cardViewWrapper.radius = itemView.resources.getDimension(R.dimen.card_corner_radius_new)
            binding.cardViewWrapper.strokeWidth = Ui_Utils.convertDpToPixel(1f, itemView.context).toInt()
            binding.cardViewWrapper.cardElevation = itemView.resources.getDimension(R.dimen.card_elevation_new)
        }
        else{
            binding.cardViewWrapper.radius = 0f
            binding.cardViewWrapper.strokeWidth = 0
            binding.cardViewWrapper.cardElevation = 0f
        }
    }

    /**
     * Click listeners are reassigned on every bind so their lambdas capture the item being bound
     * now; showCopyToAll is only passed on to setStatusData.
     */
    fun setContent(uploadItem: UploadItem, showCopyToAll: Boolean){
        this.uploadItem = uploadItem

        // Pupils see a teacher hint in the professor field; every other user sees the professor
        // hint.
        if(UserDataHolder.isPupil()){
            binding.professorCustomEditTextView.setStringHint(itemView.context?.getString(CommunityR.string.teacher_name_hint))
        }else {
            binding.professorCustomEditTextView.setStringHint(itemView.context?.getString(CommunityR.string.professor_name_hint))
        }

        // Items without a generated thumbnail fall back to the no-preview drawable.
        if(uploadItem.thumbnail != null) {
            binding.contentPreviewImage.setImageBitmap(uploadItem.thumbnail)
        }else {
            binding.contentPreviewImage.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_no_preview))
        }
        // Shows the extension of the local file; if file is null, the text is set to null.
        binding.extensionTextView.text = uploadItem.file?.extension

        // While uploading, the form stays visible but dimmed to 20% opacity behind a spinner, and
        // the rest of the setup in the else branch is skipped.
        if (uploadItem.status == UploadStatus.IN_PROGRESS) {
            binding.inputContainer.visibility = View.VISIBLE
            binding.inputContainer.alpha = 0.2f
            binding.loadingProgress.startAnimation()
            binding.loadingProgress.visibility = View.VISIBLE
        } else {
            binding.loadingProgress.stopAnimation()
            binding.inputContainer.alpha = 1f
            binding.loadingProgress.visibility = View.GONE

            // Saved metadata names take priority. Otherwise the raw file name is used with its
            // last extension removed: "notes.v2.pdf" becomes "notes.v2", because the regex strips
            // only the final dot and word characters.
            if (uploadItem.data?.fileName == null) {
                // file name without its extension
                val fileName = uploadItem.fileName.replace("\\.\\w+$".toRegex(), "")

                binding.documentNameCustomEditTextView.setText(fileName)
                binding.documentNameTextView.text = fileName
                // Clears any error from an earlier bind; setValidationData below reapplies one if
                // the item still has a validation error.
                binding.documentNameCustomEditTextView.showErrorMessage(false, "")
            } else {
                binding.documentNameCustomEditTextView.setText(uploadItem.data!!.fileName)
                binding.documentNameTextView.text = uploadItem.data!!.fileName
                binding.documentNameCustomEditTextView.showErrorMessage(false, "")
            }

            // Removal asks for confirmation first. On confirm, focus is cleared from the three
            // text fields before parentAdapter.removeItem receives the position as it is at that
            // moment.
            binding.removeLoadingButton.setOnClickListener {
                val removeFileDialog = Ui_Utils.createUploadChoiceDialogDestroy(
                    itemView.context,
                    itemView.context.getString(CommunityR.string.remove_document_title),
                    itemView.context.getString(CommunityR.string.choice_remove_document),
                    itemView.context.getString(R.string.cancel_basic)
                ) { _, _ ->
                    binding.descriptionCustomEditTextView.removeFocus()
                    binding.professorCustomEditTextView.removeFocus()
                    binding.documentNameCustomEditTextView.removeFocus()
                    parentAdapter.removeItem(bindingAdapterPosition)

                }
                removeFileDialog.show()
            }

            // Opens a preview of the local file; the !! assumes every item bound in this state has
            // a file.
            binding.contentPreview.setOnClickListener{
                parentAdapter.parent.openPreview(uploadItem.file!!)
            }

            // Tapping the title does different things per status: OPEN previews the file, SUCCESS
            // navigates through gotoContext, and any other status does nothing.
            binding.documentNameTextView.setOnClickListener {
                if(uploadItem.status == UploadStatus.OPEN){
                    parentAdapter.parent.openPreview(uploadItem.file!!)
                }
                else if(uploadItem.status == UploadStatus.SUCCESS){
                    parentAdapter.parent.gotoContext(uploadItem)
                }
            }

            // Semesters and languages arrive through observer callbacks, file types are built
            // directly from resources, and courses only get their picker wired; each loader
            // applies a default only when the item has no saved value.
            getAllSemesters()
            getAllFileTypes()
            getAllLanguages()
            getAllCourses()

            // With saved data, every field and toggle is restored from it, and each picker value
            // is pushed back to the adapter through its set* method.
            if (uploadItem.data != null) {
                binding.documentNameCustomEditTextView.setTextInputField(uploadItem.data!!.fileName)
                binding.descriptionCustomEditTextView.setTextInputField(uploadItem.data!!.description)
                binding.professorCustomEditTextView.setTextInputField(uploadItem.data!!.professor)
                setAnonCheckedState(uploadItem.data!!.isAnonymous)
                setSelfMadeCheckedState(uploadItem.data!!.isSelfMade)
                // The semester is restored only when one was saved; otherwise getAllSemesters may
                // preselect the first past semester.
                if (uploadItem.data!!.semester != null) {
                    selectedSemester = SelectableSpinner(uploadItem.data!!.semester?.displayName ?: "",
                        uploadItem.data!!.semester?.id.toString())
                    setSemester(selectedSemester!!)
                }

                // The saved type id is turned into its label, e.g. 60 gives the exams string, and
                // unknown ids give the summaries label; fileType must be non-null here because of
                // the !!.
                var docType = getTypePositionById(uploadItem.data!!.fileType!!.id)
                selectedFileType = SelectableSpinner(docType, uploadItem.data!!.fileType!!.id.toString())
                setFileType(selectedFileType!!)
                // The language is rebuilt from the saved name, code and id; setLanguage requires
                // the id to be non-null.
                selectedLanguage = SelectableSpinner(uploadItem.data!!.languageName, uploadItem.data!!.languageCode, uploadItem.data!!.languageId)
                setLanguage(selectedLanguage!!)
                // Course fallback order: the item's own courseId if it is 0 or more, then the
                // parent fragment's course, then an empty field. For example, item -1 and parent
                // 42 selects course 42 and writes it into the adapter.
                if (uploadItem.data!!.courseId >= 0) {
                    selectedCourse = SelectableSpinner(uploadItem.data!!.courseName, uploadItem.data!!.courseId.toString())
                    setCourse(selectedCourse!!)
                } else if (parentAdapter.parent.courseId >= 0) {
                    selectedCourse = SelectableSpinner(parentAdapter.parent.courseName, parentAdapter.parent.courseId.toString())
                    setCourse(selectedCourse!!)
                }
                else{
                    // With no course known, the field shows empty text and nothing is sent to the
                    // adapter.
                    binding.courseCustomEditTextView.setInitialTextAndDisableField("", false)
                }
            } else {
                // Without saved data, the text fields and flags are reset so a recycled holder
                // does not show the previous item's values; picker defaults come from the loaders.
                binding.documentNameCustomEditTextView.setTextInputField("")
                binding.descriptionCustomEditTextView.setTextInputField("")
                binding.professorCustomEditTextView.setTextInputField("")
                setAnonCheckedState(false)
                setSelfMadeCheckedState(false)
            }

            // The status layout is applied after the fields are filled because it decides whether
            // the input container is shown at all.
            setStatusData(uploadItem, showCopyToAll)

            // Requests focus on focusGetterFramelayout so that none of the edit fields holds focus
            // right after binding.
            binding.focusGetterFramelayout.requestFocus()

            // Runs last so that its error messages override the clears made while filling the
            // fields.
            setValidationData(uploadItem)

            // The self-created toggle is shown only when a user is logged in and either has
            // courseExpertStatus "on board" or has admin rights.
            if(UserDataHolder.getSelfUser() != null && (UserDataHolder.getSelfUser()!!.courseExpertStatus == "on board" || UserDataHolder.getSelfUser()!!.hasAdminRights)){
                binding.selfCreatedContainer.visibility = View.VISIBLE
            }else{
                binding.selfCreatedContainer.visibility = View.GONE
            }
        }

        // The adapter flips the flag, and the checkmark then reads it back from uploadItem.data,
        // so the view shows whatever value the adapter stored on that same object.
        binding.anonContainer.setOnClickListener {
            if (uploadItem.data != null) {
                parentAdapter.setAnonymous(bindingAdapterPosition, !uploadItem.data!!.isAnonymous)
                setAnonCheckedState(uploadItem.data!!.isAnonymous)
            }
        }

        // Same read-back pattern as the anonymous toggle, applied to the self-made flag.
        binding.selfCreatedContainer.setOnClickListener {
            if (uploadItem.data != null) {
                parentAdapter.setSelfCreated(bindingAdapterPosition, !uploadItem.data!!.isSelfMade)
                setSelfMadeCheckedState(uploadItem.data!!.isSelfMade)
            }
        }

        // set Info dialogs
        val context = parentAdapter.parent.requireContext()
        // The info dialogs use the parent fragment's context through requireContext, and the
        // professor text again depends on whether the user is a pupil.
        binding.professorCustomEditTextView.setActionListener(View.OnClickListener {
            if (UserDataHolder.isPupil()) {
                Ui_Utils.createDefaultInfoDialog(context, context.getString(CommunityR.string.upload_teacher_hint_text)).show()
            } else {
                Ui_Utils.createDefaultInfoDialog(context, context.getString(CommunityR.string.upload_profesor_hint_text)).show()
            }
        })

        binding.documentNameCustomEditTextView.setActionListener(View.OnClickListener {
            Ui_Utils.createDefaultInfoDialog(context, context.getString(CommunityR.string.upload_file_name_hint_text)).show()
        })

        binding.descriptionCustomEditTextView.setActionListener(View.OnClickListener {
            Ui_Utils.createDefaultInfoDialog(context, context.getString(CommunityR.string.upload_description_hint_text)).show()
        })

        // Hands this item to parentAdapter.applyToAll; setStatusData shows the button only for
        // OPEN items when showCopyToAll is true.
        binding.copyToAllButton.setOnClickListener {
            parentAdapter.applyToAll(uploadItem)
        }

        // The status button acts only for some statuses: ERROR and CANCELED retry the upload,
        // AI_REJECT opens a dispute by fileId, and every other status ignores the click.
        binding.statusLoadingButton.setOnClickListener {
            when (uploadItem.status) {
                UploadStatus.ERROR, UploadStatus.CANCELED -> {
                    parentAdapter.retryUploadSingleFile(uploadItem)
                }
                UploadStatus.AI_REJECT -> {
                    parentAdapter.disputeAiReject(uploadItem.fileId)
                }
                else -> {}
            }
        }
    }

    /**
     * Shows at most one error, chosen by validationErrorField. A null field clears only the name
     * and description errors, while course and language errors are cleared when setCourse or
     * setLanguage runs.
     */
    private fun setValidationData(item: UploadItem){
        if(item.validationErrorField == null){
            binding.documentNameCustomEditTextView.showErrorMessage(false, "")
            binding.descriptionCustomEditTextView.showErrorMessage(false, "")
            return
        }

        when(item.validationErrorField){
            Field.FILE_NAME -> {
                binding.documentNameCustomEditTextView.showErrorMessage(true, itemView.context.getString(CommunityR.string.upload_item_validation_file_name))
            }
            Field.DESCRIPTION -> {
                binding.descriptionCustomEditTextView.showErrorMessage(true, itemView.context.getString(CommunityR.string.upload_item_validation_description))
            }
            Field.COURSE -> {
                binding.courseCustomEditTextView.showErrorMessage(true, itemView.context.getString(CommunityR.string.upload_item_validation_course))
            }
            Field.LANGUAGE -> {
                binding.languageCustomEditText.showErrorMessage(true, itemView.context.getString(CommunityR.string.upload_item_validation_language))
            }
            // Invalid characters reuse the plain file-name message, so the user sees the same text
            // for both cases.
            Field.FILE_NAME_INVALID_CHARACTERS -> {
                binding.documentNameCustomEditTextView.showErrorMessage(true, itemView.context.getString(CommunityR.string.upload_item_validation_file_name))
            }
            else -> {
                binding.documentNameCustomEditTextView.showErrorMessage(false, "")
                binding.descriptionCustomEditTextView.showErrorMessage(false, "")
            }
        }
    }

    /**
     * Each status branch sets the title size and colour, the copy and remove buttons, the status
     * button look, the separator tint and which container is visible. IN_PROGRESS never reaches
     * this method, and statuses not listed leave the views as they were.
     */
    @SuppressLint("SetTextI18n")
    private fun setStatusData(item: UploadItem, showCopyToAll: Boolean) {
        binding.fileSizeTextView.text = item.fileSizeString ?: ""

        // OPEN is the only editable state: a larger 20sp blue title, all six fields enabled, the
        // remove button shown and the status row hidden.
        if (item.status == UploadStatus.OPEN) {
            binding.documentNameTextView.textSize = 20f
            binding.documentNameTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.blue_600))

            if (showCopyToAll) {
                binding.copyToAllButton.visibility = View.VISIBLE
            } else {
                binding.copyToAllButton.visibility = View.GONE
            }

            binding.removeLoadingButton.visibility = View.VISIBLE

            binding.inputContainer.visibility = View.VISIBLE
            binding.fileSizeContainer.visibility = View.GONE
            binding.statusContainer.visibility = View.GONE

            binding.documentNameCustomEditTextView.enableField()
            binding.descriptionCustomEditTextView.enableField()
            binding.professorCustomEditTextView.enableField()
            binding.courseCustomEditTextView.enableField()
            binding.languageCustomEditText.enableField()
            binding.docTypeCustomEditTextView.enableField()

        } else if (item.status == UploadStatus.SUCCESS) {
            // SUCCESS hides the form and shows a green status row; the title remains tappable and
            // leads to gotoContext.
            binding.documentNameTextView.textSize = 14f
            binding.documentNameTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.blue_600))

            binding.copyToAllButton.visibility = View.GONE

            binding.fileSizeContainer.visibility = View.VISIBLE
            binding.removeLoadingButton.visibility = View.GONE

            binding.statusLoadingButton.setButtonText(itemView.context.getString(CommunityR.string.nu_status_upload_success))
            binding.statusLoadingButton.setButtonBackgroundColor(R.color.green_100)
            binding.statusLoadingButton.setTextAndIconColor(R.color.green_600)
            binding.statusLoadingButton.setButtonIcon(ContextCompat.getDrawable(itemView.context, R.drawable.ic_new_select_bold))

            binding.statusSeperator.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(itemView.context, R.color.green_200))

            binding.statusContainer.visibility = View.VISIBLE
            binding.inputContainer.visibility = View.GONE

        } else if (item.status == UploadStatus.ERROR_FILE_TYPE || item.status == UploadStatus.ERROR_SIZE || item.status == UploadStatus.PW_PROTECTED || item.status == UploadStatus.DUPLICATE) {
            // These four rejections share the red styling and differ only in the button text
            // chosen below; their status button does nothing when clicked.
            binding.documentNameTextView.textSize = 14f
            binding.documentNameTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.content_tertiary))

            binding.copyToAllButton.visibility = View.GONE

            binding.fileSizeContainer.visibility = View.VISIBLE
            binding.removeLoadingButton.visibility = View.GONE

            when {
                item.status == UploadStatus.DUPLICATE -> {
                    binding.statusLoadingButton.setButtonText(itemView.context.getString(CommunityR.string.nu_status_upload_duplicate))
                }
                item.status == UploadStatus.PW_PROTECTED -> {
                    binding.statusLoadingButton.setButtonText(itemView.context.getString(CommunityR.string.nu_status_upload_pw_protect))
                }
                item.status == UploadStatus.ERROR_SIZE -> {
                    binding.statusLoadingButton.setButtonText(itemView.context.getString(CommunityR.string.nu_status_upload_size))
                }
                item.status == UploadStatus.ERROR_FILE_TYPE -> {
                    binding.statusLoadingButton.setButtonText(itemView.context.getString(CommunityR.string.nu_status_upload_type))
                }
            }

            binding.statusLoadingButton.setButtonBackgroundColor(R.color.red_100)
            binding.statusLoadingButton.setTextAndIconColor(R.color.red_600)
            binding.statusLoadingButton.setButtonIcon(ContextCompat.getDrawable(itemView.context, R.drawable.ic_new_error))

            binding.statusSeperator.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(itemView.context, R.color.red_200))

            binding.statusContainer.visibility = View.VISIBLE
            binding.inputContainer.visibility = View.GONE
        } else if (item.status == UploadStatus.ERROR) {
            binding.documentNameTextView.textSize = 14f
            binding.documentNameTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.content_tertiary))

            binding.copyToAllButton.visibility = View.GONE

            binding.fileSizeContainer.visibility = View.VISIBLE
            binding.removeLoadingButton.visibility = View.GONE

            binding.statusLoadingButton.setButtonText(itemView.context.getString(CommunityR.string.nu_status_upload_failed))
            binding.statusLoadingButton.setButtonBackgroundColor(R.color.red_100)
            binding.statusLoadingButton.setTextAndIconColor(R.color.red_600)
            binding.statusLoadingButton.setButtonIcon(ContextCompat.getDrawable(itemView.context, R.drawable.ic_new_error))

            binding.statusSeperator.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(itemView.context, R.color.red_200))

            binding.statusContainer.visibility = View.VISIBLE
            binding.inputContainer.visibility = View.GONE

        } else if (item.status == UploadStatus.AI_REJECT) {
            // AI_REJECT uses yellow and orange instead of red, and its button starts a dispute.
            binding.documentNameTextView.textSize = 14f
            binding.documentNameTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.content_tertiary))

            binding.copyToAllButton.visibility = View.GONE

            binding.fileSizeContainer.visibility = View.VISIBLE
            binding.removeLoadingButton.visibility = View.GONE

            binding.statusLoadingButton.setButtonText(itemView.context.getString(CommunityR.string.nu_status_upload_ai_reject))
            binding.statusLoadingButton.setButtonBackgroundColor(R.color.yellow_100)
            binding.statusLoadingButton.setTextAndIconColor(R.color.orange_600)
            binding.statusLoadingButton.setButtonIcon(ContextCompat.getDrawable(itemView.context, R.drawable.ic_new_error))

            binding.statusSeperator.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(itemView.context, R.color.orange_300))

            binding.statusContainer.visibility = View.VISIBLE
            binding.inputContainer.visibility = View.GONE
        } else if (item.status == UploadStatus.CANCELED) {
            // CANCELED looks like ERROR except for its text, and its button also retries.
            binding.documentNameTextView.textSize = 14f
            binding.documentNameTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.content_tertiary))

            binding.copyToAllButton.visibility = View.GONE

            binding.fileSizeContainer.visibility = View.VISIBLE
            binding.removeLoadingButton.visibility = View.GONE

            binding.statusLoadingButton.setButtonText(itemView.context.getString(CommunityR.string.nu_status_upload_canceled))
            binding.statusLoadingButton.setButtonBackgroundColor(R.color.red_100)
            binding.statusLoadingButton.setTextAndIconColor(R.color.red_600)
            binding.statusLoadingButton.setButtonIcon(ContextCompat.getDrawable(itemView.context, R.drawable.ic_new_error))

            binding.statusSeperator.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(itemView.context, R.color.red_200))

            binding.statusContainer.visibility = View.VISIBLE
            binding.inputContainer.visibility = View.GONE
        }
    }

    /**
     * Reads the locally stored semesters, keeps the ones EntityUtils reports as past, and wraps
     * each as a label with its id as a string code. Errors are swallowed, so the list and the
     * picker listener are left unset for this bind.
     */
    private fun getAllSemesters() {
        ApiDataGetter.getLocallyStoredSemesters(object : Observer<List<Semester>> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(unsortedSemesters: List<Semester>) {
                val semesters = EntityUtils.getPastSemestersFromNow(unsortedSemesters)

                allSemesters = ArrayList()
                for (semester in semesters) {
                    allSemesters?.add(SelectableSpinner(semester.name, semester.id.toString()))
                }

                // preselect the first semester when the item has none yet
                if (uploadItem?.data?.semester == null && (allSemesters?.size ?: 0) > 0) {
                    // For example, if the filtered list starts with some semester S and the item
                    // has none, S is selected and sent to the adapter.
                    selectedSemester = allSemesters?.get(0)
                    setSemester(selectedSemester!!)
                }

                // The picker is wired only after a successful load, so the semester field has no
                // click action until the list exists.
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
     * Each tap builds a new sheet over allSemesters, titled with the school wording for pupils;
     * the selection goes through setSemester to the adapter.
     */
    private fun setupSemesterBottomSheet() {
        val observerBottomSheet = object : SingleObserver<SelectableSpinner> {
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(selectedItem: SelectableSpinner) {
                selectedSemester = selectedItem
                setSemester(selectedSemester!!)
            }

            override fun onError(e: Throwable) {}
        }

        binding.semesterCustomEditTextView.setGeneralOnClickListener {
            selectOptionBottomSheetFragment = if (UserDataHolder.isPupil()) {
                SelectOptionBottomSheetFragmentK(observerBottomSheet, itemView.context.getString(R.string.semester_school), allSemesters)
            } else {
                SelectOptionBottomSheetFragmentK(observerBottomSheet, itemView.context.getString(R.string.semester), allSemesters)
            }

            selectOptionBottomSheetFragment?.show(parentAdapter.parent.childFragmentManager, selectOptionBottomSheetFragment?.tag)
        }
    }

    /**
     * Only wires the picker; the course options come from allCourses, and the sheet uses the
     * UPLOAD_COURSE search bar type.
     */
    private fun getAllCourses() {
        setupCourseBottomSheet()
    }

    private fun setupCourseBottomSheet() {
        val observer: SingleObserver<SelectableSpinner> = object : SingleObserver<SelectableSpinner> {
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(selectedItem: SelectableSpinner) {
                selectedCourse = selectedItem
                setCourse(selectedCourse!!)
            }

            override fun onError(e: Throwable) {}
        }

        binding.courseCustomEditTextView.setGeneralOnClickListener {
            // The sheet title is the capitalized COURSE text from getBackToSchoolString.
            val placeholder: String = Ui_Utils.getBackToSchoolString(itemView.context, Ui_Utils.Companion.BtsType.COURSE, false, Ui_Utils.Companion.BtsStringType.CAPITALIZE)

            selectOptionBottomSheetFragment = SelectOptionBottomSheetFragmentK(
                observer,
                placeholder,
                allCourses,
                SearchBarViewK.SearchBarType.UPLOAD_COURSE
            )

            selectOptionBottomSheetFragment?.show(parentAdapter.parent.childFragmentManager, selectOptionBottomSheetFragment?.tag)
        }
    }

    /**
     * Built directly from the document_type_array resource. Each label is mapped to an id string
     * by getDocumentTypeId, and the first entry is preselected when the item has no saved type.
     */
    private fun getAllFileTypes() {
        val docTypes = itemView.context.resources?.getStringArray(R.array.document_type_array)
        allFileTypes = ArrayList()
        docTypes?.forEach { type ->
            allFileTypes?.add(SelectableSpinner(type, getDocumentTypeId(type)))
        }

        setupFileTypeBottomSheet()

        // preselect the first file type when the item has none yet
        if (uploadItem?.data?.fileType == null && (allFileTypes?.size ?: 0) > 0) {
            // Makes a fresh SelectableSpinner from the first entry's label and code instead of
            // reusing the list object.
            selectedFileType = SelectableSpinner(allFileTypes?.get(0)?.stringToDisplay ?: "", allFileTypes?.get(0)?.codeToSend ?: "")
            setFileType(selectedFileType!!)
        }
    }

    /**
     * Builds the language options from the delivered list. A saved positive languageId keeps the
     * value already restored in setContent; otherwise the device language code is matched
     * case-insensitively against codeToSend, so "de" matches "DE".
     */
    private fun getAllLanguages() {
        AppDataHolderK.getLanguages(object : Observer<ArrayList<Languages.Language>> {
            override fun onError(e: Throwable) {}
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(languageList: ArrayList<Languages.Language>) {
                allLanguages = Languages.getSelectableSpinnerList(itemView.context, languageList, true)

                if ((uploadItem?.data?.languageId != null) && uploadItem!!.data!!.languageId!! > 0) {
                    setupLanguageBottomSheet()
                } else {
                    // fall back to the device language
                    val systemLang = Locale.getDefault().language
                    // If no option matches the device language, nothing is preselected and the
                    // field stays empty.
                    selectedLanguage = allLanguages!!.firstOrNull { it.codeToSend.equals(systemLang, ignoreCase = true) }

                    if (selectedLanguage != null) {
                        binding.languageCustomEditText.setText(selectedLanguage?.stringToDisplay ?: "")
                        setLanguage(selectedLanguage!!)
                    }

                    setupLanguageBottomSheet()
                }
            }

            override fun onComplete() {}
        })
    }

    /**
     * The choice is stored before setFileType runs because setFileType reads the id from
     * selectedFileType.
     */
    private fun setupFileTypeBottomSheet() {
        val observerSelectableSpinner = object : SingleObserver<SelectableSpinner> {
            override fun onSubscribe(d: Disposable) {}

            override fun onSuccess(selectedItem: SelectableSpinner) {
                selectedFileType = selectedItem
                setFileType(selectedFileType!!)
            }

            override fun onError(e: Throwable) {}
        }

        binding.docTypeCustomEditTextView.setGeneralOnClickListener {
            selectOptionBottomSheetFragment = SelectOptionBottomSheetFragmentK(observerSelectableSpinner, itemView.context.getString(R.string.document_type), allFileTypes)

            selectOptionBottomSheetFragment?.show(parentAdapter.parent.childFragmentManager, selectOptionBottomSheetFragment?.tag)
        }
    }

    /**
     * After setLanguage, the field text is set again to the chosen label.
     */
    private fun setupLanguageBottomSheet() {
        val observerSelectableSpinner = object : SingleObserver<SelectableSpinner> {
            override fun onSubscribe(d: Disposable) {}

            override fun onSuccess(selectedItem: SelectableSpinner) {
                selectedLanguage = selectedItem
                setLanguage(selectedLanguage!!)
                binding.languageCustomEditText.setText(selectedItem.stringToDisplay)
            }

            override fun onError(e: Throwable) {}
        }

        binding.languageCustomEditText.setGeneralOnClickListener {
            selectOptionBottomSheetFragment = SelectOptionBottomSheetFragmentK(observerSelectableSpinner, itemView.context.getString(R.string.input_lang), allLanguages,
                SearchBarViewK.SearchBarType.LANGUAGE)
            selectOptionBottomSheetFragment?.show(parentAdapter.parent.childFragmentManager, selectOptionBottomSheetFragment?.tag)
        }
    }

    /**
     * codeToSend must be a decimal integer string, or Integer.valueOf throws
     * NumberFormatException; the label is sent along with the id.
     */
    private fun setCourse(courseItem: SelectableSpinner) {
        binding.courseCustomEditTextView.showErrorMessage(false, "")
        binding.courseCustomEditTextView.setInitialTextAndDisableField(courseItem.stringToDisplay, false)
        parentAdapter.setCourse(bindingAdapterPosition, Integer.valueOf(courseItem.codeToSend), courseItem.stringToDisplay)
    }

    /**
     * The id comes from selectedFileType, not from item; every caller sets selectedFileType to
     * item first, so the two match.
     */
    private fun setFileType(item: SelectableSpinner) {
        binding.docTypeCustomEditTextView.showErrorMessage(false, "")
        binding.docTypeCustomEditTextView.setInitialTextAndDisableField(item.stringToDisplay, false)
        parentAdapter.setFileType(bindingAdapterPosition, Integer.valueOf(selectedFileType?.codeToSend!!))
    }

    /**
     * Also stores item as selectedLanguage; item.id must be non-null because of the !!, and the
     * label and code are sent with it.
     */
    private fun setLanguage(item: SelectableSpinner) {
        selectedLanguage = item
        binding.languageCustomEditText.showErrorMessage(false, "")
        binding.languageCustomEditText.setInitialTextAndDisableField(item.stringToDisplay, false)
        parentAdapter.setLanguage(bindingAdapterPosition, item.id!!, item.stringToDisplay, item.codeToSend)
    }

    /**
     * The adapter receives a Semester rebuilt from selectedSemester rather than from item, so
     * callers must assign selectedSemester first.
     */
    private fun setSemester(item: SelectableSpinner) {
        binding.semesterCustomEditTextView.showErrorMessage(false, "")
        binding.semesterCustomEditTextView.setInitialTextAndDisableField(item.stringToDisplay, false)
        parentAdapter.setSemester(bindingAdapterPosition, getSemesterFromSelected())
    }

    /**
     * Builds a new Semester from the current pick, e.g. code "12" gives id 12 plus the displayed
     * name; with nothing picked it returns null.
     */
    private fun getSemesterFromSelected(): Semester? {
        if (selectedSemester != null) {
            val semester = Semester()
            semester.id = Integer.valueOf(selectedSemester?.codeToSend!!)
            semester.displayName = selectedSemester?.stringToDisplay
            return semester
        }

        return null
    }

    /**
     * Each watcher shows the clear icon only while its text is non-empty and, after every change,
     * writes the text to the adapter at the holder's current position.
     */
    private fun addListeners() {
        val documentNameTextWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    binding.documentNameCustomEditTextView.changeDeleteInputVisibility(true)
                } else {
                    binding.documentNameCustomEditTextView.changeDeleteInputVisibility(false)
                }
            }

            override fun afterTextChanged(s: Editable) {
                parentAdapter.setFileName(bindingAdapterPosition, s.toString())
                // Keeps the title above the form in sync with the typed name.
                binding.documentNameTextView.text = s.toString()
            }
        }
        binding.documentNameCustomEditTextView.setuptextChangeListener(documentNameTextWatcher)

        val descriptionTextWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    binding.descriptionCustomEditTextView.changeDeleteInputVisibility(true)
                } else {
                    binding.descriptionCustomEditTextView.changeDeleteInputVisibility(false)
                }
            }

            override fun afterTextChanged(s: Editable) {
                parentAdapter.setDescription(bindingAdapterPosition, s.toString())
            }
        }
        binding.descriptionCustomEditTextView.setuptextChangeListener(descriptionTextWatcher)


        val professorTextWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    binding.professorCustomEditTextView.changeDeleteInputVisibility(true)
                } else {
                    binding.professorCustomEditTextView.changeDeleteInputVisibility(false)
                }
            }

            override fun afterTextChanged(s: Editable) {
                parentAdapter.setProfessor(bindingAdapterPosition, s.toString())
            }
        }
        binding.professorCustomEditTextView.setuptextChangeListener(professorTextWatcher)
    }

    /**
     * Passes the state explicitly rather than flipping it, so repeated binds stay consistent.
     */
    private fun setAnonCheckedState(checked:Boolean){
        binding.anonCheckMarkView.toggleSelection(checked)
    }

    private fun setSelfMadeCheckedState(checked:Boolean){
        binding.selfCreatedCheckMarkView.toggleSelection(checked)
    }

    /**
     * Maps the fixed ids 10, 20, 30, 60 and 80 to localized labels; any other id gives the
     * summaries label, the same as 80.
     */
    private fun getTypePositionById(documentId: Int): String {
        return when (documentId) {
            10 -> itemView.context.getString(R.string.document_type_other)
            20 -> itemView.context.getString(R.string.document_type_lectures)
            30 -> itemView.context.getString(R.string.document_type_assignments)
            60 -> itemView.context.getString(R.string.document_type_exams)
            80 -> itemView.context.getString(R.string.document_type_summaries)
            else -> itemView.context.getString(R.string.document_type_summaries)
        }
    }

    /**
     * The inverse of getTypePositionById, but it matches only the English or German label texts,
     * e.g. "Klausuren" gives "60". Any other text, including labels in other languages, falls back
     * to "80".
     */
    private fun getDocumentTypeId(documentTypeName: String): String {
        return when (documentTypeName) {
            "Other", "Andere" -> "10"
            "Lectures", "Vorlesungen" -> "20"
            "Assignments", "Übungen & Tutorien" -> "30"
            "Exams", "Klausuren" -> "60"
            "Summaries", "Zusammenfassungen" -> "80"
            else -> "80"
        }
    }
}
