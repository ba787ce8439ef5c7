/*
 * Declares the contract a study material filter meets: each getter reports one criterion, a
 * matching clear method resets just that criterion, and getActiveFiltersCount sums how many apply.
 * statusType returns StudyListFilter's nested enum, so implementations depend on that class.
 */
package de.gallenor.veed.entities.search

import de.gallenor.veed.entities.course.Course
import de.gallenor.veed.entities.studies.semester.Semester
import de.gallenor.veed.entities.university.University

interface StudyMaterialFilter {
    fun getActiveFiltersCount(): Int

    fun getAiEnhanced(): Boolean
    fun getAssignments(): Boolean
    fun getExams(): Boolean
    fun getFilterCourse(): Course?
    fun getFilterUniversity(): University?
    fun getFlashcards(): Boolean
    fun getLectures(): Boolean
    fun getOther(): Boolean
    fun getSemesters(): Pair<Semester, Semester>?
    fun getSummary(): Boolean
    fun statusType(): StudyListFilter.StatusTypeFilter

    fun clearAiEnhanced()
    fun clearAssignments()
    fun clearExams()
    fun clearFilterCourse()
    fun clearFilterUniversity()
    fun clearFlashcards()
    fun clearLectures()
    fun clearOther()
    fun clearSemesters()
    fun clearStatusType()
    fun clearSummary()
}
