/*
 * Holds one entry for a popup's list of more options: the option's type from the enum below, plus
 * at most one payload, which is an integer, a course exam date or a share link. Each constructor
 * sets the type and at most one payload and leaves the other fields at their defaults. All fields
 * are internal mutable vars, so code in the same module can change them after construction.
 */
package de.gallenor.veed.entities.popup

import de.gallenor.veed.entities.course.CourseExamDate

class MoreOptionsDataK {

    internal var moreOptionsType: MoreOptionsType?= null
    /**
     * No constructor sets this to anything but 0, so any other value has to be assigned
     * afterwards.
     */
    internal var data: Int = 0

    internal var courseExamDate: CourseExamDate? = null

    internal var shareLink: String? = null

    enum class MoreOptionsType {
        SHARE,
        REPORT,
        COURSE_EXAM_DATE,
        LEAVE_COURSE,
        LEAVE_GROUP,
        NUMBER_USERS_GROUP,
        DEACTIVATE_NOTIFICATIONS,
        TAKE_PICTURE,
        OPEN_GALLERY,
        CHOOSE_FILE,
        EDIT,
        DELETE,
        NUMBER_USERS_COURSE,
        ACTIVATE_NOTIFICATIONS,
        REPORTED,
        EDIT_NOT_POSSIBLE,
        DELETE_PHOTO,
        CAMERA_MEDIA,
        LIBRARY_MEDIA,
        CAMERA_MEDIA_DISABLED,
        LIBRARY_MEDIA_DISABLED,
        MY_STUDYDRIVE_CONTENT_QUESTION,
        MY_STUDYDRIVE_CONTENT_ANSWER,
        INVERT_COLORS,
        REMOVE_ITEM_FROM_HISTORY,
        REPLY_MESSAGE,
        SHOW_BLOCKED_CHATS,
        SHOW_ACTIVE_CHATS,
        SHOW_CHAT_PREFERENCES,
        BLOCK_CHAT,
        UNBLOCK_CHAT,
        DISMISS,
        FOLLOW_DOC,
        UNFOLLOW_DOC,
        INFO,
        ADD_COURSES_GROUPS,
        DOWNLOAD,
        SEARCH_IN_DOC
    }

    /**
     * Leaves the type and every payload null, and data at 0.
     */
    constructor() {
        // No action necessary
    }

    constructor(moreOptionsType: MoreOptionsType?) {
        this.moreOptionsType = moreOptionsType
        this.data = 0
    }

    constructor(moreOptionsType: MoreOptionsType?, courseExamDate: CourseExamDate?) {
        this.moreOptionsType = moreOptionsType
        this.courseExamDate = courseExamDate
    }

    /**
     * The link parameter is non-null, unlike the other payload parameters.
     */
    constructor(moreOptionsType: MoreOptionsType?, shareLink: String) {
        this.moreOptionsType = moreOptionsType
        this.shareLink = shareLink
    }
}
