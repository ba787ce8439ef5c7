/*
 * Builds the ordered list of menu entries for one selected item or screen context, such as an
 * answer, question, document, chat message or feed section. Every secondary constructor first
 * delegates to the empty primary constructor. It then appends MoreOptionsDataK entries to
 * typesToAdd, and the caller reads that list once construction finishes. Entries appear in the
 * order they were appended. The feed, exam-date and message constructors read global state from
 * AppDataHolder or UserDataHolder, so those holders must be filled before they run.
 */
package de.gallenor.veed.ui.dialogBuilder

import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.chat.AiConversation
import de.gallenor.veed.entities.chat.Chat
import de.gallenor.veed.entities.chat.Message
import de.gallenor.veed.entities.company.Company
import de.gallenor.veed.entities.course.CourseExamDate
import de.gallenor.veed.entities.document.Document
import de.gallenor.veed.entities.flash_cards.FlashCardStack
import de.gallenor.veed.entities.popup.MoreOptionsDataK
import de.gallenor.veed.entities.question.Answer
import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType

/**
 * Builder class for creating lists of more options.
 */
class MoreOptionsBuilderK() {
    /**
     * Creates a list for the given type.
     *
     * @param type A specific type for creating a more context to the builder method.
     */
    constructor(type: Type?) : this() {
        // A null type, DOCUMENT, or any constant without a branch reaches else and leaves the list
        // empty. For example, MEDIA gives [OPEN_GALLERY, TAKE_PICTURE], while UPLOAD gives
        // [TAKE_PICTURE, CHOOSE_FILE].
        when (type) {
            Type.MEDIA -> {
                typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.OPEN_GALLERY))
                typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.TAKE_PICTURE))
            }
            Type.UPLOAD -> {
                typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.TAKE_PICTURE))
                typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.CHOOSE_FILE))
            }
            // QUESTION_MEDIA and QUESTION_LIMITED produce the same three entries, so this builder
            // cannot tell the two contexts apart.
            Type.QUESTION_MEDIA, Type.QUESTION_LIMITED -> {
                typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.MY_STUDYDRIVE_CONTENT_QUESTION))
                typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.CAMERA_MEDIA))
                typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.LIBRARY_MEDIA))
            }
            Type.ANSWER_MEDIA -> {
                typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.MY_STUDYDRIVE_CONTENT_ANSWER))
                typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.CAMERA_MEDIA))
                typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.LIBRARY_MEDIA))
            }
            Type.USER_STUDY -> {
                typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.EDIT))
                typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.DELETE))
            }
            Type.PROFILE_PICTURE, Type.PROFILE_PICTURE_MY_PROFILE -> {
                typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.OPEN_GALLERY))
                typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.TAKE_PICTURE))
                typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.DELETE_PHOTO))
            }
            // The max-reached variants keep the content entry but use the disabled camera and
            // library types, so the options stay listed rather than disappearing.
            Type.QUESTION_MAX_ATTACHMENTS_REACHED -> {
                typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.MY_STUDYDRIVE_CONTENT_QUESTION))
                typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.CAMERA_MEDIA_DISABLED))
                typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.LIBRARY_MEDIA_DISABLED))
            }
            Type.ANSWER_MAX_ATTACHMENTS_REACHED -> {
                typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.MY_STUDYDRIVE_CONTENT_ANSWER))
                typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.CAMERA_MEDIA_DISABLED))
                typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.LIBRARY_MEDIA_DISABLED))
            }
            Type.HISTORY -> {
                typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.REMOVE_ITEM_FROM_HISTORY))
            }
            Type.LEFT_SIDEBAR -> {
                typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.ADD_COURSES_GROUPS))
            }
            else -> {}
        }
    }

    /**
     * Creates a list for every answer.
     *
     * @param answer The selected answer.
     */
    constructor(answer: Answer) : this() {
        // The owner gets EDIT then DELETE and never a report entry. A non-owner gets exactly one
        // entry, REPORTED or REPORT, chosen by isUserReported.
        if (answer.isOwner) {
            typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.EDIT))
            typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.DELETE))
        } else {
            if (answer.isUserReported) {
                typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.REPORTED))
            } else {
                typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.REPORT))
            }
        }
    }

    /**
     * Creates a list for a company.
     *
     * @param company The selected company.
     */
    constructor(company: Company) : this() {
        // The company argument is not read, so the list is always a single REPORT.
        typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.REPORT))
    }

    /**
     * Creates a list for every question.
     *
     * @param question   The selected question.
     * @param isDetailed True if it is the detailed question.
     */
    constructor(question: Question, isDetailed: Boolean) : this() {
        // In the detailed view SHARE always comes first. For example, an owner with a mutable
        // question that has a poll and is muted gets [SHARE, EDIT_NOT_POSSIBLE,
        // ACTIVATE_NOTIFICATIONS, DELETE]. For an owner, isMutable only decides whether the
        // notification toggle appears.
        if (isDetailed) {
            if (question.isOwner) {
                if (question.isMutable) {
                    typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.SHARE))
                    if (question.hasPoll()) {
                        typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.EDIT_NOT_POSSIBLE))
                    } else {
                        typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.EDIT))
                    }
                    // The toggle offers the opposite of the current state: a muted question shows
                    // ACTIVATE_NOTIFICATIONS, an unmuted one DEACTIVATE_NOTIFICATIONS.
                    if (question.isMuted) {
                        typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.ACTIVATE_NOTIFICATIONS))
                    } else {
                        typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.DEACTIVATE_NOTIFICATIONS))
                    }
                    typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.DELETE))
                } else {
                    typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.SHARE))
                    if (question.hasPoll()) {
                        typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.EDIT_NOT_POSSIBLE))
                    } else {
                        typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.EDIT))
                    }
                    typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.DELETE))
                }
            } else {
                // A non-owner never gets edit or delete. Instead the report state follows SHARE
                // and any notification toggle, for example [SHARE, DEACTIVATE_NOTIFICATIONS,
                // REPORT] for a mutable, unmuted, unreported question.
                if (question.isMutable) {
                    typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.SHARE))
                    if (question.isMuted) {
                        typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.ACTIVATE_NOTIFICATIONS))
                    } else {
                        typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.DEACTIVATE_NOTIFICATIONS))
                    }
                    if (question.isUserReported) {
                        typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.REPORTED))
                    } else {
                        typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.REPORT))
                    }
                } else {
                    typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.SHARE))
                    if (question.isUserReported) {
                        typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.REPORTED))
                    } else {
                        typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.REPORT))
                    }
                }
            }
        } else {
            // Outside the detailed view there are no edit, delete or notification entries. The
            // owner sees only SHARE, and others see SHARE plus REPORTED or REPORT.
            if (question.isOwner) {
                typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.SHARE))
            } else {
                typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.SHARE))
                if (question.isUserReported) {
                    typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.REPORTED))
                } else {
                    typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.REPORT))
                }
            }
        }
    }

    /**
     * Creates a list for every flash card stack.
     *
     * @param flashCardStack   The selected flash card stack.
     */
    constructor(flashCardStack: FlashCardStack, isAdditionalInfo: Boolean) : this() {
        // A non-owner gets REPORTED or REPORT, chosen by userReport, in both isAdditionalInfo
        // cases. Only the owner reaches the final branch and gets EDIT then DELETE.
        if (!flashCardStack.isOwner && !isAdditionalInfo) {
            if (flashCardStack.userReport) {
                typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.REPORTED))
            } else {
                typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.REPORT))
            }
        } else if (!flashCardStack.isOwner && isAdditionalInfo) {
            if (flashCardStack.userReport) {
                typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.REPORTED))
            } else {
                typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.REPORT))
            }
        } else {
            typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.EDIT))
            typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.DELETE))
        }
    }

    /**
     * Creates a list for every document.
     *
     * @param document                           The current document.
     * @param isDocumentDeleteAndRemoveAccessSet Boolean if the delete and remove access is set.
     */
    constructor(
        document: Document,
        isDocumentDeleteAndRemoveAccessSet: Boolean,
        isExamPDF: Boolean,
        isFreepik: Boolean
    ) : this() {
        // Entries are appended in a fixed order: INVERT_COLORS, EDIT, SHARE, follow toggle, report
        // state, DELETE. For example, a non-owner with the access flag, an exam PDF, an unfollowed
        // document and no report gets [INVERT_COLORS, EDIT, SHARE, FOLLOW_DOC, REPORT, DELETE].
        // The isFreepik parameter is not read.
        if (isExamPDF) {
            typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.INVERT_COLORS))
        }
        // EDIT and DELETE share the same owner-or-access condition, so they always appear
        // together. Report entries depend only on ownership, so a non-owner with access sees both
        // DELETE and a report entry.
        if (document.isOwner || isDocumentDeleteAndRemoveAccessSet) {
            typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.EDIT))
        }
        typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.SHARE))

        if (document.isFollowed) {
            typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.UNFOLLOW_DOC))
        } else {
            typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.FOLLOW_DOC))
        }
        if (!document.isOwner) {
            if (document.userReport) {
                typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.REPORTED))
            } else {
                typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.REPORT))
            }
        }
        if (document.isOwner || isDocumentDeleteAndRemoveAccessSet) {
            typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.DELETE))
        }
    }

    /**
     * Builder to create list for the top news section
     *
     * @param type Content type of the current news section
     */
    constructor(type: FeedContentType?) : this() {
        // For chat conversations, the global AppDataHolder flag decides which view is offered:
        // when blocked chats are showing, the switch back to active chats is listed, and the
        // reverse. A null type and every other content type give SHARE then LEAVE_GROUP.
        when (type) {
            FeedContentType.CHAT_CONVERSATIONS -> {
                if (AppDataHolder.getInstance().isShowingBlockedChats) {
                    typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.SHOW_ACTIVE_CHATS))
                } else {
                    typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.SHOW_BLOCKED_CHATS))
                }
                typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.SHOW_CHAT_PREFERENCES))
            }
            else -> {
                typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.SHARE))
                typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.LEAVE_GROUP))
            }
        }
    }

    /**
     * Creates a list for exam dates
     *
     * @param date The current exam date
     */
    constructor(date: CourseExamDate?) : this() {
        if (date != null) {
            // This is the only entry that also carries a payload, the date itself. It is added
            // only when status is non-null, is not exactly the string "approved" (the comparison
            // is case-sensitive), and the user is not a pupil. A null date skips this block.
            if (date.status != null && date.status != "approved" && !UserDataHolder.isPupil()) {
                typesToAdd.add(
                    MoreOptionsDataK(
                        MoreOptionsDataK.MoreOptionsType.COURSE_EXAM_DATE,
                        date
                    )
                )
            }
        }
        // SHARE and LEAVE_COURSE are appended for every date, including null, so the list always
        // has at least two entries.
        typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.SHARE))
        typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.LEAVE_COURSE))
    }

    /**
     * Creates a list for every message in a chat.
     *
     * @param message The current message.
     */
    constructor(message: Message) : this() {
        // REPLY_MESSAGE is always the first entry, whoever sent the message.
        typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.REPLY_MESSAGE))

        val userId = message.userId
        // The double-bang throws a NullPointerException if UserDataHolder has no self user yet, so
        // this constructor may only run once a user is loaded.
        val selfUser = UserDataHolder.selfUser!!
        val selfUserId = selfUser.userId
        // The null check means a message with no userId never offers DELETE, even when selfUserId
        // is also null. Only the user's own messages can be deleted.
        if (userId != null && userId == selfUserId) {
            typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.DELETE))
        }
    }

    /**
     * Creates a list for AI Conversation history element.
     *
     * @param aiConversation The selected AI conversation.
     */
    constructor(aiConversation: AiConversation) : this() {
        // The list is fixed at EDIT then DELETE, and the conversation's fields are not read.
        typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.EDIT))
        typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.DELETE))
    }

    constructor(chat: Chat) : this() {
        // Exactly one entry is added: UNBLOCK_CHAT for a blocked chat, BLOCK_CHAT otherwise.
        if (chat.blocked) {
            typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.UNBLOCK_CHAT))
        } else {
            typesToAdd.add(MoreOptionsDataK(MoreOptionsDataK.MoreOptionsType.BLOCK_CHAT))
        }
    }

    /**
     * Although declared after the constructors, this initializer runs as part of the primary
     * constructor. Every secondary constructor delegates there before its body runs, so the list
     * already exists when entries are appended. It is a public var, so callers can read or replace
     * it after construction.
     */
    var typesToAdd: ArrayList<MoreOptionsDataK> = ArrayList()

    /**
     * These are the contexts for the Type constructor. DOCUMENT has no branch there and yields an
     * empty list.
     */
    enum class Type {
        DOCUMENT, MEDIA, UPLOAD, USER_STUDY, PROFILE_PICTURE,
        PROFILE_PICTURE_MY_PROFILE, QUESTION_MEDIA, ANSWER_MEDIA,
        QUESTION_LIMITED, QUESTION_MAX_ATTACHMENTS_REACHED,
        ANSWER_MAX_ATTACHMENTS_REACHED, HISTORY, LEFT_SIDEBAR
    }
}
