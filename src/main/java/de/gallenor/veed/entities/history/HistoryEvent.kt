/*
 * Describes a single user activity: what happened, which kind of item it concerns, the item's id
 * and title, and the karma and credit deltas it caused. All fields are nullable vars, but the init
 * block fills each one from the constructor arguments. auxText is not passed in; it is derived
 * from the event type through getAuxTextByType.
 */
package de.gallenor.veed.entities.history

import java.io.Serializable

class HistoryEvent(type: EVENT_TYPE, category: EVENT_CATEGORY, id: Int, title: String, karmaChanges: Int, creditChanges: Int) : Serializable {
    var type: EVENT_TYPE? = null
    var category: EVENT_CATEGORY? = null
    var id: Int? = null
    var title: String? = null
    var auxText: String? = null
    var karmaChanges: Int? = null
    var creditChanges: Int? = null

    /**
     * Assigns every property, so an instance built through this constructor never starts with null
     * fields, although callers can set them to null later.
     */
    init {
        this.type = type
        this.id = id
        this.title = title
        this.karmaChanges = karmaChanges
        this.creditChanges = creditChanges
        this.auxText = getAuxTextByType(type)
        this.category = category
    }

    /**
     * The when is an expression over the whole enum with no else branch, so adding a new
     * EVENT_TYPE constant fails to compile until it is given a branch here.
     */
    private fun getAuxTextByType(type: EVENT_TYPE): String {
        return when (type) {
            EVENT_TYPE.LIKED_DOCUMENT -> ""
            EVENT_TYPE.DOWNLOADED_DOCUMENT -> ""
            EVENT_TYPE.POST_IN_DOCUMENT -> ""
            EVENT_TYPE.FOLLOWED_DOCUMENT, EVENT_TYPE.UPLOADED_DOCUMENT, EVENT_TYPE.UPLOADED_FIRST_DOCUMENT, EVENT_TYPE.DELETED_DOCUMENT, EVENT_TYPE.CREATED_FLASHCARD_SET, EVENT_TYPE.LIKED_FLASHCARD_SET, EVENT_TYPE.FOLLOWED_FLASHCARD_SET, EVENT_TYPE.DELETED_FLASHCARD_SET, EVENT_TYPE.STUDIED_FLASHCARD_SET, EVENT_TYPE.CREATED_POST, EVENT_TYPE.CREATED_ANSWER, EVENT_TYPE.LIKED_POST, EVENT_TYPE.LIKED_ANSWER, EVENT_TYPE.FOLLOWED_POST, EVENT_TYPE.DELETED_POST, EVENT_TYPE.DELETED_ANSWER, EVENT_TYPE.BEST_ANSWER_POST, EVENT_TYPE.JOINED_COURSE, EVENT_TYPE.JOINED_GROUP, EVENT_TYPE.FOLLOWED_USER, EVENT_TYPE.UNFOLLOWED_USER -> ""
        }
    }

    /**
     * Kinds of item an event refers to; a separate value from EVENT_TYPE, set independently by the
     * caller.
     */
    enum class EVENT_CATEGORY {
        DOCUMENT,
        FLASHCARD_SET,
        POST,
        USER,
        COURSE,
        GROUP
    }

    enum class EVENT_TYPE {
        LIKED_DOCUMENT,
        DOWNLOADED_DOCUMENT,
        POST_IN_DOCUMENT,
        FOLLOWED_DOCUMENT,
        UPLOADED_DOCUMENT,
        UPLOADED_FIRST_DOCUMENT,
        DELETED_DOCUMENT,
        CREATED_FLASHCARD_SET,
        LIKED_FLASHCARD_SET,
        FOLLOWED_FLASHCARD_SET,
        DELETED_FLASHCARD_SET,
        STUDIED_FLASHCARD_SET,
        CREATED_POST,
        CREATED_ANSWER,
        LIKED_POST,
        LIKED_ANSWER,
        FOLLOWED_POST,
        DELETED_POST,
        DELETED_ANSWER,
        BEST_ANSWER_POST,
        JOINED_COURSE,
        JOINED_GROUP,
        FOLLOWED_USER,
        UNFOLLOWED_USER
    }
}
