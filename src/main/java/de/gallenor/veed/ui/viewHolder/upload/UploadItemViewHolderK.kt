/*
 * Binds one upload row in a RecyclerView and feeds the user's edits back to the owning adapter by
 * position. setContent picks a layout from the item's status: a spinner while in progress,
 * editable inputs while open, and a collapsed, read-only summary that can be expanded once the
 * upload succeeded, errored or was cancelled. Semester and document-type choices come from the
 * activity's semester list and a string-array resource. The user picks them through a bottom
 * sheet, and each pick, text change and toggle is written to the adapter at bindingAdapterPosition
 * as it happens. Text watchers are attached once in init, while click listeners are replaced on
 * each bind so they capture the current item.
 */
package de.gallenor.veed.ui.viewHolder.upload

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.R
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.databinding.ViewholderUploadItemBinding
import de.gallenor.veed.entities.selectable.SelectableSpinner
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.studies.semester.Semester
import de.gallenor.veed.entities.upload.UploadItem
import de.gallenor.veed.entities.upload.UploadStatus
import de.gallenor.veed.ui.activity.e_upload.UploadActivityK
import de.gallenor.veed.ui.adapter.e_upload.UploadItemRecyclerViewAdapterK
import de.gallenor.veed.ui.fragment.SelectOptionBottomSheetFragment
import de.gallenor.veed.ui.helper.UiUtils
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus

/**
 * Holders are recycled across items, so the fields below describe whichever item was bound last,
 * not one particular upload.
 */
