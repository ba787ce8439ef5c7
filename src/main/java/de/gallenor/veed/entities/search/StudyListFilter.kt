/*
 * Holds the criteria chosen for filtering a study material list and exposes them through
 * StudyMaterialFilter. Content types live in a set where Alldocs marks the unfiltered state:
 * per-type getters answer false while it is present, and clearing the last chosen type refills the
 * set with every type, Alldocs included. isFilterActive and getActiveFiltersCount read the same
 * fields, and docTypeIds turns chosen types into numeric ids. Course, university and flashcard
 * criteria are fixed to null or false, and their clear methods do nothing.
 */
package de.gallenor.veed.entities.search

import de.gallenor.veed.entities.course.Course
import de.gallenor.veed.entities.selectable.SelectableSpinner
import de.gallenor.veed.entities.studies.semester.Semester
import de.gallenor.veed.entities.university.University

class StudyListFilter : StudyMaterialFilter {

    /**
     * Filled with every enum value by init; a set without Alldocs means the types were narrowed.
     */
    var selectedContentTypes: HashSet<ContentTypeFilter> = HashSet()
    /**
     * Has no initializer; the init block sets it to BOTH, which counts as no status filter.
     */
    var selectedDocumentStatus: StatusTypeFilter
    /**
     * Null means no language filter; a selection counts as a filter unless its id is exactly -999.
     */
    var languageSelected: SelectableSpinner? = null
    var semester: Pair<Semester, Semester>? = null
    var aiEnhancedContent: Boolean = false
    /**
     * Checked by isFilterActive but neither counted in getActiveFiltersCount nor cleared by reset.
     */
    var searchTerm: String? = null

    /**
     * Refills the set with all six values when a clear removed the only chosen type, e.g. {Exam}
     * minus Exam becomes the full set, so the filter reads as inactive again; while Alldocs is
     * present, removals never empty it.
     */
    private fun checkIfEmpty() {
        if (selectedContentTypes.isEmpty()) {
            selectedContentTypes.add(ContentTypeFilter.Alldocs)
            selectedContentTypes.add(ContentTypeFilter.Assignment)
            selectedContentTypes.add(ContentTypeFilter.Exam)
            selectedContentTypes.add(ContentTypeFilter.Lecture)
            selectedContentTypes.add(ContentTypeFilter.Other)
            selectedContentTypes.add(ContentTypeFilter.Summary)
        }
    }

    /**
     * Returns true at the first criterion that differs from its default, checked in the order
     * search term, content types, status, language, AI flag, semester.
     */
    val isFilterActive: Boolean
        get() {
            if (!searchTerm.isNullOrEmpty()) {
                return true
            }
            if (!selectedContentTypes.contains(ContentTypeFilter.Alldocs)) {
                return true
            }
            if (selectedDocumentStatus != StatusTypeFilter.BOTH) {
                return true
            }
            if (languageSelected != null) {
                if (languageSelected == null) {
                    return true
                }
                if (languageSelected!!.id == null || languageSelected!!.id != -999) {
                    return true
                }
            }
            if (aiEnhancedContent) {
                return true
            }
            if (semester != null) {
                return true
            }
            return false
        }

    /**
     * Content types add one per chosen type rather than one overall: {Exam, Lecture} with
     * COMPLETED status and a semester gives 2 + 1 + 1 = 4.
     */
    override fun getActiveFiltersCount(): Int {
        var number = 0

        if (!selectedContentTypes.contains(ContentTypeFilter.Alldocs)) {
            number += selectedContentTypes.size
        }
        if (selectedDocumentStatus != StatusTypeFilter.BOTH) {
            number++
        }
        if (languageSelected != null) {
            if (languageSelected == null) {
                number++
            } else if (languageSelected!!.id == null || languageSelected!!.id != -999) {
                number++
            }
        }
        if (aiEnhancedContent) {
            number++
        }
        if (semester != null) {
            number++
        }

        return number
    }

