/*
 * Shows a bottom sheet listing sorting options and hands the chosen one to the caller's observer.
 * The secondary constructor stores the option list and observer; onCreateView inflates the layout,
 * wires the custom bottom sheet and builds the list adapter through setupView and
 * setupTypeFilters. onViewCreated then hides the filter controls the shared layout brings along
 * and pins the list height once the sheet settles. isGlobalSearch and selectedPosition have to be
 * assigned before the view is created, because setupTypeFilters reads them during onCreateView.
 */
package de.gallenor.veed.community_content.ui.fragment.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.FragmentFilterBottomSheetNewBinding
import de.gallenor.veed.community_content.ui.adapter.search.GlobalSearchSortingAdapter
import de.gallenor.veed.entities.selectable.SelectableSpinner
import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK
import de.gallenor.veed.ui.helper.NpaLinearLayoutManager
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.view.CustomBottomSheet

import io.reactivex.SingleObserver

class SortingTypesBottomSheetFragment() : BottomSheetDialogFragmentK() {

    private var binding: FragmentFilterBottomSheetNewBinding? = null
    private var selectableSpinnerSingleObserver : SingleObserver<SelectableSpinner>? = null
    private var list: List<SelectableSpinner>? = null
    private var selectItemAdapter: GlobalSearchSortingAdapter? = null
    var isGlobalSearch = true;
    /**
     * Passed to the adapter as its previously checked row only when isGlobalSearch is false;
     * otherwise it is not read.
     */
    var selectedPosition = -1

    /**
     * Only this constructor fills the list and observer; an instance made with the no-arg
     * constructor keeps both null and dismisses itself in setupTypeFilters.
     */
    constructor(electableSpinnerSingleObserver : SingleObserver<SelectableSpinner>,
                list: List<SelectableSpinner>) : this() {

        this.selectableSpinnerSingleObserver = electableSpinnerSingleObserver
        this.list = list
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentFilterBottomSheetNewBinding.inflate(layoutInflater)
        binding?.customBottomSheet?.setDialogFragment(this)
        binding?.customBottomSheet?.setRecyclerView(binding?.recyclerViewAvailableFilters!!)
        // Keeps the list at least 368 dp tall, converted to pixels for the current screen density.
        binding?.recyclerViewAvailableFilters?.minimumHeight = Ui_Utils.convertDpToPixel(368f, requireContext()).toInt()

        setupView()

        return binding?.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.imageViewBackButton?.visibility = View.GONE
        binding?.buttonReset?.visibility = View.GONE
        binding?.searchCustomEditText?.visibility = View.GONE
        binding?.buttonReset?.visibility = View.GONE
        binding?.linearLayoutBottomContainer?.visibility = View.GONE

        binding?.selectStudiesTitleView?.text = getString(R.string.chip_sorting)

        // Once the sheet settles, the recycler's current measured height is written back into its
        // layout params, so later layout passes keep that fixed height.
        binding!!.customBottomSheet.setBottomSheetStateListener(object :
            CustomBottomSheet.BottomSheetStateListener {
            override fun onBottomSheetSettled() {
                binding?.recyclerViewAvailableFilters?.let { recycler ->
                    recycler?.layoutParams = recycler.layoutParams.also {
                        it.height = binding?.recyclerViewAvailableFilters!!.height
                    }
                }
            }
        })
    }

    private fun setupView() {
        setupTypeFilters()
    }

    private fun setupTypeFilters() {
        // Without both the options and a receiver for the choice there is nothing to show, so the
        // sheet closes at once instead of showing an empty list.
        if (list == null || selectableSpinnerSingleObserver == null) {
            dismissAllowingStateLoss()
            return
        }
        binding?.recyclerViewAvailableFilters?.isNestedScrollingEnabled = false
        binding?.recyclerViewAvailableFilters?.overScrollMode = View.OVER_SCROLL_NEVER
        binding?.recyclerViewAvailableFilters?.layoutManager = NpaLinearLayoutManager(context)
        selectItemAdapter = GlobalSearchSortingAdapter(binding?.root?.context, list, selectableSpinnerSingleObserver)
        // The mode is set on the adapter before it is attached, so the first bind already uses it.
        selectItemAdapter!!.isGlobalSearch = isGlobalSearch;
        if (!isGlobalSearch) {
            selectItemAdapter!!.previousCheckedPosition = selectedPosition
        }
        binding?.recyclerViewAvailableFilters?.adapter = selectItemAdapter
    }

    /**
     * Every dismiss goes through the state-loss-tolerant variant, so closing after the host has
     * saved its state does not throw.
     */
    public override fun dismiss() {
        this.dismissAllowingStateLoss()
    }
}
