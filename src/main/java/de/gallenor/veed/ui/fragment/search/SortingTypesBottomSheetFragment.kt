/*
 * A bottom sheet that lists sorting options, built from an RxJava SingleObserver and a list of
 * SelectableSpinner given to the constructor. Both are passed unchanged to
 * GlobalSearchSortingAdapter, and this class itself never reads a selection or calls the observer.
 * The back, reset and bottom container views are hidden, leaving the title and the list. If either
 * constructor value is missing, the sheet dismisses itself before the list is set up.
 */
package de.gallenor.veed.ui.fragment.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.gallenor.veed.R
import de.gallenor.veed.databinding.FragmentFilterBottomSheetBinding
import de.gallenor.veed.entities.SelectableSpinner
import de.gallenor.veed.ui.adapter.search.GlobalSearchSortingAdapter
import de.gallenor.veed.ui.fragment.ExtendedBottomSheetDialogFragment
import de.gallenor.veed.ui.helper.NpaLinearLayoutManager
import de.gallenor.veed.ui.helper.UiUtils

import io.reactivex.SingleObserver

class SortingTypesBottomSheetFragment() : ExtendedBottomSheetDialogFragment() {
    private var binding: FragmentFilterBottomSheetBinding? = null
    /**
     * Only forwarded to the adapter; nothing here subscribes or signals it.
     */
    private var selectableSpinnerSingleObserver: SingleObserver<SelectableSpinner?>? = null
    private var selectItemAdapter: GlobalSearchSortingAdapter? = null
    private var list: List<SelectableSpinner?>? = null

    constructor(
        electableSpinnerSingleObserver: SingleObserver<SelectableSpinner?>,
        list: List<SelectableSpinner?>
    ) : this() {
        // The parameter name differs from the field; it is assigned as given.
        this.selectableSpinnerSingleObserver = electableSpinnerSingleObserver
        this.list = list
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
        binding?.imageViewBackButton?.visibility = View.GONE

        binding?.buttonReset?.visibility = View.GONE
        binding?.searchCustomEditText?.visibility = View.GONE
        binding?.typeLinearLayout?.visibility = View.GONE
        binding?.buttonReset?.visibility = View.GONE
        binding?.linearLayoutBottomContainer?.visibility = View.GONE

        binding?.selectStudiesTitleView?.text = getString(R.string.chip_sorting)

        // The list and its container get the same 250 dp minimum height, converted to pixels and
        // truncated to Int.
        binding?.recyclerViewAvailableFilters?.minimumHeight = UiUtils.convertDpToPixel(
            250f,
            view.context
        ).toInt()

        binding?.minHeightLinearlayout?.minimumHeight = UiUtils.convertDpToPixel(
            250f,
            view.context
        ).toInt()
    }

    private fun setupView() {
        // setup selection filters
        setupTypeFilters()
    }

    private fun setupTypeFilters() {
        // Both are null after the no-arg constructor, so a sheet created that way closes at once,
        // with no layout manager or adapter set.
        if (list == null || selectableSpinnerSingleObserver == null) {
            dismissAllowingStateLoss()
            return
        }
        binding?.recyclerViewAvailableFilters?.setNestedScrollingEnabled(false)
        binding?.recyclerViewAvailableFilters?.setLayoutManager(
            NpaLinearLayoutManager(
                context
            )
        )

        // The fields are mutable properties, so they are passed as nullable values even after the
        // check above.
        selectItemAdapter = GlobalSearchSortingAdapter(
            binding?.root?.context,
            list,
            selectableSpinnerSingleObserver
        )
        binding?.recyclerViewAvailableFilters?.setAdapter(selectItemAdapter)
    }

    override fun dismiss() {
        // Routes every dismiss through the state-loss variant, matching the early exit above.
        dismissAllowingStateLoss()
    }
}