    // Maps the selected content types to their document type ids; Alldocs has none.
    val docTypeIds: HashSet<Int>
        get() {
            // Alldocs falls into the empty else branch, so the default full set yields {10, 20,
            // 30, 60, 80}.
            val ids = HashSet<Int>()

            for (filterType in selectedContentTypes) {
                when (filterType) {
                    ContentTypeFilter.Assignment -> ids.add(30)
                    ContentTypeFilter.Exam -> ids.add(60)
                    ContentTypeFilter.Lecture -> ids.add(20)
                    ContentTypeFilter.Other -> ids.add(10)
                    ContentTypeFilter.Summary -> ids.add(80)
                    else -> {}
                }
            }

            return ids
        }

    enum class ContentTypeFilter {
        Alldocs,
        Assignment,
        Exam,
        Lecture,
        Other,
        Summary
    }

    enum class StatusTypeFilter {
        COMPLETED,
        INCOMPLETE,
        BOTH
    }

    /**
     * Swaps in a new set instead of clearing the old one, so a held reference to the previous set
     * no longer reflects the filter; the search term is left as is. Returns this for chaining.
     */
    fun reset(): StudyListFilter {
        languageSelected = null
        selectedContentTypes = HashSet()
        selectedDocumentStatus = StatusTypeFilter.BOTH
        semester = null
        aiEnhancedContent = false
        selectedContentTypes.addAll(ContentTypeFilter.values())
        return this
    }

    /**
     * Runs after the property initializers above, so the set exists before it is filled.
     */
    init {
        selectedContentTypes.addAll(ContentTypeFilter.values())
        selectedDocumentStatus = StatusTypeFilter.BOTH
    }

    override fun getAiEnhanced(): Boolean = aiEnhancedContent

    /**
     * False while Alldocs is selected, so true means assignments were picked explicitly; the other
     * per-type getters follow the same rule.
     */
    override fun getAssignments(): Boolean {
        return if (!selectedContentTypes.contains(ContentTypeFilter.Alldocs)) {
            selectedContentTypes.contains(ContentTypeFilter.Assignment)
        } else false
    }

    override fun getExams(): Boolean {
        return if (!selectedContentTypes.contains(ContentTypeFilter.Alldocs)) {
            selectedContentTypes.contains(ContentTypeFilter.Exam)
        } else false
    }

    override fun getFilterCourse(): Course? = null

    override fun getFilterUniversity(): University? = null

    override fun getFlashcards(): Boolean = false

    override fun getLectures(): Boolean {
        return if (!selectedContentTypes.contains(ContentTypeFilter.Alldocs)) {
            selectedContentTypes.contains(ContentTypeFilter.Lecture)
        } else false
    }

    override fun getOther(): Boolean {
        return if (!selectedContentTypes.contains(ContentTypeFilter.Alldocs)) {
            selectedContentTypes.contains(ContentTypeFilter.Other)
        } else false
    }

    override fun getSemesters(): Pair<Semester, Semester>? = semester

    override fun getSummary(): Boolean {
        return if (!selectedContentTypes.contains(ContentTypeFilter.Alldocs)) {
            selectedContentTypes.contains(ContentTypeFilter.Summary)
        } else false
    }

    override fun statusType(): StatusTypeFilter = selectedDocumentStatus

    override fun clearAiEnhanced() {
        aiEnhancedContent = false
    }

    /**
     * Removes the type, then lets checkIfEmpty restore the full set if nothing remains; the other
     * per-type clears do the same.
     */
    override fun clearAssignments() {
        selectedContentTypes.remove(ContentTypeFilter.Assignment)
        checkIfEmpty()
    }

    override fun clearExams() {
        selectedContentTypes.remove(ContentTypeFilter.Exam)
        checkIfEmpty()
    }

    override fun clearFilterCourse() {
        // nothing
    }

    override fun clearFilterUniversity() {
        // nothing
    }

    override fun clearFlashcards() {
        // nothing
    }

    override fun clearLectures() {
        selectedContentTypes.remove(ContentTypeFilter.Lecture)
        checkIfEmpty()
    }

    override fun clearOther() {
        selectedContentTypes.remove(ContentTypeFilter.Other)
        checkIfEmpty()
    }

    override fun clearSemesters() {
        semester = null
    }

    override fun clearStatusType() {
        selectedDocumentStatus = StatusTypeFilter.BOTH
    }

    override fun clearSummary() {
        selectedContentTypes.remove(ContentTypeFilter.Summary)
        checkIfEmpty()
    }

}
