package de.gallenor.veed.community_content.ui.fragment.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.gallenor.veed.community_content.databinding.FragmentFilterBottomSheetNewBinding
import de.gallenor.veed.community_content.ui.adapter.document.DocumentTypeFilterRecyclerViewAdapter
import de.gallenor.veed.entities.document.DocumentTypeFilter
import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK
import de.gallenor.veed.ui.helper.NpaLinearLayoutManager

/**
 * Fragment for displaying bottom sheet to pick document types filter for search queries
 */
class DocumentTypesBottomSheetFragment : BottomSheetDialogFragmentK {

    private var binding: FragmentFilterBottomSheetNewBinding? = null
    private var selectedFileTypeFilters: ArrayList<DocumentTypeFilter>? = null
    private var documentTypeFilterRecyclerViewAdapter: DocumentTypeFilterRecyclerViewAdapter? = null

    /**
     * Fragment constructor
     */
    constructor() {}

    /**
     * Only this constructor sets the filters; without them, as after a system restore,
     * setupTypeFilters shows an empty list, so the sheet should be created with this constructor.
     */
    constructor(selectedFileTypeFilters: List<DocumentTypeFilter>) : this() {
        // A copy is kept so later changes to the caller's list do not alter the filters shown
        // here.
        this.selectedFileTypeFilters = ArrayList(selectedFileTypeFilters)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentFilterBottomSheetNewBinding.inflate(layoutInflater)
        binding?.customBottomSheet?.setDialogFragment(this)
        // binding was assigned just above, so the non-null assertion holds here.
        binding?.customBottomSheet?.setRecyclerView(binding!!.recyclerViewAvailableFilters)

        // This must run after binding is assigned; the setup steps use safe calls and would
        // otherwise do nothing.
        setupView()

        return binding!!.root
    }

    override fun hideKeyboard() {
        binding?.customBottomSheet?.hideKeyBoard(keyboardHelper)
    }

    private fun setupView() {
        setupTypeFilters()
    }

    private fun setupTypeFilters() {
        binding?.recyclerViewAvailableFilters?.setNestedScrollingEnabled(false)
        binding?.recyclerViewAvailableFilters?.setLayoutManager(NpaLinearLayoutManager(context))
        binding?.recyclerViewAvailableFilters?.setOverScrollMode(View.OVER_SCROLL_NEVER)

        documentTypeFilterRecyclerViewAdapter = DocumentTypeFilterRecyclerViewAdapter()
        // The adapter must be initialized with the filters before it is attached to the list
        // below.
        documentTypeFilterRecyclerViewAdapter!!.initDocumentTypeFilters(selectedFileTypeFilters ?: ArrayList(), true)

        binding?.recyclerViewAvailableFilters?.setAdapter(documentTypeFilterRecyclerViewAdapter)
    }

    // Intentionally does not call super: the view is fully set up in onCreateView
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    }
}
