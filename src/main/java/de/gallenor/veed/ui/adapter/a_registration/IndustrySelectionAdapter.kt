/*
 * Shows industries in registration rows and matches them against a search query, first on the
 * whole query and then word by word. Binding casts each visible item to Industry; loading and
 * filtering the list come from ProfileSetupAdapterK.
 */
package de.gallenor.veed.ui.adapter.a_registration

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.entities.IdentifiableAndComparableObject
import de.gallenor.veed.entities.company.Industry
import de.gallenor.veed.ui.fragment.BaseStudiesFragmentK
import de.gallenor.veed.ui.viewHolder.registration.RegistrationItemViewHolderK

import java.util.Locale

class IndustrySelectionAdapter(context: Context, type: BaseStudiesFragmentK.SelectionType?, layoutId: Int) :
    ProfileSetupAdapterK<Any>(context, type, layoutId) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = visibleItems[position] as Industry
        val isLastItem = position == itemCount - 1
        (holder as RegistrationItemViewHolderK).setContent(item, selectionType, isLastItem)
    }

    override fun isMatchingItemForSearchQuery(item: IdentifiableAndComparableObject, queryText: String): Boolean {
        val castedItem = item as Industry
        val query = queryText.lowercase(Locale.getDefault())
        // Whole-query match comes first: "food" matches "Food & Beverage".
        var result = castedItem.name.lowercase(Locale.getDefault()).contains(query)
        if (!result) {
            // fall back to matching the single words of the query
            val queryArray = query
                .split(" ".toRegex())
                .filter { it.isNotEmpty() }
                .toTypedArray()
            // The loop continues after a match, and once result is true it stays true.
            for (queryElement in queryArray) {
                if (castedItem.name.lowercase(Locale.getDefault())
                        .contains(queryElement)
                ) {
                    result = true
                }
            }
        }
        return result
    }
}
