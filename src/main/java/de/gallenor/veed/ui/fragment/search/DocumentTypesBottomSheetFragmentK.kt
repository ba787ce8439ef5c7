/*
 * Shows a list of document type filters in a bottom sheet and, on confirm, writes the choice into
 * the global search filter held by AppDataHolder, then posts "GLOBAL_SEARCH_UPDATE" on the default
 * EventBus. The copied filter list is handed to the adapter when the view is created, and the
 * confirm handler later reads isChecked from that same list instance. The dismiss override routes
 * every close path, including the early exit when no list was given, through
 * dismissAllowingStateLoss.
 */
package de.gallenor.veed.ui.fragment.search

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.databinding.FragmentFilterBottomSheetBinding
import de.gallenor.veed.entities.document.DocumentTypeFilter
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.ui.adapter.c_main.DocumentTypeFilterRecyclerViewAdapterK
import de.gallenor.veed.ui.fragment.ExtendedBottomSheetDialogFragment
import de.gallenor.veed.ui.helper.NpaLinearLayoutManager

import org.greenrobot.eventbus.EventBus

/**
 * Expects the list constructor. The no-arg one leaves selectedFileTypeFilters null, and
 * setupTypeFilters then dismisses the sheet.
 */
class DocumentTypesBottomSheetFragmentK() : ExtendedBottomSheetDialogFragment() {
    private var binding: FragmentFilterBottomSheetBinding? = null
    /**
     * This one instance goes to the adapter and, when its first entry is unchecked, becomes the
     * global fileTypes value.
     */
    private var selectedFileTypeFilters: ArrayList<DocumentTypeFilter>? = null
    private var documentTypeFilterRecyclerViewAdapterK: DocumentTypeFilterRecyclerViewAdapterK? = null

    constructor(selectedFileTypeFilters: List<DocumentTypeFilter>) : this() {
        // Only the list container is copied; the DocumentTypeFilter elements are the caller's
        // objects.
        this.selectedFileTypeFilters = ArrayList(selectedFileTypeFilters)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHidingEnabled(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentFilterBottomSheetBinding.inflate(layoutInflater)

        setupView()

        return binding?.getRoot()!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setup back button
        binding?.imageViewBackButton?.setOnClickListener {
            dismiss()
        }
        // hide unused filter ui elements
        binding?.buttonReset?.visibility = View.GONE
        binding?.searchCustomEditText?.visibility = View.GONE
        binding?.typeLinearLayout?.visibility = View.GONE
        // setup reset button
        binding?.buttonReset?.setOnClickListener {
            AppDataHolder.getInstance().globalSearchFilter.fileTypes = null
            EventBus.getDefault().post(MessageEvent("GLOBAL_SEARCH_UPDATE"))
            dismiss()
        }
        // setup loading button
        binding?.loadingButton?.setOnClickListener {
            binding?.loadingButton?.setLoading(true)
            // Index 0 stands for "all types": with [All, PDF, DOCX] and All checked, fileTypes
            // becomes null; with All unchecked, the whole three-entry list is stored, unchecked
            // entries included. An empty list throws here.
            if (selectedFileTypeFilters!![0].isChecked) {
                // first filter checked: no file type restriction
                AppDataHolder.getInstance().globalSearchFilter.fileTypes = null
            } else {
                AppDataHolder.getInstance().globalSearchFilter.fileTypes =
                    this.selectedFileTypeFilters
            }
            EventBus.getDefault().post(MessageEvent("GLOBAL_SEARCH_UPDATE"))
            // Loading is cleared on the main looper after LOADING_DELAY milliseconds, while
            // dismiss below runs at once.
            Handler(Looper.getMainLooper()).postDelayed({
                binding?.loadingButton?.setLoading(false)
            }, binding?.loadingButton?.LOADING_DELAY!!.toLong())
            dismiss()
        }
    }

    private fun setupView() {
        // setup type filters
        setupTypeFilters()
    }

    private fun setupTypeFilters() {
        // The layout manager is set before the null check, so a missing list still leaves the
        // RecyclerView configured but with no adapter.
        binding?.recyclerViewAvailableFilters?.setNestedScrollingEnabled(false)
        binding?.recyclerViewAvailableFilters?.setLayoutManager(
            NpaLinearLayoutManager(
                context
            )
        )
        val filters = selectedFileTypeFilters ?: run {
            // This return exits only setupTypeFilters; onCreateView still returns the inflated
            // root.
            dismiss()
            return
        }
        documentTypeFilterRecyclerViewAdapterK = DocumentTypeFilterRecyclerViewAdapterK()
        documentTypeFilterRecyclerViewAdapterK?.initDocumentTypeFilters(
            filters,
            true
        )
        binding?.recyclerViewAvailableFilters?.setAdapter(documentTypeFilterRecyclerViewAdapterK)
    }

    override fun dismiss() {
        // dismissAllowingStateLoss does not throw when the host state has already been saved, so
        // every dismiss here is permitted at that point.
        dismissAllowingStateLoss()
    }
}
