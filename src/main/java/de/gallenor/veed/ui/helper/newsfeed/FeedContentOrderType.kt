package de.gallenor.veed.ui.helper.newsfeed

/**
 * ordering of the feed items
 */
enum class FeedContentOrderType {
    /**
     * Renaming a constant changes its name() and valueOf() key. Reordering changes ordinal().
     */
    NEWEST, UNANSWERED, RATING, DOWNLOADS, STUDIERS, ORIGINAL, PROGRESS, POPULARITY
}
