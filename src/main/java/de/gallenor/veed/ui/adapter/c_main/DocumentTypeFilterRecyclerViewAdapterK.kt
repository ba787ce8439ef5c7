/*
 * Backs a multi-select list of document type filters in which DocumentType.All excludes every
 * specific type. initDocumentTypeFilters takes the list by reference and records whether labels
 * should use the global-search wording. It checks only All when nothing is selected yet. Each
 * row's click handler toggles its filter in place and clears the opposite kind. The selection
 * therefore lives in the passed objects themselves; the adapter offers no getter for it.
 */
package de.gallenor.veed.ui.adapter.c_main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.R
import de.gallenor.veed.entities.document.DocumentType
import de.gallenor.veed.entities.document.DocumentTypeFilter
import de.gallenor.veed.ui.viewHolder.SelectionViewHolder

class DocumentTypeFilterRecyclerViewAdapterK : RecyclerView.Adapter<DocumentTypeFilterRecyclerViewAdapterK.DocumentTypeFilterViewHolderK>() {
    private var documentTypeFilters: List<DocumentTypeFilter> = ArrayList()
    /**
     * Read only when a row is bound, so changing it takes effect after the rows are rebound.
     */
    var isGlobalSearch = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentTypeFilterViewHolderK {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_selection_component, parent, false)
        return DocumentTypeFilterViewHolderK(v)
    }

    override fun onBindViewHolder(holder: DocumentTypeFilterViewHolderK, position: Int) {
        holder.setContent(documentTypeFilters[position], position == documentTypeFilters.size - 1)
    }

    override fun getItemCount(): Int {
        return documentTypeFilters.size
    }

    fun initDocumentTypeFilters(documentTypeFilters: List<DocumentTypeFilter>, isGlobalSearch: Boolean) {
        this.documentTypeFilters = documentTypeFilters
        this.isGlobalSearch = isGlobalSearch

        // Example: a list of All plus one specific type with nothing checked ends with only All
        // checked. If the specific type was already checked, every flag is left untouched.
        var isAnyDocumentTypeActivated = false

        for(documentTypeFilter in documentTypeFilters) {
            if(documentTypeFilter.isChecked)
                isAnyDocumentTypeActivated = true
        }

        if(!isAnyDocumentTypeActivated) {
            // Preset selection all
            for(documentTypeFilter in documentTypeFilters) {
                documentTypeFilter.isChecked = (documentTypeFilter.documentType == DocumentType.All)
            }
        }

        notifyDataSetChanged()
    }

    /**
     * itemView is never null here, since onCreateViewHolder always passes the freshly inflated
     * view.
     */
    inner class DocumentTypeFilterViewHolderK(itemView: View?) : SelectionViewHolder(itemView!!, true, true) {
        fun setContent(documentTypeFilter: DocumentTypeFilter, isLastItem: Boolean) {
            // Sets whole line content
            if (isGlobalSearch)
                setContent(documentTypeFilter.nameForGlobalSearch, documentTypeFilter.isChecked, isLastItem)
            else
                setContent(documentTypeFilter.name, documentTypeFilter.isChecked, isLastItem)

            // Handles the change by clicking
            setWrapperOnClickListener {
                // Unlike the course filter, All can be toggled off here, which can leave no type
                // checked at all.
                documentTypeFilter.isChecked = !documentTypeFilter.isChecked
                setSubscribeState(documentTypeFilter.isChecked)

                // !== compares enum constants by identity, which for enums gives the same result
                // as equality.
                if (documentTypeFilter.isChecked && documentTypeFilter.documentType !== DocumentType.All) {
                    // Disables the "All" - option
                    for (databaseDocumentType in documentTypeFilters) {
                        if (databaseDocumentType.documentType === DocumentType.All && databaseDocumentType.isChecked) {
                            databaseDocumentType.isChecked = false
                            // The list is rebound only when another row was actually cleared;
                            // otherwise the tapped row's look is updated only through
                            // setSubscribeState above.
                            notifyDataSetChanged()
                        }
                    }
                }
                if (documentTypeFilter.isChecked && documentTypeFilter.documentType === DocumentType.All) {
                    // Disables all other documentTypes
                    for (databaseDocumentType in documentTypeFilters) {
                        if (databaseDocumentType.documentType !== DocumentType.All && databaseDocumentType.isChecked) {
                            databaseDocumentType.isChecked = false
                            notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }
}
