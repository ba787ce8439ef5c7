/*
 * Kinds of content a feed pager can show.
 */
package de.gallenor.veed.ui.helper.newsfeed

enum class FeedPagerType {
    DISCUSSION, DOCUMENTS, FLASHCARDS, USERS, CHATS
}
