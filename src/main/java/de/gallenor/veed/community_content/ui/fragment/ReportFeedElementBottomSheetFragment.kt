/*
 * Shows a bottom sheet where the user picks a reason to report a feed element or to delete a
 * document, may add a message, and passes the result to a SingleObserver supplied by the caller.
 * onCreateView inflates the binding and calls initializeBottomSheet. That method has getData fill
 * the reason list and sets the title for the type. Reasons for documents, flashcards, questions
 * and answers are built locally from ReportReasonType, and all other types load them through
 * ApiClientOAuthK. Once the options exist, setupReportBottomSheet preselects one and opens the
 * option picker when the selection view is tapped, while itemSelected and the text watcher keep
 * hasMessage, message and the send button in step via checkFormFields. The send click turns
 * selectedReportOption into a DeleteReason or ReportObject and dismisses the sheet.
 */
package de.gallenor.veed.community_content.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.FragmentReportFeedElementBottomSheetBinding
import de.gallenor.veed.community_content.entities.ReportObject
import de.gallenor.veed.community_content.entities.ReportObject.ReportReasonType
import de.gallenor.veed.entities.document.DeleteReason
import de.gallenor.veed.entities.report.ReportOptionsResponse
import de.gallenor.veed.entities.selectable.SelectableSpinner
import de.gallenor.veed.module_provider.community_content.ReportFeedElementBuilderProvider.Type
import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK
import de.gallenor.veed.ui.fragment.SelectOptionBottomSheetFragmentK
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ReportFeedElementBottomSheetFragment : BottomSheetDialogFragmentK {
    private lateinit var binding: FragmentReportFeedElementBottomSheetBinding
    private var selectOptionBottomSheetFragment: SelectOptionBottomSheetFragmentK? = null
    private var selectedReportOption: SelectableSpinner? = null
    /**
     * Filled only by getData and only ever appended to, and the same list is handed to every
     * option picker opened from customTextView.
     */
    private var allReportOptions: ArrayList<SelectableSpinner> = ArrayList()
    /**
     * True while the current reason shows the message field, so checkFormFields then demands
     * non-blank text and the send click includes message.
     */
    private var hasMessage: Boolean = false
    private var message: String = ""
    private var type: Type? = null

    private var reportObjectSubscriber: SingleObserver<ReportObject>? = null
    private var deleteObjectSubscriber: SingleObserver<DeleteReason>? = null

    /**
     * With this constructor type and both subscribers stay null, so getData takes its server
     * branch and the send click delivers nothing before dismissing.
     */
    constructor() : super()

    /**
     * type decides where reasons come from and which title is shown, and the subscriber gets the
     * ReportObject built on send.
     */
    constructor(type: Type, reportObjectSubscriber: SingleObserver<ReportObject>) : super() {
        this.type = type
        this.reportObjectSubscriber = reportObjectSubscriber
    }

    /**
     * Deletion always uses DELETE_DOCUMENT, which loads server delete reasons and delivers a
     * DeleteReason instead of a ReportObject.
     */
    constructor(deleteObjectSubscriber: SingleObserver<DeleteReason>) : super() {
        this.type = Type.DELETE_DOCUMENT
        this.deleteObjectSubscriber = deleteObjectSubscriber
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // The binding must exist before initializeBottomSheet, because getData and the title setup
        // write to its views.
        binding = FragmentReportFeedElementBottomSheetBinding.inflate(layoutInflater)
        binding.customBottomSheet?.setDialogFragment(this)
        binding.customBottomSheet?.setNestedScrollView(binding.nestedScrollViewContent)

        initializeBottomSheet()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.imageButtonClose?.setOnClickListener{
            dismiss()
        }

        binding.editTextCompose?.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // Storing the text and rechecking on every edit makes the send button's alpha follow
            // what the user types.
            override fun afterTextChanged(s: Editable) {
                message = s.toString()
                checkFormFields()
            }
        })

        binding.sendReport?.setOnClickListener {
            // Tapping while the form is incomplete does nothing, because the click handler repeats
            // the check the button alpha only signals.
            if (checkFormFields() && selectedReportOption != null) {
                // Text typed for an earlier reason is dropped if the current reason hides the
                // field, e.g. after switching away from a reason that showed it.
                val reportMessage = if (hasMessage) message else ""
                if (type == Type.DELETE_DOCUMENT) {
                    if (deleteObjectSubscriber != null) {
                        var deleteReason = DeleteReason()
                        // codeToSend reverses the toString applied to the numeric ids in getData,
                        // and toInt throws if a code is not numeric.
                        deleteReason.reasonId = selectedReportOption!!.codeToSend.toInt()
                        deleteReason.reasonGiven = reportMessage
                        deleteReason.textToDisplay = selectedReportOption!!.stringToDisplay
                        deleteObjectSubscriber!!.onSuccess(deleteReason)
                    }
                } else if (reportObjectSubscriber != null) {
                    val reportObject = ReportObject(selectedReportOption!!.codeToSend.toInt(), selectedReportOption!!.stringToDisplay)
                    reportObject.reportMessage = reportMessage
                    reportObjectSubscriber!!.onSuccess(reportObject)
                }
                // Dismisses even when no subscriber was set, so the sheet always closes after a
                // valid send.
                dismissAllowingStateLoss()
            }
        }
    }

    private fun initializeBottomSheet() {
        // For locally built reasons getData already runs setupReportBottomSheet here, while server
        // reasons arrive later on the main thread.
        getData()

        when(type) {
            Type.REPORT_DOCUMENT -> {
                binding.textViewReportTitle?.setText(R.string.title_report_document)
            }
            Type.REPORT_FLASHCARD -> {
                binding.textViewReportTitle?.setText(R.string.title_report_flash_card)
            }
            Type.REPORT_QUESTION -> {
                binding.textViewReportTitle?.setText(R.string.title_report_question)
            }
            Type.REPORT_ANSWER -> {
                binding.textViewReportTitle?.setText(R.string.title_report_answer)
            }
            Type.REPORT_COMPANY -> {
                binding.textViewReportTitle?.setText(R.string.title_report_company)
            }
            Type.REPORT_AD -> {
                binding.textViewReportTitle?.setText(R.string.title_report_ad)
            }
            Type.REPORT_JOB -> {
                binding.textViewReportTitle?.setText(R.string.title_report_job)
            }
            Type.DELETE_DOCUMENT -> {
                binding.customTextView?.setPlaceholderText(getString(R.string.report_title))
                binding.textViewReportTitle?.setText(R.string.document_delete_title)
                binding.textViewGoodFaith?.setText(R.string.document_delete_text)
                binding.sendReport?.setButtonText(binding.root.context.resources.getString(R.string.document_delete_cta))
            }
            else -> {}
        }

        // The same hint is used for every type, deletion included.
        binding.editTextCompose?.setHint(R.string.additional_report_hint_document)
    }

    // only certain reason codes ask the user for an additional message
    private fun itemSelected(text: String?, code: String?) {
        // Hidden by default, so a null type leaves the field hidden and hasMessage unchanged. For
        // REPORT_QUESTION, code "7" shows the field and sets hasMessage, and any other code hides
        // it. REPORT_COMPANY, REPORT_AD and REPORT_JOB show it for every code.
        binding.editTextCardView?.visibility = View.INVISIBLE
        when(type) {
            Type.REPORT_DOCUMENT, Type.REPORT_FLASHCARD -> {
                if (code == "5") {
                    binding.editTextCardView?.visibility = View.VISIBLE
                    hasMessage = true
                } else {
                    binding.editTextCardView?.visibility = View.INVISIBLE
                    hasMessage = false
                }
            }
            Type.REPORT_QUESTION, Type.REPORT_ANSWER-> {
                if (code == "7") {
                    binding.editTextCardView?.visibility = View.VISIBLE
                    hasMessage = true
                } else {
                    binding.editTextCardView?.visibility = View.INVISIBLE
                    hasMessage = false
                }
            }
            Type.REPORT_COMPANY, Type.REPORT_AD, Type.REPORT_JOB -> {
                binding.editTextCardView?.visibility = View.VISIBLE
                hasMessage = true
            }
            Type.DELETE_DOCUMENT -> {
                if (code == "6") {
                    binding.editTextCardView?.visibility = View.VISIBLE
                    hasMessage = true
                } else {
                    binding.editTextCardView?.visibility = View.INVISIBLE
                    hasMessage = false
                }
            }
            else -> {}
        }

        // Must run after hasMessage changes, so picking a reason that needs text dims the button
        // until something non-blank is typed.
        checkFormFields()
        // The selection view shows the chosen reason's label, or an empty string if the label is
        // null.
        binding.customTextView?.setText(text ?: "")
    }

    private fun setupReportBottomSheet() {
        // Receives the pick from the option sheet, stores it and reapplies itemSelected so the
        // message field and button match the new reason. Errors from the picker are ignored.
        val observer = object: SingleObserver<SelectableSpinner> {
            override fun onSubscribe(d: Disposable) {}

            override fun onError(e: Throwable) {}

            override fun onSuccess(t: SelectableSpinner) {
                selectedReportOption = t
                selectedReportOption?.let { itemSelected(it.stringToDisplay, it.codeToSend) }
            }
        }

        // Non-delete types preselect the first option. For deletion nothing is preselected, so the
        // user must pick a reason before send is enabled. A selection that already exists is kept.
        if (selectedReportOption == null && type != Type.DELETE_DOCUMENT) {
            selectedReportOption = allReportOptions.firstOrNull()
            selectedReportOption?.let { itemSelected(it.stringToDisplay, it.codeToSend) }
        } else {
            binding.editTextCardView?.visibility = View.INVISIBLE
        }

        checkFormFields()

        binding.customTextView?.setOnClickListener {
            // A new picker is created on each tap, and its observer writes straight back into this
            // fragment.
            selectOptionBottomSheetFragment = SelectOptionBottomSheetFragmentK(observer, getString(R.string.report_title), allReportOptions)
            selectOptionBottomSheetFragment!!.show(childFragmentManager, selectOptionBottomSheetFragment?.tag)
        }
    }

    private fun getData() {
        when(type) {
            Type.REPORT_DOCUMENT, Type.REPORT_FLASHCARD -> {
                // This order sets the order of entries in the picker, and the first entry is the
                // one preselected.
                allReportOptions!!.add(getSpinnerFromReasonType(ReportObject.ReportReasonType.REPORT_COPYRIGHT_CONTENT))
                allReportOptions!!.add(getSpinnerFromReasonType(ReportObject.ReportReasonType.REPORT_DUPLICATE_CONTENT))
                allReportOptions!!.add(getSpinnerFromReasonType(ReportObject.ReportReasonType.REPORT_INAPPROPRIATE_CONTENT))
                allReportOptions!!.add(getSpinnerFromReasonType(ReportObject.ReportReasonType.REPORT_OTHER_COURSE_CONTENT))
                allReportOptions!!.add(getSpinnerFromReasonType(ReportObject.ReportReasonType.REPORT_OTHER_DOCUMENTS_CONTENT))

                setupReportBottomSheet()
            }
            Type.REPORT_QUESTION, Type.REPORT_ANSWER -> {
                allReportOptions!!.add(getSpinnerFromReasonType(ReportObject.ReportReasonType.REPORT_SPAM_DISCUSSION))
                allReportOptions!!.add(getSpinnerFromReasonType(ReportObject.ReportReasonType.REPORT_INAPPROPRIATE_DISCUSSION))
                allReportOptions!!.add(getSpinnerFromReasonType(ReportObject.ReportReasonType.REPORT_WRONG_INFO_DISCUSSION))
                allReportOptions!!.add(getSpinnerFromReasonType(ReportObject.ReportReasonType.REPORT_PERSONAL_INFO_DISCUSSION))
                allReportOptions!!.add(getSpinnerFromReasonType(ReportObject.ReportReasonType.REPORT_DISCRIMINATION_HATE_SPEECH_DISCUSSION))
                allReportOptions!!.add(getSpinnerFromReasonType(ReportObject.ReportReasonType.REPORT_OFF_TOPIC_DISCUSSION))
                allReportOptions!!.add(getSpinnerFromReasonType(ReportObject.ReportReasonType.REPORT_OTHER_ALL_DISCUSSION))

                setupReportBottomSheet()
            }
            Type.DELETE_DOCUMENT -> {
                // Requested on the io scheduler and delivered on the main thread. Each onNext
                // appends its reasons and reruns setupReportBottomSheet, and on error the list
                // stays empty and nothing can be selected.
                ApiClientOAuthK.docDeleteReasons
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<ArrayList<DeleteReason>> {
                        override fun onSubscribe(d: Disposable) {}

                        override fun onNext(deleteReasons: ArrayList<DeleteReason>) {
                            for (t in deleteReasons) {
                                allReportOptions!!.add(SelectableSpinner(t.textToDisplay, t.reasonId.toString()))
                            }

                            setupReportBottomSheet()
                        }

                        override fun onError(e: Throwable) {}

                        override fun onComplete() {}
                    })
            }
            else -> {
                ApiClientOAuthK.getReportReasons()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<ReportOptionsResponse> {
                        override fun onSubscribe(d: Disposable) {}

                        override fun onNext(reportOptions: ReportOptionsResponse) {
                            for (reportOption in reportOptions.reasons) {
                                // A missing reason text becomes an empty label, while a missing id
                                // makes the !! throw.
                                allReportOptions!!.add(SelectableSpinner(reportOption.reason ?: "", reportOption.id!!.toString()))
                            }

                            setupReportBottomSheet()
                        }

                        override fun onError(e: Throwable) {}

                        override fun onComplete() {}
                    })
            }
        }
    }

    private fun getSpinnerFromReasonType(type: ReportReasonType): SelectableSpinner {
        // Runs from onCreateView through getData, so the fragment is attached when requireContext
        // is called.
        val description: String = requireContext().getString(type.descriptionReport)
        val id: String = (type.idReport).toString()

        return SelectableSpinner(description, id)
    }

    private fun checkFormFields(): Boolean {
        // Valid means a reason is selected and, if hasMessage is true, the text is not blank. For
        // example "  " fails while "x" passes.
        var allFilled: Boolean = selectedReportOption != null

        if (hasMessage) {
            val text: Editable? = binding.editTextCompose?.text
            allFilled = allFilled && text != null && !text.isBlank()
        }

        if (allFilled) {
            // Alpha 1.0 marks a complete form and 0.5 an incomplete one, and the click handler
            // checks again before sending.
            binding.sendReport?.setAlpha(1.0f)
            binding.sendReport?.setClickable(true)
        } else {
            binding.sendReport?.setAlpha(0.5f)
            binding.sendReport?.setClickable(true)
        }

        return allFilled
    }
}
