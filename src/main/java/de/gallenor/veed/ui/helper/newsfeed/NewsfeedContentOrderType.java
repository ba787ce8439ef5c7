/*
 * Declares ten named ordering options for newsfeed content, with no fields or behavior.
 */
package de.gallenor.veed.ui.helper.newsfeed;

public enum NewsfeedContentOrderType {
    NEWEST,
    UNANSWERED,
    RATING,
    DOWNLOADS,
    STUDIERS,
    DAY,
    WEEK,
    ALL_TIME,
    ORIGINAL,
    PROGRESS
}
