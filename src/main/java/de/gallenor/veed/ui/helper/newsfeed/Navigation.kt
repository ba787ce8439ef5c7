/*
 * Named screens and feeds that code can navigate to, referenced as Navigation.Destination because
 * the enum is nested.
 */
package de.gallenor.veed.ui.helper.newsfeed

class Navigation {
    enum class Destination {
        NEWS_FEED,
        COURSE_FEED,
        GROUP_FEED,
        SEARCH_CONTENT,
        SEARCH_CAREER,
        PNP_FEED,
        MY_PROFILE,
        MY_DISCUSSION,
        MY_DOCUMENTS,
        MY_FLASHCARDS,
        MY_USERS,
        MY_CHATS,
        CAREER_CORNER,
        MY_COURSES,
        MY_GROUPS,
        MY_CONTENT,
        MY_SETTINGS,
        STUDY_LISTS,
        RECOMMENDED_DOCS,
        ACTIVITY_FRAGMENT,
        ACTIVITY,
    }
}
