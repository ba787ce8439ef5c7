/*
 * Holds the feed's course filters and search text, and tests documents, flash card stacks, users
 * and chats against them. Search is a case-insensitive substring match in the default locale.
 * Course filtering applies only to documents and stacks. A course id of -1 means all courses:
 * initialize checks only that entry, and a checked -1 lets every course through. isEmpty reports
 * whether anything beyond that default is active.
 */
package de.gallenor.veed.entities.filter

import de.gallenor.veed.entities.chat.Chat
import de.gallenor.veed.entities.document.Document
import de.gallenor.veed.entities.flash_cards.FlashCardStack
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType

import java.util.Locale

class FeedFilterCollection {
    var courseFilters: ArrayList<CourseFilter> = ArrayList<CourseFilter>()

    var searchQuery: String = ""
    var isInitialized: Boolean = false

    fun isMatchingItemForFilters(document: Document): Boolean {
        // These are the ids of the checked filters; -1 among them means all courses.
        val selectedCourseIds = ArrayList<Int?>()
        for (courseFilter in courseFilters) {
            if (courseFilter.isChecked) selectedCourseIds.add(courseFilter.courseId)
        }

        // search query
        var searchQueryMatch = true
        // An empty query matches every document.
        if (!searchQuery.isEmpty()) {
            searchQueryMatch = document.contentName
                .lowercase(Locale.getDefault()).contains(searchQuery.lowercase(Locale.getDefault()))
        }

        val allCoursesSelected = selectedCourseIds.contains(-1)
        // Fails only when filters exist, -1 is unchecked and the document's course is unchecked.
        // For example, checked {3,5} with course 7 gives false, an empty filter list gives true,
        // and a list with nothing checked rejects every document.
        val courseIdMatch = !(!courseFilters.isEmpty() && !allCoursesSelected
                && !selectedCourseIds.contains(document.courseId))

        return searchQueryMatch && courseIdMatch
    }

    fun isMatchingItemForFilters(flashCardStack: FlashCardStack): Boolean {
        val selectedCourseIds = ArrayList<Int?>()
        for (courseFilter in courseFilters) {
            if (courseFilter.isChecked) selectedCourseIds.add(courseFilter.courseId)
        }

        // search query
        var searchQueryMatch = true
        if (!searchQuery.isEmpty()) {
            searchQueryMatch = flashCardStack.contentName
                .lowercase(Locale.getDefault()).contains(searchQuery.lowercase(Locale.getDefault()))

            // Any tag that contains the query also makes the stack match, OR-ed with the name
            // result.
            if (flashCardStack.getTags() != null) {
                for (tag in flashCardStack.getTags()!!) {
                    val tagMatch = tag.lowercase(Locale.getDefault())
                        .contains(searchQuery.lowercase(Locale.getDefault()))
                    searchQueryMatch = searchQueryMatch || tagMatch
                }
            }

            // The author's name counts only when userData and its name are set and userId is not
            // 0.
            if (flashCardStack.userData != null && flashCardStack.userData
                    ?.name != null && flashCardStack.userData
                    ?.userId != 0
            ) {
                val userNameMatch = flashCardStack.userData
                    ?.name?.lowercase(Locale.getDefault())
                    ?.contains(searchQuery.lowercase(Locale.getDefault())) == true
                searchQueryMatch = searchQueryMatch || userNameMatch
            }
        }

        val allCoursesSelected = selectedCourseIds.contains(-1)
        // Uses the same course rule as for documents.
        val courseIdMatch = !(!courseFilters.isEmpty() && !allCoursesSelected
                && !selectedCourseIds.contains(flashCardStack.courseId))

        return searchQueryMatch && courseIdMatch
    }

    fun isMatchingItemForFilters(user: User): Boolean {
        var searchQueryMatch = true
        if (!searchQuery.isEmpty()) {
            val userName = user.name
            // A null user name never matches a non-empty query.
            searchQueryMatch = userName != null && userName.lowercase(Locale.getDefault())
                .contains(searchQuery.lowercase(Locale.getDefault()))
        }
        return searchQueryMatch
    }

    fun isMatchingItemForFilters(chat: Chat): Boolean {
        var searchQueryMatch = true
        if (!searchQuery.isEmpty()) {
            val chatName = chat.name
            // A null chat name never matches a non-empty query.
            searchQueryMatch = chatName != null && chatName.lowercase(Locale.getDefault())
                .contains(searchQuery.lowercase(Locale.getDefault()))
        }
        return searchQueryMatch
    }

    fun initialize(courseFilters: ArrayList<CourseFilter>) {
        // Keeps the caller's list itself, and the loop below rewrites the caller's CourseFilter
        // objects so that only id -1 stays checked.
        this.courseFilters = courseFilters
        for (courseFilter in courseFilters) {
            courseFilter.isChecked = courseFilter.courseId == -1
        }
        this.isInitialized = true
    }

    fun isEmpty(): Boolean {
        for (courseFilter in courseFilters) {
            // A checked -1 does not count, so right after initialize with an empty query this
            // returns true.
            if (courseFilter.isChecked && courseFilter.courseId != -1) return false
        }
        return searchQuery.isEmpty()
    }

    companion object {
        /**
         * Folds the followed variants onto their base type, for example MY_FOLLOWED_FLASH_CARDS to
         * MY_FLASH_CARDS. Every other type comes back unchanged.
         */
        fun getFilterTagForContentType(feedContentType: FeedContentType): FeedContentType {
            when (feedContentType) {
                FeedContentType.MY_DOCUMENTS, FeedContentType.MY_FOLLOWED_DOCUMENTS -> return FeedContentType.MY_DOCUMENTS
                FeedContentType.MY_FLASH_CARDS, FeedContentType.MY_FOLLOWED_FLASH_CARDS -> return FeedContentType.MY_FLASH_CARDS
                else -> return feedContentType
            }
        }
    }
}
