/*
 * Binds one upload entry to its card. While the entry is uploading, the card shows only a spinner.
 * Open entries get editable metadata fields (name, description, professor, semester, file type,
 * anonymous and self-made flags). Finished, failed, canceled and duplicate entries get a
 * read-only, collapsible summary with a colored status message. Edits go back to the parent
 * adapter through text watchers, selection-view clicks and bottom-sheet observers, each keyed by
 * the holder's current bindingAdapterPosition. setContent runs on every bind: it first rebuilds
 * the semester and file-type option lists, which push a first-entry default to the adapter, and
 * only then restores any selection saved in the item's data.
 */
package de.gallenor.veed.community_content.ui.viewHolder.upload

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.ViewholderUploadItemBinding
import de.gallenor.veed.community_content.ui.activity.UploadActivity
import de.gallenor.veed.community_content.ui.adapter.upload.UploadItemRecyclerViewAdapter
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.selectable.SelectableSpinner
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.studies.semester.Semester
import de.gallenor.veed.entities.upload.UploadItem
import de.gallenor.veed.entities.upload.UploadStatus
import de.gallenor.veed.ui.fragment.SelectOptionBottomSheetFragmentK
import de.gallenor.veed.ui.helper.DrawableUtils
import de.gallenor.veed.ui.helper.Ui_Utils

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus

/**
 * Holds no item reference between binds; every edit is written through parentAdapter at the
 * position the holder is bound to when the event fires.
 */
