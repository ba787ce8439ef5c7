/*
 * Backs a multi-select list of course filters, where an entry with courseId -1 acts as an "every
 * course" option that excludes specific courses. The filter objects are shared with the caller and
 * changed in place. initDocumentCourseFilters resets them so only -1 entries are checked, and
 * setDocumentCourseSelection replays an earlier selection onto them. getDocumentCourseSelection
 * returns fresh copies of the checked ones. Taps are handled in the view holder, which toggles an
 * entry, clears the opposite kind of entry and refreshes the affected rows.
 */
package de.gallenor.veed.ui.adapter.c_main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.R
import de.gallenor.veed.entities.document.DocumentCourseFilter
import de.gallenor.veed.ui.viewHolder.SelectionViewHolder

class DocumentCourseFilterRecyclerViewAdapterK : RecyclerView.Adapter<DocumentCourseFilterRecyclerViewAdapterK.DocumentCourseFilterViewHolderK>() {
    /**
     * Holds the list given to initDocumentCourseFilters by reference; it starts empty, so
     * getItemCount is 0 before initialisation.
     */
    private var documentCourseFilters: List<DocumentCourseFilter> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentCourseFilterViewHolderK {
        val v: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.viewholder_selection_component, parent, false)
        return DocumentCourseFilterViewHolderK(v)
    }

    override fun onBindViewHolder(holder: DocumentCourseFilterViewHolderK, position: Int) {
        holder.setContent(documentCourseFilters.get(position), position == itemCount - 1)
    }

    override fun getItemCount(): Int {
        return documentCourseFilters.size
    }

    fun initDocumentCourseFilters(documentCourseFilters: List<DocumentCourseFilter>) {
        this.documentCourseFilters = documentCourseFilters

        for (documentCourseFilter in documentCourseFilters)
            documentCourseFilter.isChecked = (documentCourseFilter.courseId == -1)

        notifyDataSetChanged()
    }

    fun setDocumentCourseSelection(selectedDocumentCourses: List<DocumentCourseFilter>) {
        // Index 0 is treated as the -1 entry here. Example: filters [-1, 5, 7] with selection [7]
        // uncheck row 0, then check the entry with courseId 7. An empty selection, or one that
        // starts with -1, leaves row 0 as it is. A non-empty selection whose first entry is not -1
        // requires at least one filter in the list.
        if (selectedDocumentCourses.isNotEmpty() && selectedDocumentCourses[0].courseId != -1)
            documentCourseFilters[0].isChecked = false

        for (documentCourseFilter in selectedDocumentCourses) {
            // This also marks the caller's objects as checked, so the inner loop always copies
            // true onto every entry with a matching courseId.
            documentCourseFilter.isChecked = true
            for (databaseDocumentCourseFilter in documentCourseFilters) {
                if (documentCourseFilter.courseId == databaseDocumentCourseFilter.courseId)
                    databaseDocumentCourseFilter.isChecked = documentCourseFilter.isChecked
            }
        }
        notifyDataSetChanged()
    }

    fun getDocumentCourseSelection(): List<DocumentCourseFilter> {
        val selectedCourses: MutableList<DocumentCourseFilter> = ArrayList()
        for (documentCourseFilter in documentCourseFilters) {
            if (documentCourseFilter.isChecked)
                // Only courseId and courseName are copied, so later check changes in the list
                // don't alter the returned objects.
                selectedCourses.add(DocumentCourseFilter(documentCourseFilter.courseId, documentCourseFilter.courseName))
        }
        return selectedCourses
    }

    inner class DocumentCourseFilterViewHolderK(itemView: View) : SelectionViewHolder(itemView, true, false) {
        fun setContent(documentCourseFilter: DocumentCourseFilter, isLastPosition: Boolean?) {
            setContent(
                documentCourseFilter.courseName,
                documentCourseFilter.isChecked,
                isLastPosition!!
            )
            setWrapperOnClickListener {
                // A checked -1 entry stays checked when tapped, so the "every course" option can't
                // be cleared by tapping it; any other entry toggles.
                if (documentCourseFilter.courseId == -1 && documentCourseFilter.isChecked) {
                    documentCourseFilter.isChecked = documentCourseFilter.isChecked
                    setSubscribeState(documentCourseFilter.isChecked)
                } else {
                    documentCourseFilter.isChecked = !documentCourseFilter.isChecked
                    setSubscribeState(documentCourseFilter.isChecked)
                }
                // Checking -1 unchecks every specific course, and checking a course unchecks every
                // -1 entry, which keeps the two kinds mutually exclusive.
                if (documentCourseFilter.isChecked && documentCourseFilter.courseId == -1) {
                    for (databaseDocumentCourse in documentCourseFilters) {
                        if (databaseDocumentCourse.isChecked && databaseDocumentCourse.courseId != -1) {
                            databaseDocumentCourse.isChecked = false
                        }
                    }
                }
                if (documentCourseFilter.isChecked && documentCourseFilter.courseId != -1) {
                    for (databaseDocumentCourse in documentCourseFilters) {
                        if (databaseDocumentCourse.isChecked && databaseDocumentCourse.courseId == -1) {
                            databaseDocumentCourse.isChecked = false
                        }
                    }
                }

                // A -1 tap may change many rows, so everything is rebound. A course tap changes
                // only itself and the -1 row, which this assumes sits at position 0, as
                // setDocumentCourseSelection also does.
                if (documentCourseFilter.courseId == -1)
                    notifyDataSetChanged()
                else {
                    notifyItemChanged(0)
                    notifyItemChanged(adapterPosition)
                }
            }
        }
    }
}
