/*
 * Shows the sorting options as selectable rows and keeps the checked row in step with the sort
 * value stored in the shared global search filter. When a row is bound, it is checked if its
 * option's code, read as an integer, equals that stored value. Clicking a row writes the row's
 * code into the filter and checks the row. It then asks the adapter to rebind the previously
 * checked row and, 250 ms later on the main thread, hands the option to the observer.
 * previousCheckedPosition is the state that links binding and clicking.
 */
package de.gallenor.veed.ui.adapter.search

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.entities.SelectableSpinner
import de.gallenor.veed.ui.viewHolder.SelectionViewHolder

import io.reactivex.SingleObserver

class GlobalSearchSortingAdapter : RecyclerView.Adapter<GlobalSearchSortingAdapter.GlobalSearchSortingViewHolder>() {
    private var context: Context? = null
    /**
     * Must be set through the three-argument constructor before the adapter is attached, since
     * getItemCount and onBindViewHolder dereference it with !! and throw on null.
     */
    private var selectableSpinnerList: List<SelectableSpinner>? = null
    /**
     * Stays -1 until a checked row is bound or a row is clicked, then holds the position of the
     * last checked row bound or clicked.
     */
    private var previousCheckedPosition = -1
    private var pCallpackObserver: SingleObserver<SelectableSpinner>? = null

    constructor() {
    }

    constructor(context: Context?, selectableSpinnerList: List<SelectableSpinner>?, pCallpackObserver: SingleObserver<SelectableSpinner>?) : this() {
        this.context = context
        this.selectableSpinnerList = selectableSpinnerList
        this.pCallpackObserver = pCallpackObserver
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GlobalSearchSortingViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_selection_component, parent, false)
        return GlobalSearchSortingViewHolder(view)
    }

    override fun onBindViewHolder(holder: GlobalSearchSortingViewHolder, position: Int) {
        // Only the final row gets isLastItem true, so the row view can style the end of the list
        // differently.
        holder.setContent(selectableSpinnerList!![position], position == itemCount-1, position)
    }

    override fun getItemCount(): Int {
        return selectableSpinnerList!!.size
    }

    inner class GlobalSearchSortingViewHolder(itemView: View?) : SelectionViewHolder(itemView, false, false) {
        fun setContent(sortingType: SelectableSpinner, isLastItem: Boolean, position: Int) {
            // toInt() throws NumberFormatException if codeToSend is not an integer string.
            val checked = AppDataHolder.getInstance().globalSearchFilter.sorting == sortingType.codeToSend.toInt()
            setContent(sortingType.stringToDisplay, checked, isLastItem)
            if (checked) {
                previousCheckedPosition = position
            }
            setWrapperOnClickListener { view ->
                AppDataHolder.getInstance().globalSearchFilter.sorting = sortingType.codeToSend.toInt()
                setSubscribeState(true)
                // Rebinding the old row recomputes its checked state from the filter, which now
                // holds the new code, so that row turns unchecked.
                notifyItemChanged(previousCheckedPosition)
                previousCheckedPosition = position
                // The observer is notified only after the delay and only if one was supplied, so
                // the checked state is visible before the callback runs.
                Handler(Looper.getMainLooper()).postDelayed(Runnable { if (pCallpackObserver != null) {pCallpackObserver!!.onSuccess(sortingType)} }, 250)
            }
        }
    }
}
