/*
 * Shows a list of document type filters as selectable rows and keeps the filters' checked state
 * consistent as the user taps them. The adapter starts with an empty list, so
 * initDocumentTypeFilters must be called before any rows appear; it takes the caller's filter
 * objects and mutates them in place. Each bound row attaches a click listener that flips its own
 * filter, keeps "All" exclusive of the specific types, and asks the adapter to rebind the rows
 * that became unchecked. The isGlobalSearch flag only chooses which label each row shows.
 */
package de.gallenor.veed.community_content.ui.adapter.document

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.entities.document.DocumentType
import de.gallenor.veed.entities.document.DocumentTypeFilter
import de.gallenor.veed.ui.viewHolder.SelectionViewHolderK

class DocumentTypeFilterRecyclerViewAdapter : RecyclerView.Adapter<DocumentTypeFilterRecyclerViewAdapter.DocumentTypeFilterViewHolderK>() {
    private var documentTypeFilters: List<DocumentTypeFilter> = ArrayList()
    var isGlobalSearch: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentTypeFilterViewHolderK {
        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_selection_component, parent, false)
        return DocumentTypeFilterViewHolderK(v)
    }

    override fun onBindViewHolder(holder: DocumentTypeFilterViewHolderK, position: Int) {
        // isLast is true only for the final row, e.g. with four filters only position 3 gets true.
        holder.setContent(documentTypeFilters[position], position == documentTypeFilters.size - 1)
    }

    override fun getItemCount(): Int {
        return documentTypeFilters.size
    }

    /**
     * Document types are set and if none of them is checked all will be checked.
     *
     * @param documentTypeFilters document type list
     */
    fun initDocumentTypeFilters(documentTypeFilters: List<DocumentTypeFilter>, isGlobalSearch: Boolean) {

        this.documentTypeFilters = documentTypeFilters
        this.isGlobalSearch = isGlobalSearch

        // Scans the whole list without stopping early; for an empty list it stays false and the
        // fallback below changes nothing.
        var oneChecked = false
        for (documentType in documentTypeFilters) {
            if (documentType.isChecked) {
                oneChecked = true
            }
        }

        if (!oneChecked) {
            for (documentType in documentTypeFilters) {
                // Fallback when nothing is checked: the entry whose type is All becomes checked
                // and every other entry is set unchecked. If no entry has type All, none end up
                // checked.
                documentType.isChecked = documentType.documentType == DocumentType.All
            }
        }

        // A full refresh is used because the whole list and possibly the label mode were replaced.
        notifyDataSetChanged()
    }

    inner class DocumentTypeFilterViewHolderK(view: View) : SelectionViewHolderK(view, true, true) {
        fun setContent(documentTypeFilter: DocumentTypeFilter, isLast: Boolean) {
            if (this@DocumentTypeFilterRecyclerViewAdapter.isGlobalSearch) {
                this.setContent(
                    documentTypeFilter.nameForGlobalSearch,
                    documentTypeFilter.isChecked,
                    isLast
                )
            } else {
                super.setContent(documentTypeFilter.name, documentTypeFilter.isChecked, isLast)
            }
            // The listener captures the filter bound at this moment, and a later rebind replaces
            // it, so a recycled row always toggles its current filter.
            setWrapperOnClickListener { view ->

                documentTypeFilter.isChecked = !documentTypeFilter.isChecked
                // The tapped row updates its own view directly because the refresh loop below
                // rebinds only rows that end up unchecked.
                this.setSubscribeState(documentTypeFilter.isChecked)

                // if any filter type but "All" is selected "All" is unselected
                if (documentTypeFilter.isChecked && documentTypeFilter.documentType != DocumentType.All) {
                    for (documentType in documentTypeFilters) {
                        if (documentType.documentType == DocumentType.All && documentType.isChecked) {
                            documentType.isChecked = false
                        }
                    }
                }

                // if "All" is selected all other filters are unselected
                if (documentTypeFilter.isChecked && documentTypeFilter.documentType == DocumentType.All) {
                    for (documentType in documentTypeFilters) {
                        if (documentType.documentType != DocumentType.All && documentType.isChecked) {
                            documentType.isChecked = false
                        }
                    }
                }

                // refresh all filters that are unchecked now
                for (i in documentTypeFilters.indices) {
                    if (!documentTypeFilters[i].isChecked) {
                        notifyItemChanged(i, null)
                    }
                }
            }
        }
    }
}
