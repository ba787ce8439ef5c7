/*
 * Builds a string key naming where feed content came from by joining a prefix with the source id.
 * When a feed content type is set, the prefix is a ParentSourceKey name chosen by
 * getParentContentType. Otherwise the prefix is the class path string. Missing input yields an
 * empty string.
 */
package de.gallenor.veed.entities.backstack

import de.gallenor.veed.ui.helper.newsfeed.FeedContentType

object SourceKey {
    /**
     * COURSE_FLASH_CARDS with id 12 gives "COURSE12". A type missing from getParentContentType
     * still gets a prefix, as in "NONE12".
     */
    fun generateSourceKey(source: ContentSource?): String {
        if (source == null)
            return ""

        return if (source.contentType != FeedContentType.NONE) {
            val parentContentType = getParentContentType(source.contentType)
            val contentSourceId = source.contentSourceId
            parentContentType.toString() + contentSourceId
        } else {
            source.aClassPath + source.contentSourceId
        }
    }

    fun generateSourceKey(sourceId: Int?, sourceContentType: FeedContentType?, a_class_path: String?): String {
        if (sourceId == null)
            return ""

        // With content type NONE and a null class path, the else branch below still returns an
        // empty string.
        if (sourceContentType == null && a_class_path == null)
            return ""

        return if (sourceContentType != null && sourceContentType != FeedContentType.NONE) {
            val parentContentType = getParentContentType(sourceContentType)

            parentContentType.toString() + sourceId
        } else {
            if (a_class_path != null) {
                a_class_path + sourceId
            }
            else {
                ""
            }
        }
    }

    /**
     * All three course types fold into COURSE, so their discussion, flash card and document
     * sources share one key for the same id.
     */
    private fun getParentContentType(childContentType: FeedContentType?): ParentSourceKey {
        return when(childContentType) {
            FeedContentType.COURSE_DISCUSSION, FeedContentType.COURSE_FLASH_CARDS, FeedContentType.COURSE_DOCUMENTS -> {
                ParentSourceKey.COURSE
            }
            FeedContentType.GROUP_DISCUSSION -> {
                ParentSourceKey.GROUP
            }
            FeedContentType.DOCUMENT_DISCUSSION -> {
                ParentSourceKey.DOCUMENT
            }
            else -> {
                ParentSourceKey.NONE
            }
        }
    }

    enum class ParentSourceKey {
        NONE,
        COURSE,
        GROUP,
        DOCUMENT
    }
}
