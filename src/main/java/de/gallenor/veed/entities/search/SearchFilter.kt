/*
 * Keeps two search filters: an active one that searches use and an edit copy the user changes
 * until it is applied. cloneActiveSearchFilter copies active into edit, applyEditSearchFilters
 * copies edit back into active, and reset drops the edit copy. The companion maps sort options to
 * display strings and to integer codes and back.
 */
package de.gallenor.veed.entities.search

import android.content.Context
import de.gallenor.veed.R

class SearchFilter  {
    enum class ContentTypeFilter {
        Flashcards, Assignment, Exam, Lecture, Other, Summary
    }

    enum class SortFilter {
        BEST_MATCH, POPULARITY, LATEST, DOWNLOADS, RATING
    }

    private var editGlobalSearchFilter: GlobalSearchFilter? = null
    var activeGlobalSearchFilter: GlobalSearchFilter = GlobalSearchFilter(true)
        /**
         * JVM names are changed so the property accessors don't clash with the explicit getter and
         * setter below.
         */
        @JvmName("activeGlobalSearchFilterValue") get
        @JvmName("activeGlobalSearchFilterValue") set

    fun getActiveGlobalSearchFilter(): GlobalSearchFilter {
        return activeGlobalSearchFilter
    }

    fun setActiveGlobalSearchFilter(activeGlobalSearchFilter: GlobalSearchFilter) {
        this.activeGlobalSearchFilter = activeGlobalSearchFilter
    }

    val editSearchFilter: GlobalSearchFilter
        /**
         * Created on first read if absent, so callers always get a filter; it is a fresh
         * GlobalSearchFilter(false), not a copy of the active one.
         */
        @JvmName("editSearchFilterValue") get() {
            if (editGlobalSearchFilter == null) {
                editGlobalSearchFilter = GlobalSearchFilter(false)
            }
            return editGlobalSearchFilter!!
        }

    fun getEditSearchFilter(): GlobalSearchFilter = editSearchFilter

    fun applyEditSearchFilters() {
        if (editGlobalSearchFilter != null) {
            // Builds a new filter from the edit copy; without an edit copy, the active filter
            // stays as it is.
            activeGlobalSearchFilter = GlobalSearchFilter(editGlobalSearchFilter!!)
        }
    }

    fun cloneActiveSearchFilter() {
        editGlobalSearchFilter = GlobalSearchFilter(activeGlobalSearchFilter)
    }

    fun setSearchTerm(searchTerm: String) {
        // The term goes into both filters, so applying the edit copy later doesn't undo it.
        if (editGlobalSearchFilter != null) {
            editGlobalSearchFilter!!.searchTerm = searchTerm
        }
        activeGlobalSearchFilter.searchTerm = searchTerm
    }

    val searchTerm: String
        get() {
            return activeGlobalSearchFilter.searchTerm ?: ""
        }

    ////// Reset //////

    fun reset() {
        editGlobalSearchFilter = null
        activeGlobalSearchFilter = GlobalSearchFilter(false)
    }

    companion object {
        ////// helper sort by //////

        fun getSortFilterString(context: Context, filter: SortFilter?): String {
            // Null gives an empty string; RATING shows the likes label.
            return when (filter) {
                SortFilter.BEST_MATCH -> {
                    context.getString(R.string.sorting_type_best_match)
                }
                SortFilter.LATEST -> {
                    context.getString(R.string.sorting_type_newest)
                }
                SortFilter.DOWNLOADS -> {
                    context.getString(R.string.sorting_type_downloads)
                }
                SortFilter.RATING -> {
                    context.getString(R.string.sorting_type_likes)
                }
                SortFilter.POPULARITY -> {
                    context.getString(R.string.sorting_type_popularity)
                }
                else -> {
                    ""
                }
            }
        }

        /**
         * Codes run 0 to 4; null gives 0, the same as BEST_MATCH.
         */
        fun getSortFilterCode(filter: SortFilter?): Int {
            return when (filter) {
                SortFilter.BEST_MATCH -> 0
                SortFilter.LATEST -> {
                    1
                }
                SortFilter.DOWNLOADS -> {
                    2
                }
                SortFilter.RATING -> {
                    3
                }
                SortFilter.POPULARITY -> {
                    4
                }
                else -> 0
            }
        }

        /**
         * Inverse of getSortFilterCode: LATEST gives 1 and 1 gives back LATEST; null or any code
         * outside 0..4 falls back to BEST_MATCH.
         */
        fun getSortFilterByCodeToSend(code: Int?): SortFilter {
            return when (code) {
                0 -> SortFilter.BEST_MATCH
                1 -> SortFilter.LATEST
                2 -> SortFilter.DOWNLOADS
                3 -> SortFilter.RATING
                4 -> SortFilter.POPULARITY
                else -> SortFilter.BEST_MATCH
            }
        }
    }
}