class UploadItemViewHolderK(
    val parentAdapter: UploadItemRecyclerViewAdapterK,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Bound once to itemView; the methods below reach their child views through this binding.
     */
    private val binding = ViewholderUploadItemBinding.bind(itemView)

    /**
     * Rebuilt on each bind from the activity's semesterSpinnerData; it is also the list the
     * semester bottom sheet offers.
     */
    private var allSemesters: ArrayList<SelectableSpinner>? = null
    /**
     * Rebuilt on each bind from the document_type_array resource, each name paired with its code
     * from getDocumentTypeId.
     */
    private var allFileTypes: ArrayList<SelectableSpinner>? = null
    /**
     * Holds the last bottom sheet opened; a new one is created on each tap.
     */
    private var selectOptionBottomSheetFragment: SelectOptionBottomSheetFragment? = null
    /**
     * setFileType parses its code from this field rather than from its argument, so callers assign
     * it before calling.
     */
    private var selectedFileType: SelectableSpinner? = null
    /**
     * semesterFromSelected reads this field, not setSemester's argument, so callers assign it
     * first.
     */
    private var selectedSemester: SelectableSpinner? = null

    /**
     * Whether a finished upload's summary currently shows its inputs; setupExpandableItem resets
     * it to false on each such bind.
     */
    private var expanded = false;

    /**
     * Watchers are registered once per holder, not per bind, so they stay attached as the holder
     * moves between items.
     */
    init {
        addListeners()
    }

    fun setContent(uploadItem: UploadItem) {
        // While in progress, both content layouts are hidden and only the animated spinner shows;
        // none of the field setup below runs for this status, only the listeners at the end of the
        // method.
        if (uploadItem.status == UploadStatus.IN_PROGRESS) {
            binding.constraintLayoutCollapsed.visibility = View.GONE
            binding.constraintLayoutInputs.visibility = View.GONE
            binding.loadingProgress.startAnimation()
            binding.loadingProgress.visibility = View.VISIBLE
        } else {
            binding.loadingProgress.stopAnimation()
            binding.loadingProgress.visibility = View.GONE
            binding.let {
                it?.textViewFileSize?.text = uploadItem.fileSizeString
                it?.textViewFileName?.text = uploadItem.displayFileName
                it?.textViewDocumentName?.text = uploadItem.displayFileName
                it?.textViewDeleteFile?.setOnClickListener{
                    // Confirming removes the row at the position current when the button is
                    // pressed, since bindingAdapterPosition is read inside the callback rather
                    // than captured at bind time.
                    UiUtils.createUploadChoiceDialogDestroy( itemView.context, itemView.context.getString(R.string.remove_document_title),itemView.context.getString(R.string.choice_remove_document), itemView.context.getString(R.string.cancel_basic), DialogInterface.OnClickListener { _, _ ->
                        binding.descriptionCustomEditTextView.removeFocus()
                        binding.professorCustomEditTextView.removeFocus()
                        binding.documentNameCustomEditTextView.removeFocus()
                        parentAdapter.removeItem(bindingAdapterPosition)
                    }).show()
                }
                // Both lists are rebuilt first, and each call selects its first entry and pushes
                // it to the adapter. The item's own semester and file type below must therefore be
                // applied after them to take effect.
                getAllSemesters()
                getAllFileTypes()
                if (uploadItem.data != null) {
                    it?.documentNameCustomEditTextView?.setTextInputField(uploadItem.data.fileName)
                    it?.descriptionCustomEditTextView?.setTextInputField(uploadItem.data.description)
                    it?.professorCustomEditTextView?.setTextInputField(uploadItem.data.professor)
                    setAnonCheckedState(uploadItem.data.isAnonymous)
                    setSelfMadeCheckedState(uploadItem.data.isSelfMade)
                    // A stored semester with a name replaces the default; otherwise the first list
                    // entry is applied again.
                    val semester = uploadItem.data.semester as Semester?
                    if (semester != null && semester.name != null) {
                        selectedSemester = SelectableSpinner(semester.name, semester.id.toString())
                        setSemester(selectedSemester!!)
                    } else if (allSemesters != null && allSemesters!!.isNotEmpty()) {
                        selectedSemester = allSemesters!![0]
                        setSemester(selectedSemester!!)
                    }
                    if (uploadItem.data.fileType != null) {
                        // The display text is derived from the id through getTypePositionById, so
                        // an unknown id shows the summaries name but keeps its own numeric code.
                        selectedFileType = SelectableSpinner(
                            uploadItem.data.fileType.id
                                .let { it1 -> getTypePositionById(it1) }, uploadItem.data.fileType.id.toString()
                        )
                        setFileType(selectedFileType!!)
                    } else if (allFileTypes != null && allFileTypes!!.isNotEmpty()) {
                        selectedFileType = allFileTypes!![0]
                        setFileType(selectedFileType!!)
                    }
                } else {
                    // Without data, the fields are blanked and both toggles unchecked; semester
                    // and file type keep the defaults already pushed by getAllSemesters and
                    // getAllFileTypes.
                    it?.documentNameCustomEditTextView?.setTextInputField("")
                    it?.descriptionCustomEditTextView?.setTextInputField("")
                    it?.professorCustomEditTextView?.setTextInputField("")
                    setAnonCheckedState(false)
                    setSelfMadeCheckedState(false)
                }
                // Runs after the fields are filled, so for finished uploads the read-only text set
                // by setupExpandableItem is what stays visible.
                setStatusData(uploadItem)
                // Moves focus to this frame so none of the text fields keeps focus after a rebind.
                it.focusGetterFramelayout.requestFocus()
                setValidationData(uploadItem)
            }

            // The activity's loading state is cleared on every bind of an item that is not in
            // progress.
            parentAdapter.activity.setLoadingStatus(false)

            // The self-made toggle shows only when selfUser is set and its courseExpertStatus
            // equals "on board" exactly, or it has admin rights.
            if (AppDataHolder.getInstance().selfUser != null
                    && (AppDataHolder.getInstance().selfUser.courseExpertStatus == "on board"
                            || AppDataHolder.getInstance().selfUser.hasAdminRights)
            ) {
                showSelfMade(true)
            } else {
                showSelfMade(false)
            }

            // Any status other than cancelled, duplicate or error shows the thumbnail, or the
            // no-preview icon when the thumbnail is null; those three statuses get the failure
            // layout instead.
            if(uploadItem.status != UploadStatus.CANCELED&&
                uploadItem.status != UploadStatus.DUPLICATE&&
                uploadItem.status != UploadStatus.ERROR){
                if (uploadItem.thumbnail != null) {
                    showNoPreview(false)
                    binding.draweeViewDocumentPreview.setImageBitmap(uploadItem.thumbnail)
                    binding.draweeViewDocumentPreview.visibility = View.VISIBLE
                } else {
                    binding.draweeViewDocumentPreview.visibility = View.INVISIBLE
                    showNoPreview(true)
                }
            }else{
                showFailedLayout(true, uploadItem)
            }
        }

        // Reset on each bind and capturing this item. The adapter is handed the negated flag, then
        // the checkbox is redrawn from uploadItem.data, so it shows whatever the data holds after
        // the call. Taps do nothing when data is null.
        binding.selectionViewUploadAnonymus.setWrapperOnClickListener {
            if (uploadItem.data != null) {
                parentAdapter.setAnonymous(bindingAdapterPosition, !uploadItem.data.isAnonymous)
                setAnonCheckedState(uploadItem.data.isAnonymous)
            }
        }

        binding.selectionViewSelfCreated.setWrapperOnClickListener {
            if (uploadItem.data != null) {
                parentAdapter.setSelfCreated(bindingAdapterPosition, !uploadItem.data.isSelfMade)
                setSelfMadeCheckedState(uploadItem.data.isSelfMade)
            }
        }

        // These casts require the holder's context to be UploadActivityK; any other context throws
        // ClassCastException when tapped.
        binding.professorCustomEditTextView.setActionListener(View.OnClickListener { (itemView.context as UploadActivityK).professorInfo() });
        binding.documentNameCustomEditTextView.setActionListener(View.OnClickListener { (itemView.context as UploadActivityK).filenameInfo() });
        binding.descriptionCustomEditTextView.setActionListener(View.OnClickListener { (itemView.context as UploadActivityK).descriptionInfo() });
        binding.sizeWarnImageView.setOnClickListener(View.OnClickListener { (itemView.context as UploadActivityK).showSizeWarning() });

        // Both selection rows get height 48 on every bind, whatever the status.
        binding.selectionViewUploadAnonymus.setViewHeight(48)
        binding.selectionViewSelfCreated.setViewHeight(48);

    }

    /**
     * Shows at most one validation message, chosen by validationErrorField. Both file-name cases
     * go to the document-name field and DESCRIPTION goes to the description field. A named case
     * touches only its own field, while null or any other field clears both.
     */
    private fun setValidationData(uploadItem: UploadItem) {
        if (uploadItem.validationErrorField != null) {
            when (uploadItem.validationErrorField) {
                UploadItem.Field.FILE_NAME ->
                    binding.documentNameCustomEditTextView.showErrorMessage(true, itemView.context.getString(R.string.upload_item_validation_file_name))
                UploadItem.Field.FILE_NAME_INVALID_CHARACTERS ->
                    binding.documentNameCustomEditTextView.showErrorMessage(true, itemView.context.getString(R.string.upload_item_validation_file_name_invalid_characters))
                UploadItem.Field.DESCRIPTION ->
                    binding.descriptionCustomEditTextView.showErrorMessage(true, itemView.context.getString(R.string.upload_item_validation_description))
                else -> {
                    binding.documentNameCustomEditTextView.showErrorMessage(false, "")
                    binding.descriptionCustomEditTextView.showErrorMessage(false, "")
                }
            }
        } else {
            binding.documentNameCustomEditTextView.showErrorMessage(false, "")
            binding.descriptionCustomEditTextView.showErrorMessage(false, "")

        }
    }

    /**
     * Sets visibility and editability per status. setContent never calls this for IN_PROGRESS, and
     * statuses without a branch leave the views as the previous bind left them.
     */
    private fun setStatusData(uploadItem: UploadItem) {
        when (uploadItem.status) {
            UploadStatus.OPEN -> {
                binding.documentNameCustomEditTextView.enableField()
                binding.descriptionCustomEditTextView.enableField()
                binding.professorCustomEditTextView.enableField()
                showInputs(true)
                binding.textViewDeleteFile.visibility = View.VISIBLE
                binding.imageViewIconExpand.visibility = View.GONE
                showFailedLayout(false, uploadItem)
                // The size warning shows when fileSize is above 20 * 1000000 = 20,000,000 in
                // fileSize's unit: 25,000,000 shows it, exactly 20,000,000 does not. The same
                // check repeats for ERROR and CANCELED, while SUCCESS and DUPLICATE always hide
                // it.
                if(uploadItem.fileSize > 20 * 1000000){
                    binding.sizeWarnImageView.visibility = View.VISIBLE;
                }else{
                    binding.sizeWarnImageView.visibility = View.GONE;
                }
            }

            // Success collapses to the expandable read-only summary with a green message;
            // showFailedLayout(false) makes the action open the document through gotoContext.
            UploadStatus.SUCCESS -> {
                showInputs(false)
                showFailedLayout(false, uploadItem)
                setupExpandableItem(uploadItem)
                binding.textViewOutputMessage.text = itemView.context.resources?.getString(R.string.status_upload_success)
                binding.textViewOutputMessage.setTextColor(itemView.context.resources!!.getColor(R.color.green_like))
                binding.sizeWarnImageView.visibility = View.GONE;
            }

            // Error collapses to the same expandable summary as success but with the failure
            // layout, so the action retries the upload. setupExpandableItem then makes that action
            // view visible.
            UploadStatus.ERROR -> {
                binding.textViewOutputMessage.text = itemView.context.getString(R.string.status_upload_failed)
                binding.textViewOutputMessage.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.red_400
                    )
                )
                showInputs(false)
                showFailedLayout(true, uploadItem)
                setupExpandableItem(uploadItem)
                if(uploadItem.fileSize > 20 * 1000000){
                    binding.sizeWarnImageView.visibility = View.VISIBLE;
                }else{
                    binding.sizeWarnImageView.visibility = View.GONE;
                }
            }

            // Cancelled is handled like error apart from the message text and its colour.
            UploadStatus.CANCELED -> {
                binding.textViewOutputMessage.text =  itemView.context.getString(R.string.status_upload_canceled)
                binding.textViewOutputMessage.setTextColor(ContextCompat.getColor(binding.root.context, R.color.black_500))
                showInputs(false)
                setupExpandableItem(uploadItem)
                showFailedLayout(true, uploadItem)
                if(uploadItem.fileSize > 20 * 1000000){
                    binding.sizeWarnImageView.visibility = View.VISIBLE;
                }else{
                    binding.sizeWarnImageView.visibility = View.GONE;
                }

            }

            // setupExpandableItem is not called for duplicates, and textViewActionOutput is
            // hidden, which leaves delete as the visible action.
            UploadStatus.DUPLICATE -> {
                binding.textViewOutputMessage.text = itemView.context.getString(R.string.status_upload_duplicate)
                binding.textViewOutputMessage.setTextColor(ContextCompat.getColor(binding.root.context, R.color.red_400))
                showInputs(false)
                binding.textViewDeleteFile.visibility = View.VISIBLE
                binding.textViewActionOutput.visibility = View.GONE
                showFailedLayout(true, uploadItem)
                binding.sizeWarnImageView.visibility = View.GONE;
            }

            else -> {}
        }
    }

    /**
     * Turns a finished upload's inputs into read-only text and wires the expand arrow. Each field
     * shows the stored value with its clear button hidden. The semester and type fields lose their
     * click listeners so no bottom sheet can open, and both toggles are disabled. It reads
     * uploadItem.data and data.fileType without null checks, so callers pass only items that have
     * them.
     */
    private fun setupExpandableItem(uploadItem: UploadItem) {
        binding.imageViewIconExpand.visibility = View.VISIBLE
        binding.textViewActionOutput.visibility = View.VISIBLE
        expanded = false
        binding.imageViewIconExpand.rotation = 0f
        binding.descriptionCustomEditTextView.setInitialTextAndDisableField(uploadItem.data.description, false)
        binding.descriptionCustomEditTextView.changeDeleteInputVisibility(false)
        binding.documentNameCustomEditTextView.setInitialTextAndDisableField(uploadItem.data.fileName, false)
        binding.documentNameCustomEditTextView.changeDeleteInputVisibility(false)
        // The document type is shown by name, derived from the stored id through
        // getTypePositionById.
        binding.docTypeCustomEditTextView.setInitialTextAndDisableField(
            uploadItem.data.fileType.id
                .let { it1 -> getTypePositionById(it1) }, false
        )
        binding.docTypeCustomEditTextView.changeDeleteInputVisibility(false)
        // An empty professor and a missing semester both end up as empty text.
        val professor = uploadItem.data.professor
        if (professor.length > 0) {
            binding.professorCustomEditTextView.setInitialTextAndDisableField(uploadItem.data.professor, false)
        } else {
            binding.professorCustomEditTextView.setInitialTextAndDisableField("", false)
        }
        binding.professorCustomEditTextView.changeDeleteInputVisibility(false)
        if (uploadItem.data.semester != null) {
            binding.semesterCustomEditTextView.setInitialTextAndDisableField(uploadItem.data.semester.name, false)
        } else {
            binding.semesterCustomEditTextView.setInitialTextAndDisableField("", false)
        }
        binding.semesterCustomEditTextView.changeDeleteInputVisibility(false)
        binding.selectionViewUploadAnonymus.disableField()
        binding.selectionViewSelfCreated.disableField()
        binding.semesterCustomEditTextView.setGeneralOnClickListener(null)
        binding.docTypeCustomEditTextView.setGeneralOnClickListener(null)
        binding.imageViewIconExpand.setOnClickListener(View.OnClickListener {
            // expanded lives on the holder rather than on the item, so it is reset to collapsed
            // whenever the holder is rebound to a finished item.
            expanded = !expanded
            animateButton(expanded)
        })
    }

    /**
     * When failed, the preview and no-preview icon become INVISIBLE and keep their space, and the
     * error overlay and a red background appear. Otherwise the overlay goes and the thumbnail, or
     * the no-preview icon when there is none, takes its place.
     */
    private fun showFailedThumbnail(showFailed: Boolean, uploadItem: UploadItem) {

        if (showFailed) {
            binding.imageViewNoPreview.visibility = View.INVISIBLE
            binding.draweeViewDocumentPreview.visibility = View.INVISIBLE
            binding.errorConstraintLayout.visibility = View.VISIBLE
            binding.constraintLayoutFile.setBackground(itemView.context.resources?.getDrawable(R.drawable.background_red_100_24_opacity_rounded))
        } else {

            binding.errorConstraintLayout.visibility = View.GONE
            binding.constraintLayoutFile.setBackground(itemView.context.resources?.getDrawable(R.drawable.background_container_background_rounded))
            if (uploadItem.thumbnail != null) {
                binding.imageViewNoPreview.visibility = View.INVISIBLE
                binding.draweeViewDocumentPreview.visibility = View.VISIBLE
            } else {
                binding.draweeViewDocumentPreview.visibility = View.INVISIBLE
                binding.imageViewNoPreview.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Rotates the arrow from 0 to 180 degrees to expand and back to collapse over 200 ms; the two
     * layouts swap only when the animation ends. The listener keeps the expand value it was
     * created with, so after quick repeated taps the animation that ends last decides which layout
     * stays visible.
     */
    private fun animateButton(expand: Boolean) {
        val animator: ObjectAnimator = if (expand) {
            ObjectAnimator.ofFloat(binding.imageViewIconExpand, "rotation", 0f, 180f)
        } else {
            ObjectAnimator.ofFloat(binding.imageViewIconExpand, "rotation", 180f, 0f)
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                if (expand) {
                    binding.constraintLayoutCollapsed.visibility = View.GONE
                    binding.constraintLayoutInputs.visibility = View.VISIBLE
                } else {
                    binding.constraintLayoutInputs.visibility = View.GONE
                    binding.constraintLayoutCollapsed.visibility = View.VISIBLE
                }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.duration = 200
        animator.start()
    }

    /**
     * Converts semesterSpinnerData into entries that use the name for display and the id string as
     * the code. It then selects the first entry, sends it to the adapter and wires the bottom
     * sheet. An empty list leaves selectedSemester as the previous bind left it.
     */
    private fun getAllSemesters() {
        val allSemesters = parentAdapter.activity.semesterSpinnerData
        val semestersOutput = ArrayList<SelectableSpinner>()
        for (semester in allSemesters) {
            semestersOutput.add(SelectableSpinner(semester?.name, semester?.id.toString()))
        }
        this.allSemesters = semestersOutput
        if (this.allSemesters!!.size > 0) {
            selectedSemester = this.allSemesters!![0]
            setSemester(selectedSemester!!)
        }
        setupSemesterBottomSheet()
    }

    /**
     * Tapping the semester field opens a sheet over allSemesters as it is at tap time. The sheet
     * reports the pick through this SingleObserver, which stores it and pushes it to the adapter;
     * onError is ignored.
     */
    private fun setupSemesterBottomSheet() {
        val observer = object : SingleObserver<SelectableSpinner> {
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(selectableSpinner: SelectableSpinner) {
                selectedSemester = selectableSpinner
                setSemester(selectedSemester!!)
            }

            override fun onError(e: Throwable) {}
        }
        binding?.semesterCustomEditTextView?.setGeneralOnClickListener {
            // The context must be an AppCompatActivity to reach its supportFragmentManager.
            selectOptionBottomSheetFragment = SelectOptionBottomSheetFragment(observer, itemView.context.getString(R.string.document_feed_filter_section_heading_2), allSemesters)
            selectOptionBottomSheetFragment!!.show((itemView.context as AppCompatActivity).supportFragmentManager, selectOptionBottomSheetFragment!!.tag)
        }
    }

    /**
     * Builds the type list from document_type_array, pairing each localized name with its code,
     * for example "Klausuren" with "60". The first entry is copied into a new SelectableSpinner,
     * becomes the selection and is pushed to the adapter.
     */
    private fun getAllFileTypes() {
        val fileTypes = itemView.context.resources?.getStringArray(R.array.document_type_array)
        val fileTypesOutput = ArrayList<SelectableSpinner>()
        if (fileTypes != null) {
            for (fileTypeName in fileTypes) {
                val fileTypeId = getDocumentTypeId(fileTypeName)
                val fileType = SelectableSpinner(fileTypeName, fileTypeId)
                fileTypesOutput.add(fileType)
            }
        }
        allFileTypes = fileTypesOutput
        setupFileTypeBottomSheet()

        if (allFileTypes!!.size > 0) {
            selectedFileType = SelectableSpinner( allFileTypes!![0].stringToDisplay, allFileTypes!![0].codeToSend)
        }

        setFileType(selectedFileType!!)
    }

    /**
     * Same pattern as the semester sheet: the picked type becomes selectedFileType and is sent to
     * the adapter.
     */
    private fun setupFileTypeBottomSheet() {
        val observer = object : SingleObserver<SelectableSpinner> {
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(selectableSpinner: SelectableSpinner) {
                selectedFileType = selectableSpinner
                setFileType(selectedFileType!!)
            }

            override fun onError(e: Throwable) {}
        }
        binding?.docTypeCustomEditTextView?.setGeneralOnClickListener {
            selectOptionBottomSheetFragment = SelectOptionBottomSheetFragment(observer, itemView.context.getString(R.string.document_type), allFileTypes)
            selectOptionBottomSheetFragment!!.show((itemView.context as AppCompatActivity).supportFragmentManager, selectOptionBottomSheetFragment!!.tag)
        }
    }

    /**
     * Shows the type name and sends the numeric code for this position. Codes come either from
     * getDocumentTypeId or from an id's toString, so both kinds parse as integers.
     */
    private fun setFileType(fileType: SelectableSpinner) {
        binding?.docTypeCustomEditTextView?.setInitialTextAndDisableField(fileType.stringToDisplay, false)
        val fileTypeCode = Integer.valueOf(selectedFileType?.codeToSend)
        parentAdapter.setFileType(bindingAdapterPosition, fileTypeCode)
    }

    private fun setSemester(selectedSemester: SelectableSpinner) {
        binding?.semesterCustomEditTextView?.setInitialTextAndDisableField(selectedSemester.stringToDisplay, false)
        // The adapter receives a fresh Semester built by semesterFromSelected, not the spinner
        // entry itself.
        parentAdapter.setSemester(bindingAdapterPosition, semesterFromSelected)
    }

    /**
     * Builds a new Semester holding only the id, parsed from codeToSend, and displayName from the
     * current selection, or returns null when nothing is selected.
     */
    private val semesterFromSelected: Semester?
        private get() {
            if (selectedSemester == null) return null
            val semester = Semester()
            semester.id = Integer.valueOf(selectedSemester!!.codeToSend)
            semester.displayName = selectedSemester!!.stringToDisplay
            return semester
        }

    /**
     * For each of the three text fields, the clear button shows only while the text is non-empty.
     * After each change the full text goes to the matching adapter setter at
     * bindingAdapterPosition, which is read at change time.
     */
    private fun addListeners() {
        binding?.documentNameCustomEditTextView?.setuptextChangeListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                if (charSequence.length > 0) {
                    binding.documentNameCustomEditTextView.changeDeleteInputVisibility(true)
                } else {
                    binding.documentNameCustomEditTextView.changeDeleteInputVisibility(false)
                }
            }

            override fun afterTextChanged(editable: Editable) {
                parentAdapter.setFileName(
                    bindingAdapterPosition,
                    editable.toString()
                )
            }
        })
        binding?.descriptionCustomEditTextView?.setuptextChangeListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                if (charSequence.length > 0) {
                    binding.descriptionCustomEditTextView.changeDeleteInputVisibility(true)
                } else {
                    binding.descriptionCustomEditTextView.changeDeleteInputVisibility(false)
                }
            }

            override fun afterTextChanged(editable: Editable) {
                parentAdapter.setDescription(
                    bindingAdapterPosition,
                    editable.toString()
                )
            }
        })
        binding?.professorCustomEditTextView?.setuptextChangeListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                if (charSequence.length > 0) {
                    binding.professorCustomEditTextView.changeDeleteInputVisibility(true)
                } else {
                    binding.professorCustomEditTextView.changeDeleteInputVisibility(false)
                }
            }

            override fun afterTextChanged(editable: Editable) {
                parentAdapter.setProfessor(bindingAdapterPosition, editable.toString())
            }
        })
    }

    /**
     * Redraws the anonymous toggle with the anon_hint text and the given checked state; the other
     * setContent arguments are fixed.
     */
    private fun setAnonCheckedState(checked: Boolean) {
        val anonString = itemView.context.resources?.getString(R.string.anon_hint)
        binding?.selectionViewUploadAnonymus?.setContent(anonString, checked, true, true, false, null)
    }

    private fun setSelfMadeCheckedState(checked: Boolean) {
        binding?.selectionViewSelfCreated?.setContent(itemView.context.resources?.getString(R.string.self_created_hint), checked, true, true, false, null)
    }

    /**
     * Returns a localized type name for an id. Ids 10, 20, 30 and 60 have their own strings, and
     * any other id, such as 80 or 40, gets the summaries string.
     */
    private fun getTypePositionById(id: Int): String {
        when (id) {
            10 -> return itemView.context.getString(R.string.document_type_other)
            20 -> return itemView.context.getString(R.string.document_type_lectures)
            30 -> return itemView.context.getString(R.string.document_type_assignments)
            60 -> return itemView.context.getString(R.string.document_type_exams)
        }
        return itemView.context.getString(R.string.document_type_summaries)
    }

    // Maps the localized document type names to their type ids; anything else counts as summaries
    private fun getDocumentTypeId(name: String): String {
        // Codes are returned as strings and later parsed in setFileType. In a round trip, "Exams"
        // gives "60", which getTypePositionById turns back into the exams string, and an unlisted
        // name gives "80", which shows as summaries.
        return when (name) {
            "Other", "Andere" -> "10"
            "Lectures", "Vorlesungen" -> "20"
            "Assignments", "Übungen & Tutorien" -> "30"
            "Exams", "Klausuren" -> "60"
            else -> "80"
        }
    }

    private fun showNoPreview(show: Boolean) {
        // Hides with GONE, unlike showFailedThumbnail, which uses INVISIBLE.
        if (show) binding?.imageViewNoPreview?.visibility = View.VISIBLE else binding?.imageViewNoPreview?.visibility = View.GONE
    }

    private fun showSelfMade(show: Boolean) {
        if (show) binding?.selectionViewSelfCreated?.visibility = View.VISIBLE else binding?.selectionViewSelfCreated?.visibility = View.GONE
    }

    /**
     * After this call, exactly one of the inputs layout and the collapsed layout is visible.
     */
    private fun showInputs(show: Boolean) {
        if (show) {
            binding?.constraintLayoutInputs?.visibility = View.VISIBLE
            binding?.constraintLayoutCollapsed?.visibility = View.GONE
        } else {
            binding?.constraintLayoutInputs?.visibility = View.GONE
            binding?.constraintLayoutCollapsed?.visibility = View.VISIBLE
        }
    }

    /**
     * Sets up the collapsed row's action for either failure or success. On failure, the action
     * posts a "UPLOAD_SINGLE_FILE" MessageEvent with the item's generatedId on the default
     * EventBus, and the row gets a red bordered background. Otherwise the action opens the item
     * through gotoContext. Each call replaces the click listener, so only the latest mode applies.
     */
    private fun showFailedLayout(show: Boolean, uploadItem: UploadItem) {
        if (show) {
            binding?.textViewActionOutput?.text = itemView.context.resources?.getString(R.string.status_upload_failed_action)
            val drawable = itemView.context.resources?.getDrawable(R.drawable.background_red_100_24_opacity_with_red_border_rounded)
            binding?.constraintLayoutCollapsed?.setBackground(drawable)
            binding?.textViewActionOutput?.setOnClickListener {
                EventBus.getDefault().post(MessageEvent("UPLOAD_SINGLE_FILE", uploadItem.generatedId))
            }
            showFailedThumbnail(true, uploadItem)
        } else {
            showFailedThumbnail(false, uploadItem)
            binding?.constraintLayoutCollapsed?.setBackground(itemView.context.resources?.getDrawable(R.drawable.background_surface_rounded))
            binding?.textViewActionOutput?.text = itemView.context.resources?.getString(R.string.view_document)
            binding?.textViewActionOutput?.setOnClickListener {
                (itemView.context as UploadActivityK).gotoContext(uploadItem)
            }
        }
    }
}
