/*
 * Lists selectable entries, mixing items and section headers, and narrows them by a search text.
 * The list passed in stays fixed, and visibleItems is a copy of it. Filtering replaces that copy,
 * and clearing restores it. Every change triggers a full rebind. Each holder gets the observer
 * passed in and a flag marking the last row.
 */
package de.gallenor.veed.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.R
import de.gallenor.veed.entities.selectable.SelectableSpinner
import de.gallenor.veed.ui.viewHolder.SelectItemViewHolderK
import io.reactivex.SingleObserver

open class SelectItemAdapterK : RecyclerView.Adapter<SelectItemViewHolderK> {
    private val pCallbackObserver: SingleObserver<SelectableSpinner>?
    private val selectableSpinnerList: List<SelectableSpinner>
    var visibleItems: ArrayList<SelectableSpinner>

    constructor(selectableSpinnerList: List<SelectableSpinner>,pCallbackObserver: SingleObserver<SelectableSpinner>?) { // List contains items and sections
        this.selectableSpinnerList = selectableSpinnerList
        this.pCallbackObserver = pCallbackObserver

        // A separate copy, so replacing visibleItems never changes the full list that clearing and
        // filtering start from.
        visibleItems = ArrayList(selectableSpinnerList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectItemViewHolderK {
        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_selection_component, parent, false)
        return SelectItemViewHolderK(v)
    }

    override fun onBindViewHolder(holder: SelectItemViewHolderK, position: Int) {
        val selectableObject: SelectableSpinner = visibleItems[position]
        // Only the final visible row gets true; with 5 visible items that is position 4.
        holder.setContent(selectableObject, pCallbackObserver, position == itemCount - 1)
    }

    override fun getItemCount(): Int {
        return visibleItems.size
    }

    open fun clearSearchQuery(context: Context) {
        visibleItems = ArrayList(selectableSpinnerList)
        notifyDataSetChanged()
    }

    /**
     * Keeps non-header entries whose display text contains the query, ignoring case. Any entry
     * with id -999 is kept whatever the query. Headers are added back afterwards, but only for
     * sections that still have a match.
     */
    open fun filterResultsByQuery(queryText: String, context: Context) {
        // Filter items
        val selectedItems = ArrayList(selectableSpinnerList.filter { e: SelectableSpinner ->
            return@filter !e.isSectionHeader &&
                    (e.stringToDisplay.contains(queryText, ignoreCase = true)
                    || e.id == -999)
        })

        // Go through each section and add it at the correct points
        val sections = ArrayList(selectableSpinnerList.filter { obj: SelectableSpinner ->
            obj.isSectionHeader
        })

        // Each header goes in just before the first kept item with its sectionId. Example: kept
        // [A1, A2, B1] with headers A and B gives [A, A1, A2, B, B1]. A section with no kept items
        // loses its header.
        for (section in sections) {
            // Find the line the section is in
            var insertionIndex = -1
            for (i in selectedItems.indices) {
                if (selectedItems[i].sectionId == section.sectionId) {
                    insertionIndex = i
                    break
                }
            }

            if (insertionIndex > -1) {
                selectedItems.add(insertionIndex, section)
            }
        }

        visibleItems = selectedItems
        notifyDataSetChanged()
    }

}
