/*
 * Lists sorting options as selectable rows, marks one as selected, and reports a tapped option to
 * the observer after a 250 ms delay. In global search mode, the selected row is the one whose code
 * matches the sort filter stored in AppDataHolderK. Otherwise the selection is tracked by position
 * in previousCheckedPosition. A tap writes the new sort filter into that shared filter (global
 * mode only), redraws the previously checked row so it clears, and records the new position.
 */
package de.gallenor.veed.community_content.ui.adapter.search

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.R
import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.entities.search.SearchFilter
import de.gallenor.veed.entities.selectable.SelectableSpinner
import de.gallenor.veed.ui.viewHolder.SelectionViewHolderK
import io.reactivex.SingleObserver

class GlobalSearchSortingAdapter() : RecyclerView.Adapter<GlobalSearchSortingAdapter.GlobalSearchSortingViewHolder?>() {

    /**
     * Read at bind time and at click time, so changing it affects only later binds and taps.
     */
    var isGlobalSearch = true
    private var context: Context? = null
    private var selectableSpinnerList: List<SelectableSpinner>? = null
    /**
     * -1 means no row is checked yet. Callers can set it to preselect a row when not in global
     * search mode.
     */
    var previousCheckedPosition = -1
    private var pCallpackObserver: SingleObserver<SelectableSpinner>? = null

    constructor(context: Context?, selectableSpinnerList: List<SelectableSpinner>?, pCallpackObserver: SingleObserver<SelectableSpinner>?) : this() {
        this.context = context
        this.selectableSpinnerList = selectableSpinnerList
        this.pCallpackObserver = pCallpackObserver
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): GlobalSearchSortingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_selection_component, parent, false)
        return GlobalSearchSortingViewHolder(view)
    }

    override fun onBindViewHolder(holder: GlobalSearchSortingViewHolder, i: Int) {
        // The last-row flag is true only for the final index; with 3 options, only row 2 gets
        // true.
        holder.setContent(selectableSpinnerList!![i], i == itemCount - 1, i)
    }

    override fun getItemCount(): Int {
        // Needs a list to have been passed through the secondary constructor.
        return selectableSpinnerList?.size!!
    }

    inner class GlobalSearchSortingViewHolder(itemView: View?) : SelectionViewHolderK(itemView!!, false, false) {

        fun setContent(sortingType: SelectableSpinner, lastViewHolder: Boolean, position: Int) {
            var isSelected = false

            if (isGlobalSearch){
                // Compares the numeric code of the active global sort filter with this option's
                // codeToSend converted to Int.
                if (SearchFilter.getSortFilterCode(AppDataHolderK.searchFilter.activeGlobalSearchFilter?.selectedSortFilter) == sortingType.codeToSend.toInt()) {
                    isSelected = true
                }
            } else {
                if (position == previousCheckedPosition) {
                    isSelected = true
                }
            }


            setContent(sortingType.stringToDisplay, isSelected, lastViewHolder)

            if (isSelected) {
                // Recording the bound selected row lets a later tap find the row it must clear.
                previousCheckedPosition = position
            }

            setWrapperOnClickListener {
                if (isGlobalSearch) {
                    // The shared filter is updated before the old row is redrawn, so that redraw
                    // already sees the new selection and binds unselected.
                    AppDataHolderK.searchFilter.activeGlobalSearchFilter.selectedSortFilter = SearchFilter.getSortFilterByCodeToSend(sortingType.codeToSend.toInt())
                }
                setSubscribeState(true)

                // The rebind happens in a later layout pass. By then previousCheckedPosition holds
                // the new position, so in non-global mode the old row also binds unselected.
                this@GlobalSearchSortingAdapter.notifyItemChanged(previousCheckedPosition)
                previousCheckedPosition = position

                // Report the selection after a short delay
                val handler = Handler(Looper.getMainLooper())
                // Runs on the main thread after 250 ms; nothing is reported if no observer was
                // given.
                handler.postDelayed({
                    if (pCallpackObserver != null){
                        pCallpackObserver!!.onSuccess(sortingType)
                    }
                }, 250)
            }
        }
    }
}