class UploadItemViewHolder(val parentAdapter: UploadItemRecyclerViewAdapter, itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * View binding for the card layout; every method reads and writes views only through it.
     */
    internal val binding = ViewholderUploadItemBinding.bind(itemView)
    /**
     * The most recently opened option sheet, kept so show() can pass its tag; a new instance
     * replaces it on each semester or file-type click.
     */
    private var selectOptionBottomSheetFragment: SelectOptionBottomSheetFragmentK? = null

    /**
     * Current semester choice; setSemester and semesterFromSelected read this field rather than
     * their argument, so it must be assigned before either runs.
     */
    private var selectedSemester: SelectableSpinner? = null
    /**
     * Current file-type choice; setFileType sends this field's codeToSend, so callers assign it
     * first.
     */
    private var selectedFileType: SelectableSpinner? = null

    /**
     * Semester options rebuilt from the activity on each non-loading bind and handed to the
     * semester bottom sheet.
     */
    private var allSemesters: ArrayList<SelectableSpinner>? = null
    /**
     * File-type options built from a string-array resource; codeToSend holds the numeric type id
     * as text.
     */
    private var allFileTypes: ArrayList<SelectableSpinner>? = null

    /**
     * Whether the read-only summary is showing the full input layout; reset to false in
     * setupExpandableItem because holders are recycled between items.
     */
    private var expanded = false


    /**
     * Registers the three text watchers once, when the holder is created, rather than on every
     * bind.
     */
    init {
        addListeners()
    }

    /**
     * Entry point for each bind; the status decides between the spinner-only layout and the full
     * layout, and the listeners after the if block are attached in both cases.
     */
    fun setContent(uploadItem: UploadItem) {
        // For IN_PROGRESS, both content layouts are hidden and the spinner runs; text, options and
        // status styling from an earlier bind stay as they were.
        if (uploadItem.status == UploadStatus.IN_PROGRESS) {


            // Hiding both the collapsed and the input layouts leaves only the loading indicator
            // visible.
            binding.constraintLayoutCollapsed.visibility = View.GONE
            binding.constraintLayoutInputs.visibility = View.GONE

            binding.loadingProgress.startAnimation()
            binding.loadingProgress.visibility = View.VISIBLE
        } else {

            // Any non-loading status stops and hides the spinner before content is filled in.
            binding.loadingProgress.stopAnimation()
            binding.loadingProgress.visibility = View.GONE

            // The same display name fills both the file-name label and the document-name label.
            binding.textViewFileSize.text = uploadItem.fileSizeString
            binding.textViewFileName.text = uploadItem.displayFileName
            binding.textViewDocumentName.text = uploadItem.displayFileName

            // The delete link opens a confirmation dialog, and only its confirm callback changes
            // data.
            binding.textViewDeleteFile.setOnClickListener { view: View? ->
                val documentRemoveDialog = Ui_Utils.createUploadChoiceDialogDestroy(
                    itemView.context,
                    itemView.context.getString(R.string.remove_document_title),
                    itemView.context.getString(R.string.choice_remove_document),
                    itemView.context.getString(de.gallenor.veed.R.string.cancel_basic)
                ) { _, _ ->
                    binding.descriptionCustomEditTextView.removeFocus()
                    // Focus is cleared from all three text fields before the adapter removes the
                    // row at the holder's current position.
                    binding.professorCustomEditTextView.removeFocus()
                    binding.documentNameCustomEditTextView.removeFocus()
                    // The position is read when the user confirms, not when the listener was
                    // attached, so it follows any earlier insertions or removals.
                    parentAdapter.removeItem(bindingAdapterPosition)
                }
                documentRemoveDialog.show()
            }

            // Both calls select the first option and push it to the adapter. The block below then
            // overwrites that default with the saved selection, so this order must be kept.
            getAllSemesters()
            getAllFileTypes()


            // With saved data, text fields and flags are restored from it. Without data, they are
            // cleared, and semester and file type keep the defaults just pushed.
            if (uploadItem.data != null) {
                binding.documentNameCustomEditTextView.setTextInputField(uploadItem.data.fileName)
                binding.descriptionCustomEditTextView.setTextInputField(uploadItem.data.description)
                binding.professorCustomEditTextView.setTextInputField(uploadItem.data.professor)

                setAnonCheckedState(uploadItem.data.isAnonymous)
                setSelfMadeCheckedState(uploadItem.data.isSelfMade)

                // A saved semester with a name becomes the selection. A semester without a name,
                // or no semester at all, falls back to the first option, if there is one.
                if (uploadItem.data.semester != null) {
                    if (uploadItem.data.semester!!.name != null) {
                        // The option is rebuilt from the saved semester: its name is the display
                        // text and its id, as a string, is the code later parsed back to Int.
                        val selectedSemester = SelectableSpinner(
                            uploadItem.data.semester!!.name,
                            uploadItem.data.semester!!.id.toString()
                        )
                        this.selectedSemester = selectedSemester
                        setSemester(selectedSemester)
                    } else if (allSemesters != null && allSemesters!!.isNotEmpty()) {
                        this.selectedSemester = allSemesters!![0]
                        setSemester(allSemesters!![0])
                    }
                } else {
                    if (allSemesters != null && allSemesters!!.isNotEmpty()) {
                        this.selectedSemester = allSemesters!![0]
                        setSemester(allSemesters!![0])
                    }
                }

                // A saved file type is turned back into an option: its label comes from
                // getTypePositionById and its code is the id as a string, e.g. id 60 yields the
                // exams label and code "60".
                if (uploadItem.data.fileType != null) {
                    var selected: SelectableSpinner
                    if (uploadItem.data.fileType != null) {
                        // The label is looked up from the id rather than taken from allFileTypes,
                        // so an unknown id still shows the summaries label while sending its own
                        // id.
                        selected = SelectableSpinner(
                            getTypePositionById(uploadItem.data.fileType.id),
                            uploadItem.data.fileType.id.toString()
                        )
                    } else {
                        selected = SelectableSpinner(
                            allFileTypes!![0].stringToDisplay, allFileTypes!![0].codeToSend
                        )
                    }
                    // The field is assigned before setFileType, because setFileType sends the
                    // field's code, not its argument's.
                    this.selectedFileType = selected
                    setFileType(selected)
                } else {
                    // Without a saved file type, the first resource entry is re-selected and
                    // pushed, matching the default getAllFileTypes already set.
                    if (allFileTypes != null && allFileTypes!!.isNotEmpty()) {
                        this.selectedFileType = allFileTypes!![0]
                        setFileType(allFileTypes!![0])
                    }
                }
            } else {
                // Item without data: the three text fields are emptied so no text from a
                // previously bound item remains in this recycled holder.
                binding.documentNameCustomEditTextView.setTextInputField("")
                binding.descriptionCustomEditTextView.setTextInputField("")
                binding.professorCustomEditTextView.setTextInputField("")

                // Both flags render unchecked, since there is no data object to read them from.
                setAnonCheckedState(false)
                setSelfMadeCheckedState(false)
            }

            // Status styling runs after the fields are filled; for finished statuses it overwrites
            // them with read-only copies of the saved values.
            setStatusData(uploadItem)

            // Moves focus onto a frame layout so that none of the text fields is focused right
            // after binding.
            binding.focusGetterFramelayout.requestFocus()

            // Validation errors are applied after the status layout, so they show on the fields as
            // they end up after setStatusData.
            setValidationData(uploadItem)
            // Any non-loading bind turns off the activity's loading state.
            parentAdapter.getActivity().setLoadingStatus(false)

            // Self-made toggle: shown when the user's courseExpertStatus is exactly "on board" or
            // the user has admin rights; hidden when neither holds or there is no user.
            if (UserDataHolder.selfUser != null) {
                if (UserDataHolder.selfUser!!.courseExpertStatus == "on board") {
                    showSelfMade(true)
                } else if (!UserDataHolder.selfUser!!.hasAdminRights) {
                    showSelfMade(false)
                } else {
                    showSelfMade(true)
                }
            } else {
                showSelfMade(false)
            }


            // For failed statuses, the failed styling is applied again after setStatusData. Other
            // statuses pick between the bitmap preview and the no-preview placeholder.
            if (uploadItem.status == UploadStatus.CANCELED ||
                uploadItem.status == UploadStatus.DUPLICATE ||
                uploadItem.status == UploadStatus.ERROR
            ) {
                showFailedLayout(true, uploadItem)
            } else {
                // A thumbnail hides the placeholder with GONE and shows the preview; without one,
                // the preview turns INVISIBLE and keeps its space.
                if (uploadItem.thumbnail != null) {
                    showNoPreview(false)
                    binding.draweeViewDocumentPreview.setImageBitmap(uploadItem.thumbnail)
                    binding.draweeViewDocumentPreview.visibility = View.VISIBLE
                } else {
                    binding.draweeViewDocumentPreview.visibility = View.INVISIBLE
                    showNoPreview(true)
                }
            }

        }


        // The adapter gets the negated flag, then the checkbox is redrawn from uploadItem.data, so
        // what it shows is whatever the data holds after the adapter call.
        binding.selectionViewUploadAnonymus.setWrapperOnClickListener { view: View? ->
            if (uploadItem.data != null) {
                parentAdapter.setAnonymous(bindingAdapterPosition, !uploadItem.data.isAnonymous)
                setAnonCheckedState(uploadItem.data.isAnonymous)
            }
        }

        // Works like the anonymous toggle, for the self-made flag.
        binding.selectionViewSelfCreated.setWrapperOnClickListener { view: View? ->
            if (uploadItem.data != null) {
                parentAdapter.setSelfCreated(bindingAdapterPosition, !uploadItem.data.isSelfMade)
                setSelfMadeCheckedState(uploadItem.data.isSelfMade)
            }
        }


        // These three listeners and the size-warning click cast the context to UploadActivity, so
        // the holder must be inflated in that activity or the cast throws ClassCastException.
        binding.professorCustomEditTextView.setActionListener {
            (itemView.context as UploadActivity).professorInfo()
        }
        binding.documentNameCustomEditTextView.setActionListener {
            (itemView.context as UploadActivity).filenameInfo()
        }
        binding.descriptionCustomEditTextView.setActionListener {
            (itemView.context as UploadActivity).descriptionInfo()
        }

        // The warning icon is only visible for files whose fileSize exceeds 20000000 in the
        // statuses that check it.
        binding.sizeWarnImageView.setOnClickListener {
            (itemView.context as UploadActivity).showSizeWarning()
        }

        // Both selection views get a fixed height of 48 on every bind, whatever the status.
        binding.selectionViewUploadAnonymus.setViewHeight(48)
        binding.selectionViewSelfCreated.setViewHeight(48)
    }

    /**
     * Shows at most one validation error, the one named by validationErrorField; when there is
     * none, the name and description errors are cleared.
     */
    private fun setValidationData(uploadItem: UploadItem) {
        if (uploadItem.validationErrorField != null) {
            // Each branch changes only its own target. When COURSE, FILE_NAME,
            // FILE_NAME_INVALID_CHARACTERS or DESCRIPTION is set, the other field is not reset
            // here.
            when (uploadItem.validationErrorField) {
                // A missing course has no field on the card, so it is reported by posting
                // "UPLOAD_COURSE_MISSING" on the default EventBus.
                UploadItem.Field.COURSE -> EventBus.getDefault().post(
                    MessageEvent("UPLOAD_COURSE_MISSING")
                )

                // The same document-name field shows either the empty-name or the
                // invalid-characters message, depending on which of the two values is set.
                UploadItem.Field.FILE_NAME -> binding.documentNameCustomEditTextView.showErrorMessage(
                    true, itemView.context.getString(
                        R.string.upload_item_validation_file_name
                    )
                )

                UploadItem.Field.FILE_NAME_INVALID_CHARACTERS -> binding.documentNameCustomEditTextView.showErrorMessage(
                    true, itemView.context.getString(
                        R.string.upload_item_validation_file_name_invalid_characters
                    )
                )

                UploadItem.Field.DESCRIPTION -> binding.descriptionCustomEditTextView.showErrorMessage(
                    true, itemView.context.getString(
                        R.string.upload_item_validation_description
                    )
                )

                else -> {
                    // Any other field value clears both inline errors, just as when no field is
                    // set.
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
     * Sets visibility, enabled state and message for each status. The action text is made visible
     * first, and only DUPLICATE hides it again. Any status not listed, such as IN_PROGRESS,
     * changes nothing beyond that.
     */
    @SuppressLint("SetTextI18n")
    private fun setStatusData(uploadItem: UploadItem) {
        // Reset on every call because a recycled holder may still have it hidden from a DUPLICATE
        // item.
        binding.textViewActionOutput.visibility = View.VISIBLE
        // The failed styling differs in order per branch: SUCCESS turns it off before
        // setupExpandableItem, ERROR turns it on before it, CANCELED after it.
        when (uploadItem.status) {
            // OPEN is the only editable state: fields are enabled, the input layout is shown, the
            // delete link appears and the expand arrow is hidden.
            UploadStatus.OPEN -> {
                binding.documentNameCustomEditTextView.enableField()
                binding.descriptionCustomEditTextView.enableField()
                binding.professorCustomEditTextView.enableField()
                showInputs(true)
                binding.textViewDeleteFile.visibility = View.VISIBLE
                binding.imageViewIconExpand.visibility = View.GONE
                showFailedLayout(false, uploadItem)
                // The size check is strictly greater than: a fileSize of 25000000 shows the
                // warning, while 20000000 exactly does not.
                if (uploadItem.fileSize > 20000000) {
                    binding.sizeWarnImageView.visibility = View.VISIBLE
                } else {
                    binding.sizeWarnImageView.visibility = View.GONE
                }
            }

            // SUCCESS shows the read-only summary, a green success message and no size warning.
            UploadStatus.SUCCESS -> {
                showInputs(false)
                showFailedLayout(false, uploadItem)

                setupExpandableItem(uploadItem)

                // The coin card shows for beta users, with the text built as "+" followed by the
                // documentUploaded reward.
                if (UserDataHolder.isVCBetaUser) {
                    binding.coinAmountTextView.text =
                        "+" + UserDataHolder.vcUserData?.eventCoinRewards?.documentUploaded
                    binding.coinGainCard.visibility = View.VISIBLE

                } else {
                    binding.coinGainCard.visibility = View.GONE
                }
                // Resources are read through the optional resources property here, while the other
                // branches call getString on the context directly.
                binding.textViewOutputMessage.text =
                    itemView.context.resources?.getString(R.string.status_upload_success)
                binding.textViewOutputMessage.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        de.gallenor.veed.R.color.green_like
                    )
                )
                binding.sizeWarnImageView.visibility = View.GONE
            }

            // ERROR shows a red failure message, the failed styling and the read-only summary, and
            // keeps the size warning check.
            UploadStatus.ERROR -> {
                binding.textViewOutputMessage.text =
                    itemView.context.getString(R.string.status_upload_failed)
                binding.textViewOutputMessage.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        de.gallenor.veed.R.color.red_400
                    )
                )
                // Inputs are collapsed before the failed styling so that showFailedLayout sets the
                // collapsed layout's stroked background.
                showInputs(false)
                showFailedLayout(true, uploadItem)
                setupExpandableItem(uploadItem)
                if (uploadItem.fileSize > 20000000) {
                    binding.sizeWarnImageView.visibility = View.VISIBLE
                } else {
                    binding.sizeWarnImageView.visibility = View.GONE
                }
            }

            // CANCELED uses a neutral black message but otherwise the same failed styling and
            // summary as ERROR.
            UploadStatus.CANCELED -> {
                binding.textViewOutputMessage.text =
                    itemView.context.getString(R.string.status_upload_canceled)
                binding.textViewOutputMessage.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        de.gallenor.veed.R.color.black_500
                    )
                )

                // setupExpandableItem comes before showFailedLayout here; both only set
                // independent views, so the end result matches ERROR.
                showInputs(false)
                setupExpandableItem(uploadItem)
                showFailedLayout(true, uploadItem)

                if (uploadItem.fileSize > 20000000) {
                    binding.sizeWarnImageView.visibility = View.VISIBLE
                } else {
                    binding.sizeWarnImageView.visibility = View.GONE
                }
            }

            // DUPLICATE gets the failed styling but no expandable summary, so the expand arrow
            // keeps whatever state it had before.
            UploadStatus.DUPLICATE -> {
                binding.textViewOutputMessage.text =
                    itemView.context.getString(R.string.status_upload_duplicate)
                binding.textViewOutputMessage.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        de.gallenor.veed.R.color.red_400
                    )
                )
                showInputs(false)
                // Unlike the other finished states, a duplicate keeps its delete link so the user
                // can drop it.
                binding.textViewDeleteFile.visibility = View.VISIBLE
                // The retry or view action is hidden for duplicates, overriding the reset at the
                // start of this method.
                binding.textViewActionOutput.visibility = View.GONE
                showFailedLayout(true, uploadItem)
                binding.sizeWarnImageView.visibility = View.GONE
            }

            else -> {}
        }

    }

    /**
     * Fills the input fields with the saved values as read-only text, disables the toggles and
     * option pickers, and wires the arrow that swaps between the collapsed and the input layout.
     */
    private fun setupExpandableItem(uploadItem: UploadItem) {
        binding.imageViewIconExpand.visibility = View.VISIBLE
        // The false passed with each text appears on every read-only field, and the clear button
        // is hidden after each one.
        binding.descriptionCustomEditTextView.setInitialTextAndDisableField(
            uploadItem.data.description, false
        )
        binding.descriptionCustomEditTextView.changeDeleteInputVisibility(false)
        binding.documentNameCustomEditTextView.setInitialTextAndDisableField(
            uploadItem.data.fileName, false
        )
        binding.documentNameCustomEditTextView.changeDeleteInputVisibility(false)
        binding.docTypeCustomEditTextView.setInitialTextAndDisableField(
            getTypePositionById(uploadItem.data.fileType.id), false
        )
        binding.docTypeCustomEditTextView.changeDeleteInputVisibility(false)
        // A professor that is null or empty shows as an empty field rather than the string "null".
        if (uploadItem.data.professor?.isNotEmpty() == true) {
            binding.professorCustomEditTextView.setInitialTextAndDisableField(
                uploadItem.data.professor,
                false
            )
        } else {
            binding.professorCustomEditTextView.setInitialTextAndDisableField("", false)
        }
        binding.professorCustomEditTextView.changeDeleteInputVisibility(false)
        // A missing semester shows as empty; a present one shows its name.
        if (uploadItem.data.semester != null) {
            binding.semesterCustomEditTextView.setInitialTextAndDisableField(
                uploadItem.data.semester!!.name,
                false
            )
        } else {
            binding.semesterCustomEditTextView.setInitialTextAndDisableField("", false)
        }
        binding.semesterCustomEditTextView.changeDeleteInputVisibility(false)

        // Both toggles are disabled so the flags of a finished upload can't be changed from the
        // summary.
        binding.selectionViewUploadAnonymus.disableField()
        binding.selectionViewSelfCreated.disableField()
        // Clearing the general click listeners stops the semester and document-type fields from
        // opening their bottom sheets, which getAllSemesters and getAllFileTypes wired earlier in
        // the same bind.
        binding.semesterCustomEditTextView.setGeneralOnClickListener(null)
        binding.docTypeCustomEditTextView.setGeneralOnClickListener(null)

        // State and arrow rotation are reset, because a recycled holder may carry expanded = true
        // and a 180-degree arrow from its last item.
        expanded = false
        binding.imageViewIconExpand.rotation = 0f
        // Each tap flips the flag and animates; the layouts switch only when the rotation
        // finishes.
        binding.imageViewIconExpand.setOnClickListener { view: View? ->
            expanded = !expanded
            animateButton(expanded)
        }
    }

    /**
     * Chooses between the red error overlay and the normal preview area; called only from
     * showFailedLayout.
     */
    private fun showFailedThumbnail(showFailed: Boolean, uploadItem: UploadItem) {
        // Failed: both preview views become INVISIBLE, the error overlay is tinted with
        // transparent and red_400 and shown, and the file container gets a translucent red tint.
        if (showFailed) {
            binding.imageViewNoPreview.visibility = View.INVISIBLE
            binding.draweeViewDocumentPreview.visibility = View.INVISIBLE

            // The error overlay's existing background drawable is tinted in place and not
            // replaced.
            DrawableUtils.tintDrawable(
                binding.root.context,
                binding.errorConstraintLayout.background,
                android.R.color.transparent,
                de.gallenor.veed.R.color.red_400
            )
            binding.errorConstraintLayout.visibility = View.VISIBLE

            // The same translucent red resource is passed for both color arguments.
            DrawableUtils.tintDrawable(
                binding.root.context,
                binding.constraintLayoutFile.background,
                de.gallenor.veed.R.color.red_100_24_opacity,
                de.gallenor.veed.R.color.red_100_24_opacity
            )
        } else {
            // Not failed: the overlay is hidden and the file container goes back to
            // container_background for both colors.
            binding.errorConstraintLayout.visibility = View.GONE
            DrawableUtils.tintDrawable(
                binding.root.context,
                binding.constraintLayoutFile.background,
                de.gallenor.veed.R.color.container_background,
                de.gallenor.veed.R.color.container_background
            )

            // The preview and the placeholder both use INVISIBLE here, so switching keeps the
            // layout size steady.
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
     * Rotates the expand arrow half a turn over 200 ms and, when the rotation ends, shows the
     * inputs if expanding or the collapsed summary if collapsing.
     */
    private fun animateButton(expand: Boolean) {
        val animator: ObjectAnimator
        if (expand) {
            // Expanding turns the arrow from 0 to 180 degrees; collapsing turns it back from 180
            // to 0, which matches the reset to 0 in setupExpandableItem.
            animator = ObjectAnimator.ofFloat(binding.imageViewIconExpand, "rotation", 0f, 180f)
        } else {
            animator = ObjectAnimator.ofFloat(binding.imageViewIconExpand, "rotation", 180f, 0f)
        }

        // Only the end callback does work; start, cancel and repeat are empty.
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            // The layout switch uses the expand value captured when the animation was created, not
            // the current expanded field.
            override fun onAnimationEnd(animation: Animator) {
                if (expand) {
                    binding.constraintLayoutCollapsed.visibility = View.GONE
                    binding.constraintLayoutInputs.visibility = View.VISIBLE
                } else {
                    binding.constraintLayoutInputs.visibility = View.GONE
                    binding.constraintLayoutCollapsed.visibility = View.VISIBLE
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        // 200 ms is the length of the arrow turn, and so the delay before the layouts switch.
        animator.duration = 200
        animator.start()
    }

    /**
     * Rebuilds the semester options from the activity's data on every bind, selects the first one
     * and pushes it to the adapter, then wires the picker.
     */
    private fun getAllSemesters() {
        // The activity is reached through the adapter, not the view context.
        val semestersFromAPI = parentAdapter.getActivity().getSemesterSpinnerData()
        this.allSemesters = ArrayList()
        for (semester in semestersFromAPI) {
            // A missing name becomes an empty display string; the id is turned into the code
            // string.
            this.allSemesters?.add(SelectableSpinner(semester?.name ?: "", semester?.id.toString()))
        }
        // An empty list leaves selectedSemester as it was and pushes nothing to the adapter.
        if (allSemesters!!.size > 0) {
            selectedSemester = allSemesters!![0]
            setSemester(allSemesters!![0])
        }
        // Wired on every bind; setupExpandableItem later clears this click listener for finished
        // statuses.
        setupSemesterBottomSheet()
    }

    /**
     * Opens a semester picker on click and stores the chosen option through the observer.
     */
    private fun setupSemesterBottomSheet() {
        // onSuccess receives the picked option, stores it and pushes it to the adapter.
        // onSubscribe and onError are empty, so a failed pick changes nothing.
        val selectSemesterBottomSheetObserver: SingleObserver<SelectableSpinner> =
            object : SingleObserver<SelectableSpinner> {
                override fun onSubscribe(d: Disposable) {}
                override fun onSuccess(selectableSpinner: SelectableSpinner) {
                    selectedSemester = selectableSpinner
                    setSemester(selectableSpinner)
                }

                override fun onError(e: Throwable) {}
            }
        // Each click creates a new sheet over the current allSemesters list and shows it with the
        // AppCompatActivity's support fragment manager, so the context must be one.
        binding.semesterCustomEditTextView.setGeneralOnClickListener { view: View? ->
            selectOptionBottomSheetFragment = SelectOptionBottomSheetFragmentK(
                selectSemesterBottomSheetObserver,
                itemView.context.getString(de.gallenor.veed.R.string.semester),
                allSemesters
            )
            // The tag is read from the new fragment just before show, so it is whatever tag that
            // fresh instance has at that moment.
            selectOptionBottomSheetFragment!!.show(
                (itemView.context as AppCompatActivity).supportFragmentManager,
                selectOptionBottomSheetFragment?.tag
            )
        }
    }

    /**
     * Builds the file-type options from the localized document_type_array and maps each label to
     * its numeric code, then wires the picker and selects the first entry.
     */
    private fun getAllFileTypes() {
        // resources is read as nullable; if it is null, the list stays empty.
        val allFiletypes =
            itemView.context.resources?.getStringArray(de.gallenor.veed.R.array.document_type_array)
        this.allFileTypes = ArrayList()
        // Each label is given its code via getDocumentTypeId, e.g. "Lectures" becomes code "20".
        if (allFiletypes != null) {
            for (allFiletype in allFiletypes) {
                val dataItem = SelectableSpinner(
                    allFiletype,
                    getDocumentTypeId(allFiletype)
                )
                this.allFileTypes?.add(dataItem)
            }
        }
        setupFileTypeBottomSheet()

        // The default is a new option copied from the first entry, so it does not share that
        // entry's instance.
        if (allFileTypes!!.size > 0) {
            selectedFileType =
                SelectableSpinner(allFileTypes!![0].stringToDisplay, allFileTypes!![0].codeToSend)
        }
        // Pushes the current selection to the adapter, which sets the file type even when the item
        // has no data.
        setFileType(this.selectedFileType!!)
    }

    /**
     * Same picker pattern as the semester sheet, for document types.
     */
    private fun setupFileTypeBottomSheet() {
        val selectFileBottomSheetObserver: SingleObserver<SelectableSpinner> =
            object : SingleObserver<SelectableSpinner> {
                override fun onSubscribe(d: Disposable) {}
                override fun onSuccess(selectableSpinner: SelectableSpinner) {
                    selectedFileType = selectableSpinner
                    setFileType(selectableSpinner)
                }

                override fun onError(e: Throwable) {}
            }
        // The sheet title is the document_type string, and its options are the allFileTypes list
        // built just before.
        binding.docTypeCustomEditTextView.setGeneralOnClickListener { view: View? ->
            selectOptionBottomSheetFragment = SelectOptionBottomSheetFragmentK(
                selectFileBottomSheetObserver,
                itemView.context.getString(de.gallenor.veed.R.string.document_type), allFileTypes
            )
            selectOptionBottomSheetFragment!!.show(
                (itemView.context as AppCompatActivity).supportFragmentManager,
                selectOptionBottomSheetFragment?.tag
            )
        }
    }

    /**
     * Shows the argument's label, but sends the code of the selectedFileType field parsed to Int,
     * e.g. "60" becomes 60. Every caller assigns the field first, so the two match.
     */
    private fun setFileType(fileType: SelectableSpinner) {
        binding.docTypeCustomEditTextView.setInitialTextAndDisableField(
            fileType.stringToDisplay, false
        )
        // The code must be a numeric string, or toInt throws NumberFormatException.
        parentAdapter.setFileType(
            bindingAdapterPosition,
            selectedFileType?.codeToSend!!.toInt()
        )
    }

    /**
     * Shows the argument's label, but the adapter receives a Semester built from the
     * selectedSemester field; every caller assigns that field just before.
     */
    private fun setSemester(selectedSemester: SelectableSpinner) {
        binding.semesterCustomEditTextView.setInitialTextAndDisableField(
            selectedSemester.stringToDisplay, false
        )
        // Null when no semester has been selected, in which case the adapter gets null.
        val item = semesterFromSelected
        parentAdapter.setSemester(bindingAdapterPosition, item)
    }

    /**
     * Builds a new Semester from the current selection: codeToSend "3" and display "WS" give id 3
     * and displayName "WS". Returns null with no selection.
     */
    private val semesterFromSelected: Semester?
        get() {
            if (selectedSemester != null) {
                val item = Semester()
                // codeToSend must be a numeric string here, or toInt throws NumberFormatException.
                item.id = selectedSemester!!.codeToSend!!.toInt()
                item.displayName = selectedSemester!!.stringToDisplay
                return item
            }
            return null
        }


    /**
     * Each of the three watchers shows the field's clear button while its text is non-empty and,
     * after every change, writes the full text to the adapter at the current position.
     */
    private fun addListeners() {
        // Only onTextChanged and afterTextChanged do anything; beforeTextChanged is empty.
        val documentNameTextWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                // Typing a first character shows the clear button, and deleting the last one hides
                // it again.
                if (charSequence.length > 0) {
                    binding.documentNameCustomEditTextView.changeDeleteInputVisibility(true)
                } else {
                    binding.documentNameCustomEditTextView.changeDeleteInputVisibility(false)
                }
            }

            // The whole text is sent after each edit, so the adapter always holds the latest
            // value, not a diff.
            override fun afterTextChanged(editable: Editable) {
                parentAdapter.setFileName(bindingAdapterPosition, editable.toString())
            }
        }
        binding.documentNameCustomEditTextView.setuptextChangeListener(documentNameTextWatcher)
        // Same pattern for the description field, writing through setDescription.
        val descriptionTextWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                if (charSequence.length > 0) {
                    binding.descriptionCustomEditTextView.changeDeleteInputVisibility(true)
                } else {
                    binding.descriptionCustomEditTextView.changeDeleteInputVisibility(false)
                }
            }

            override fun afterTextChanged(editable: Editable) {
                parentAdapter.setDescription(bindingAdapterPosition, editable.toString())
            }
        }
        binding.descriptionCustomEditTextView.setuptextChangeListener(descriptionTextWatcher)

        // Same pattern for the professor field, writing through setProfessor.
        val professorTextWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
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
        }
        binding.professorCustomEditTextView.setuptextChangeListener(professorTextWatcher)
    }

    /**
     * Redraws the anonymous toggle with its hint and checked state; the other arguments stay
     * fixed.
     */
    private fun setAnonCheckedState(checked: Boolean) {
        binding.selectionViewUploadAnonymus.setContent(
            itemView.context.resources?.getString(R.string.anon_hint),
            checked,
            true,
            true,
            false,
            null
        )
    }

    /**
     * Redraws the self-made toggle the same way as the anonymous one.
     */
    private fun setSelfMadeCheckedState(checked: Boolean) {
        binding.selectionViewSelfCreated.setContent(
            itemView.context.resources?.getString(R.string.self_created_hint),
            checked,
            true,
            true,
            false,
            null
        )
    }

    /**
     * Turns a type id into its localized label: 10, 20, 30, 60 and 80 have their own strings, and
     * any other id falls back to the summaries label, the same as 80.
     */
    private fun getTypePositionById(id: Int): String {
        when (id) {
            10 -> return itemView.context.getString(de.gallenor.veed.R.string.document_type_other)
            20 -> return itemView.context.getString(de.gallenor.veed.R.string.document_type_lectures)
            30 -> return itemView.context.getString(de.gallenor.veed.R.string.document_type_assignments)
            60 -> return itemView.context.getString(de.gallenor.veed.R.string.document_type_exams)
            80 -> return itemView.context.getString(de.gallenor.veed.R.string.document_type_summaries)
            else -> return itemView.context.getString(de.gallenor.veed.R.string.document_type_summaries)
        }
    }

    /**
     * Reverse of getTypePositionById for the labels in document_type_array. Two sets of labels map
     * to the same five codes, e.g. "Exams" and "Klausuren" both give "60"; any other label gives
     * "80".
     */
    private fun getDocumentTypeId(position: String): String {
        when (position) {
            "Zusammenfassungen" -> return "80"
            "Klausuren" -> return "60"
            "\u00dcbungen & Tutorien" -> return "30"
            "Vorlesungen" -> return "20"
            "Andere" -> return "10"
            "Summaries" -> return "80"
            "Exams" -> return "60"
            "Assignments" -> return "30"
            "Lectures" -> return "20"
            "Other" -> return "10"
            else -> return "80"
        }
    }

    /**
     * Hides the placeholder with GONE, unlike showFailedThumbnail, which uses INVISIBLE.
     */
    private fun showNoPreview(show: Boolean) {
        if (show) {
            binding.imageViewNoPreview.visibility = View.VISIBLE
        } else {
            binding.imageViewNoPreview.visibility = View.GONE
        }
    }

    /**
     * GONE removes the toggle from the layout entirely, so no empty space is left for users who
     * may not mark uploads as self-made.
     */
    private fun showSelfMade(show: Boolean) {
        if (show) {
            binding.selectionViewSelfCreated.visibility = View.VISIBLE
        } else {
            binding.selectionViewSelfCreated.visibility = View.GONE
        }
    }

    /**
     * Exactly one of the input layout and the collapsed layout is visible after each call.
     */
    private fun showInputs(show: Boolean) {
        if (show) {
            binding.constraintLayoutInputs.visibility = View.VISIBLE
            binding.constraintLayoutCollapsed.visibility = View.GONE
        } else {
            binding.constraintLayoutInputs.visibility = View.GONE
            binding.constraintLayoutCollapsed.visibility = View.VISIBLE
        }
    }

    /**
     * Switches the collapsed row between failure styling with a retry action and normal styling
     * with a view-document action, and sets the preview area to match.
     */
    private fun showFailedLayout(show: Boolean, uploadItem: UploadItem) {
        // Failed: the action reads as the failed-upload prompt and the collapsed row gets a
        // stroked rectangle tinted translucent red with red_400.
        if (show) {
            binding.textViewActionOutput.text =
                itemView.context.resources?.getString(R.string.status_upload_failed_action)
            // The background is replaced by the stroked rectangle before tinting, so tintDrawable
            // acts on the new drawable.
            binding.constraintLayoutCollapsed.background = ContextCompat.getDrawable(
                itemView.context,
                de.gallenor.veed.R.drawable.b_rect_4dp_stroke_1dp
            )
            DrawableUtils.tintDrawable(
                binding.root.context,
                binding.constraintLayoutCollapsed.background,
                de.gallenor.veed.R.color.red_100_24_opacity,
                de.gallenor.veed.R.color.red_400
            )

            // The retry click posts "UPLOAD_SINGLE_FILE" with the item's generatedId on the
            // default EventBus.
            binding.textViewActionOutput.setOnClickListener { view: View? ->
                EventBus.getDefault()
                    .post(
                        MessageEvent(
                            "UPLOAD_SINGLE_FILE",
                            uploadItem.generatedId
                        )
                    )
            }

            // The failed styling of the preview area always goes together with the collapsed row's
            // failed background.
            showFailedThumbnail(true, uploadItem)
        } else {
            // Not failed: the preview area is restored first, then the plain rectangle background
            // and the view-document action.
            showFailedThumbnail(false, uploadItem)
            // The plain rectangle replaces the stroked one a previous failed bind may have left on
            // this recycled holder.
            binding.constraintLayoutCollapsed.background = ContextCompat.getDrawable(
                itemView.context,
                de.gallenor.veed.R.drawable.b_rect_4dp
            )
            binding.textViewActionOutput.text =
                itemView.context.resources?.getString(R.string.view_document)
            // The view action asks the UploadActivity to open the uploaded item, through the same
            // cast to UploadActivity used elsewhere.
            binding.textViewActionOutput.setOnClickListener { view: View? ->
                (itemView.context as UploadActivity).gotoContext(uploadItem)
            }
        }
    }
}
