package de.gallenor.veed.entities.search

import de.gallenor.veed.entities.course.Course
import de.gallenor.veed.entities.selectable.SelectableSpinner
import de.gallenor.veed.entities.studies.semester.Semester
import de.gallenor.veed.entities.university.University
import de.gallenor.veed.entities.search.SearchFilter.ContentTypeFilter
import java.io.Serializable

/**
 * The filter of the global study-material search. educationType 0 searches a university and one
 * of its courses, 1 a school type and one of its subjects. An empty set of content types means no
 * type restriction.
 */
class GlobalSearchFilter : StudyMaterialFilter, Serializable {

    /** True for the filter the app starts with, false for one built later (see SearchFilter). */
    val isInitialFilter: Boolean

    var searchTerm: String? = null
    var educationType: Int = 0
    var university: University? = null
    var course: Course? = null
    var schoolType: University? = null
    var subject: Course? = null
    var semester: Pair<Semester, Semester>? = null
    var selectedSortFilter: SearchFilter.SortFilter = SearchFilter.SortFilter.BEST_MATCH
    var selectedContentTypes: HashSet<ContentTypeFilter> = HashSet()
    var languageSelected: SelectableSpinner? = null
    var aiEnhancedContent: Boolean = false

    constructor(isInitialFilter: Boolean) {
        this.isInitialFilter = isInitialFilter
    }

    /** A copy of another filter; the content-type set is copied, the entities are shared. */
    constructor(other: GlobalSearchFilter) {
        isInitialFilter = other.isInitialFilter
        searchTerm = other.searchTerm
        educationType = other.educationType
        university = other.university
        course = other.course
        schoolType = other.schoolType
        subject = other.subject
        semester = other.semester
        selectedSortFilter = other.selectedSortFilter
        selectedContentTypes = HashSet(other.selectedContentTypes)
        languageSelected = other.languageSelected
        aiEnhancedContent = other.aiEnhancedContent
    }

    /** The institution and course the search is limited to, for the current education type. */
    private val institution: University?
        get() = if (educationType == 0) university else schoolType

    private val institutionCourse: Course?
        get() = if (educationType == 0) course else subject

    /**
     * True as soon as any restriction is set: an institution or course, a content type, a
     * language other than the "any" entry (id -999), AI content or a semester range. The search
     * term and the sort order do not count.
     */
    val isFilterActive: Boolean
        @JvmName("isFilterActiveValue") get() = getActiveFiltersCount() > 0

    fun isFilterActive(): Boolean = isFilterActive

    /** Each restriction counts once, each selected content type separately. */
    val activeFiltersCount: Int
        @JvmName("activeFiltersCountValue") get() = getActiveFiltersCount()

    override fun getActiveFiltersCount(): Int {
        var number = 0
        if (institution != null) number++
        if (institutionCourse != null) number++
        number += selectedContentTypes.size
        if (languageSelected != null && (languageSelected!!.id == null || languageSelected!!.id != -999)) number++
        if (aiEnhancedContent) number++
        if (semester != null) number++
        return number
    }

    /**
     * True when [current] searches for something else than this earlier copy: another term or
     * another restriction (as counted in getActiveFiltersCount). The sort order does not count.
     */
    fun checkForNavigationNeeded(current: GlobalSearchFilter): Boolean {
        return searchTerm != current.searchTerm || institution?.id != current.institution?.id ||
                institutionCourse?.id != current.institutionCourse?.id || selectedContentTypes != current.selectedContentTypes ||
                languageSelected?.id != current.languageSelected?.id || aiEnhancedContent != current.aiEnhancedContent ||
                semester?.first?.id != current.semester?.first?.id || semester?.second?.id != current.semester?.second?.id
    }

    /** The document type ids of the selected content types (flashcards have none). */
    val docTypeIds: ArrayList<Int>
        get() {
            val ids = ArrayList<Int>()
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

    override fun getAiEnhanced(): Boolean = aiEnhancedContent

    override fun getAssignments(): Boolean = selectedContentTypes.contains(ContentTypeFilter.Assignment)

    override fun getExams(): Boolean = selectedContentTypes.contains(ContentTypeFilter.Exam)

    override fun getFilterCourse(): Course? = institutionCourse

    override fun getFilterUniversity(): University? = institution

    override fun getFlashcards(): Boolean = selectedContentTypes.contains(ContentTypeFilter.Flashcards)

    override fun getLectures(): Boolean = selectedContentTypes.contains(ContentTypeFilter.Lecture)

    override fun getOther(): Boolean = selectedContentTypes.contains(ContentTypeFilter.Other)

    override fun getSemesters(): Pair<Semester, Semester>? = semester

    override fun getSummary(): Boolean = selectedContentTypes.contains(ContentTypeFilter.Summary)

    /** The global search has no completion status; it always covers both. */
    override fun statusType(): StudyListFilter.StatusTypeFilter = StudyListFilter.StatusTypeFilter.BOTH

    override fun clearAiEnhanced() {
        aiEnhancedContent = false
    }

    override fun clearAssignments() {
        selectedContentTypes.remove(ContentTypeFilter.Assignment)
    }

    override fun clearExams() {
        selectedContentTypes.remove(ContentTypeFilter.Exam)
    }

    /** Clears the course, or the subject when searching schools. */
    override fun clearFilterCourse() {
        if (educationType == 0) course = null else subject = null
    }

    /** Clears the institution and, with it, its course or subject. */
    override fun clearFilterUniversity() {
        if (educationType == 0) {
            university = null
            course = null
        } else {
            schoolType = null
            subject = null
        }
    }

    override fun clearFlashcards() {
        selectedContentTypes.remove(ContentTypeFilter.Flashcards)
    }

    override fun clearLectures() {
        selectedContentTypes.remove(ContentTypeFilter.Lecture)
    }

    override fun clearOther() {
        selectedContentTypes.remove(ContentTypeFilter.Other)
    }

    override fun clearSemesters() {
        semester = null
    }

    override fun clearStatusType() {
        // nothing: see statusType
    }

    override fun clearSummary() {
        selectedContentTypes.remove(ContentTypeFilter.Summary)
    }
}
