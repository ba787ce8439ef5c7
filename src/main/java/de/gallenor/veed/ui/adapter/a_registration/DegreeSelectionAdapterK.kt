/*
 * Shows degree programs in registration rows and replaces the base search with one that also
 * matches each program's synonyms. A query rebuilds visibleItems from a copy of itemList and caps
 * it at searchResultsMaximum. A HeaderItem may then be prepended. Finally the change goes to the
 * items listener, the RecyclerView and the EventBus, in that order.
 */
package de.gallenor.veed.ui.adapter.a_registration

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.entities.HeaderItem
import de.gallenor.veed.entities.IdentifiableAndComparableObject
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.studies.degree_program.DegreeProgram
import de.gallenor.veed.ui.fragment.BaseStudiesFragmentK
import de.gallenor.veed.ui.viewHolder.registration.RegistrationItemViewHolderK

import java.util.ArrayList
import java.util.Locale

import org.greenrobot.eventbus.EventBus

class DegreeSelectionAdapterK(context: Context, type: BaseStudiesFragmentK.SelectionType?, layoutId: Int) :
    ProfileSetupAdapterK<Any>(context, type, layoutId) {

    /**
     * Passes false as the third argument to the base setItemList, where GroupSelectionAdapterK
     * passes true.
     */
    override fun setItemList(itemList: ArrayList<Any>, isMultiSelection: Boolean) {
        super.setItemList(itemList, isMultiSelection, false)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = visibleItems[position] as DegreeProgram
        // Only the final row gets isLastItem true, e.g. position 4 when itemCount is 5.
        val isLastItem = position == itemCount - 1
        (holder as RegistrationItemViewHolderK).setContent(item, selectionType, isLastItem)
    }

    override fun filterResultsByQuery(queryText: String) {
        visibleItems = ArrayList()
        // Iterates over a copy of itemList, so the loop never walks the list object that itemList
        // refers to.
        for (item in ArrayList(itemList)) {
            if (isMatchingItemForSearchQuery(item as IdentifiableAndComparableObject, queryText)) {
                visibleItems.add(item)
            }
        }

        // The cap is applied before the header is added, so with searchResultsMaximum 10 and 25
        // matches the list ends with 10 programs plus one header, 11 rows in all.
        if (visibleItems.size > searchResultsMaximum) {
            visibleItems = ArrayList(visibleItems.subList(0, searchResultsMaximum))
        }

        // No header is added when nothing matched, so the listener receives 0 and the list stays
        // empty.
        if (hasContentHeader && visibleItems.size > 0) {
            val searchResultsHeader = HeaderItem()
            searchResultsHeader.title = searchHeader ?: ""
            visibleItems.add(0, searchResultsHeader)
        }

        showingSearchResults = true
        if (onItemsChangeListener != null) {
            onItemsChangeListener!!.onItemsChange(visibleItems.size)
        }
        notifyDataSetChanged()

        EventBus.getDefault().post(MessageEvent("FILTER_RESULTS_SEARCHBAR"))
    }

    override fun isMatchingItemForSearchQuery(item: IdentifiableAndComparableObject, queryText: String): Boolean {
        val program = item as DegreeProgram
        val query = queryText.lowercase(Locale.getDefault())
        // Synonyms are checked first and the first one containing the lowercased query returns
        // true; otherwise the program name decides. An empty query matches every program, because
        // contains("") is true.
        if (program.synonyms != null && !program.synonyms!!.isEmpty()) {
            for (synonym in program.synonyms!!) {
                val name = synonym.lowercase(Locale.getDefault())
                if (name.contains(query))
                    return true
            }
        }
        val name = program.name.lowercase(Locale.getDefault())
        return name.contains(query)
    }
}
