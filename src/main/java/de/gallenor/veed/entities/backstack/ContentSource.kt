/*
 * ContentSource describes where a piece of content comes from: an id, a display name, a feed
 * content type, an optional section, a subscriber count and share data. It can also carry either a
 * Class or a class path string, plus an optional Bundle or serializable data map. The class is
 * Serializable, but the Bundle is excluded, so it is lost in a serialization round trip. The
 * companion builds a fixed instance for each supported Navigation.Destination. It can also fill a
 * course or group source with count, share and subscription data taken from UserDataHolder.
 */
package de.gallenor.veed.entities.backstack

import android.content.Context
import android.os.Bundle
import de.gallenor.veed.R
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.course.Course
import de.gallenor.veed.entities.group.Group
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.helper.newsfeed.Navigation
import java.io.Serializable
import java.util.HashMap
import java.util.UUID

class ContentSource : Serializable {

    /**
     * Stays empty unless the constructor that takes an explicit contentSourceType is used.
     */
    var contentSourceType: String = ""
    var contentSourceName: String? = null
    var contentType: FeedContentType = FeedContentType.NONE
    var contentSection: ContentSection? = null

    /**
     * -1 marks an unknown count; the destination factory passes -1 and only the enhance method
     * replaces it with a real user count.
     */
    var subscriberCount: Int = -1
    var contentSourceId: Int = 0

    var shareLink: String? = null
    var shareSubject: String? = null
    /**
     * Defaults to true; enhanceContentSourceWithSharingAndUserCount overwrites it with whether the
     * user's course or group list contains this id.
     */
    var isUserSubscribed: Boolean = true
    var needsExtraAction = ExtraAction.EMPTY
    var isFromBackAction: Boolean = false
    var groupType: Group.GroupType? = null
    /**
     * At most one of aClass and aClassReflectionPath is set by any single constructor; aClassPath
     * reads them in that order.
     */
    private var aClass: Class<*>? = null
    private var aClassReflectionPath: String? = null
    var dataMap: HashMap<String, Serializable>? = null
    /**
     * Transient, so a deserialized copy always has a null aBundle even if the original had one.
     */
    @Transient
    var aBundle: Bundle? = null
    var dialogFragmentClass: Class<*>? = null
    var dialogFragmentUUID: String? = null

    /**
     * 0 means no id has been generated yet; the value is not transient, so once generated it
     * survives serialization.
     */
    private var contentSourceUUID: Long = 0

    /**
     * Returns the Class name when aClass is set, otherwise the stored reflection path, otherwise
     * null; for example, a source built from a class path string and a bundle returns that string
     * unchanged.
     */
    val aClassPath: String?
    get() {
        if (aClass != null) {
            return aClass!!.name
        }
        if (aClassReflectionPath != null) {
            return aClassReflectionPath
        }
        return null
    }
    var trackCourseJoin: Boolean = false

    /**
     * Leaves shareLink, shareSubject and contentSection null.
     */
    constructor(contentSourceId: Int, contentSourceName: String, subscriberCount: Int, contentType: FeedContentType, isUserSubscribed: Boolean) {
        this.contentSourceId = contentSourceId
        this.contentSourceName = contentSourceName
        this.contentType = contentType
        this.isUserSubscribed = isUserSubscribed
        this.subscriberCount = subscriberCount
    }

    /**
     * A null name is stored as an empty string rather than null.
     */
    constructor(contentSourceId: Int, contentSourceName: String?, subscriberCount: Int, shareLink: String?, shareSubject: String?, contentType: FeedContentType, isUserSubscribed: Boolean) {
        this.contentSourceId = contentSourceId
        this.contentSourceName = contentSourceName ?: ""
        this.contentType = contentType
        this.isUserSubscribed = isUserSubscribed
        this.subscriberCount = subscriberCount
        this.shareLink = shareLink
        this.shareSubject = shareSubject
    }

    /**
     * Same as the seven-argument constructor, but also sets contentSection.
     */
    constructor(
        contentSourceId: Int,
        contentSourceName: String?,
        subscriberCount: Int,
        shareLink: String?,
        shareSubject: String?,
        contentType: FeedContentType,
        isUserSubscribed: Boolean,
        contentSection: ContentSection?
    ) {
        this.contentSourceId = contentSourceId
        this.contentSourceName = contentSourceName ?: ""
        this.contentType = contentType
        this.isUserSubscribed = isUserSubscribed
        this.subscriberCount = subscriberCount
        this.shareLink = shareLink
        this.shareSubject = shareSubject
        this.contentSection = contentSection
    }

    /**
     * Only the section is set, so contentType stays NONE, the id stays 0 and the count stays -1.
     */
    constructor(contentSection: ContentSection) {
        this.contentSection = contentSection
    }

    /**
     * The bundle is optional, so it defaults to null.
     */
    constructor(aClass: Class<*>, aBundle: Bundle? = null) {
        this.aClass = aClass
        this.aBundle = aBundle
    }

    /**
     * Unlike the other reflection-path constructors, this one also records contentSourceType.
     */
    constructor(aClassReflectionPath: String, contentSourceId: Int, contentSourceType: String, contentSourceName: String, dataMap: HashMap<String, Serializable>? = null) {
        this.aClassReflectionPath = aClassReflectionPath
        this.contentSourceId = contentSourceId
        this.contentSourceType = contentSourceType
        this.contentSourceName = contentSourceName
        this.dataMap = dataMap
    }

    constructor(aClassReflectionPath: String, contentSourceId: Int, contentSourceName: String, dataMap: HashMap<String, Serializable>? = null) {
        this.aClassReflectionPath = aClassReflectionPath
        this.contentSourceId = contentSourceId
        this.contentSourceName = contentSourceName
        this.dataMap = dataMap
    }

    /**
     * Stores only the path and the optional bundle; the id stays 0 and the name stays null.
     */
    constructor(aClassReflectionPath: String, aBundle: Bundle? = null) {
        this.aClassReflectionPath = aClassReflectionPath
        this.aBundle = aBundle
    }

    /**
     * Two sources count as the same when both the id and the content type match; name, section,
     * class and share data are ignored. For example, two instances with id -1 and MY_DOCUMENTS
     * match even if their names differ. A null argument gives false.
     */
    fun isSameContentSource(otherContentSource: ContentSource?): Boolean {
        if (otherContentSource == null)
            return false

        if (otherContentSource.contentSourceId != this.contentSourceId)
            return false

        return otherContentSource.contentType == this.contentType
    }

    /**
     * The id is generated on first call and then reused. It takes the upper 64 bits of a random
     * UUID; if those bits happen to be 0, the value still reads as unset and is regenerated on the
     * next call.
     */
    fun getContentSourceFragmentId(): Long {
        if (contentSourceUUID == 0L) {
            aClassPath
            contentSourceUUID = UUID.randomUUID().mostSignificantBits
        }
        return contentSourceUUID
    }

    /**
     * Finer split of content within a source; SEARCH_CONTENT sources use DEFAULT.
     */
    enum class ContentSection {
        DEFAULT,
        DOCUMENTS,
        FLASHCARDS,
        MY_UPLOADS,
        MY_FOLLOWED_UPLOADS,
        MY_FLASHCARDS,
        MY_FOLLOWED_FLASHCARDS,
        COMPANY_SEARCH,
        CAREER_CORNER_JOBS,
        STUDY_LIST,
        STUDY_LIST_ITEM
    }

    /**
     * EMPTY is the default for needsExtraAction.
     */
    enum class ExtraAction {
        SHOW_PREMIUM_COMPARISON, OPEN_UPLOAD_DOCUMENT, OPEN_CREATE_FLASHCARDS, NAVIGATE_TO_SEARCH, EMPTY, NAVIGATE_TO_CHAT_OVERVIEW
    }

    companion object {

        /**
         * A single shared, mutable instance; NEWS_FEED returns this same object, so any change a
         * caller makes to it is visible in every later NEWS_FEED result.
         */
        var defaultContentSource : ContentSource = ContentSource(-1, "", -1, "", "", FeedContentType.GENERAL, true)

        /**
         * Each listed destination builds a new source with id -1, count -1 and subscribed set to
         * true, with the name taken from a string resource. Destinations not listed yield null.
         */
        fun generateContentSourceByDestination(context: Context, navigationDestination: Navigation.Destination): ContentSource? {
            return when (navigationDestination) {
                Navigation.Destination.NEWS_FEED -> {
                    defaultContentSource
                }
                Navigation.Destination.MY_DISCUSSION -> {
                    ContentSource(-1, context.getString(R.string.my_discussion), -1, FeedContentType.MY_DISCUSSIONS, true)
                }
                Navigation.Destination.MY_DOCUMENTS -> {
                    ContentSource(-1, context.getString(R.string.my_documents), -1, FeedContentType.MY_DOCUMENTS, true)
                }
                Navigation.Destination.MY_FLASHCARDS -> {
                    ContentSource(-1, context.getString(R.string.my_flashcards), -1, FeedContentType.MY_FLASH_CARDS, true)
                }
                Navigation.Destination.MY_USERS -> {
                    ContentSource(-1, context.getString(R.string.my_users), -1, FeedContentType.MY_FOLLOWED_USERS, true)
                }
                Navigation.Destination.MY_CHATS -> {
                    ContentSource(-1, context.getString(R.string.my_chats), -1, FeedContentType.CHAT_CONVERSATIONS, true)
                }
                Navigation.Destination.SEARCH_CONTENT -> {
                    // Search is identified only by its section, so its contentType is NONE.
                    ContentSource(ContentSection.DEFAULT)
                }
                Navigation.Destination.CAREER_CORNER -> {
                    ContentSource(-1, context.getString(R.string.career_corner_profile_intro_title), -1, FeedContentType.CAREER_CORNER, true)
                }
                Navigation.Destination.MY_PROFILE -> {
                    ContentSource(-1, context.getString(R.string.my_profile), -1, FeedContentType.MY_PROFILE, true)
                }
                Navigation.Destination.PNP_FEED -> {
                    // The personal notifications feed gets an empty name and no resource lookup.
                    ContentSource(-1, "", -1, FeedContentType.PERSONAL_NOTIFICATIONS, true)
                }
                Navigation.Destination.MY_COURSES -> {
                    // The my_courses resource is formatted with a capitalized back-to-school
                    // course string from Ui_Utils.
                    ContentSource(-1, context.getString(R.string.my_courses, Ui_Utils.getBackToSchoolString(context, Ui_Utils.Companion.BtsType.COURSE, true, Ui_Utils.Companion.BtsStringType.CAPITALIZE)), -1, FeedContentType.MY_COURSES, true)
                }
                Navigation.Destination.MY_GROUPS -> {
                    ContentSource(-1, context.getString(R.string.my_groups), -1, FeedContentType.MY_GROUPS, true)
                }
                Navigation.Destination.MY_SETTINGS -> {
                    ContentSource(-1, context.getString(R.string.my_settings), -1, FeedContentType.MY_SETTINGS, true)
                }
                Navigation.Destination.MY_CONTENT -> {
                    ContentSource(-1, context.getString(R.string.my_content), -1, FeedContentType.MY_CONTENT, true)
                }
                Navigation.Destination.STUDY_LISTS -> {
                    ContentSource(-1, context.getString(R.string.my_study_lists), -1, FeedContentType.STUDY_LISTS, true)
                }
                Navigation.Destination.RECOMMENDED_DOCS -> {
                    ContentSource(-1, context.getString(R.string.recommended_docs_title), -1, FeedContentType.RECOMMENDED_DOCUMENTS, true)
                }
                else -> null
            }
        }

        /**
         * Mutates supplied content source to enhance it with sharing information and subscriber count,
         * taken from the user's matching course or group.
         */
        fun enhanceContentSourceWithSharingAndUserCount(contentSource: ContentSource?) {
            // A null source is ignored without error.
            if (contentSource != null) {
                when (contentSource.contentType) {
                    FeedContentType.COURSE_DISCUSSION, FeedContentType.COURSE_DOCUMENTS, FeedContentType.COURSE_FLASH_CARDS -> {
                        // If there is no self user or no course list, nothing changes, including
                        // isUserSubscribed.
                        if (UserDataHolder.selfUser != null && UserDataHolder.courses != null) {
                            // The first course with the same id as contentSourceId is used.
                            val currentCourse: Course? = UserDataHolder.courses?.firstOrNull { course -> course.id == contentSource.contentSourceId }
                            if (currentCourse != null) {
                                contentSource.subscriberCount = currentCourse.userCount
                                contentSource.shareLink = currentCourse.shareLink
                                contentSource.shareSubject = currentCourse.shareSubject
                            }

                            // Subscription is derived from membership. For example, with id 42
                            // absent from the courses, isUserSubscribed becomes false, while the
                            // count and share fields keep their previous values, such as -1 and
                            // null.
                            contentSource.isUserSubscribed = currentCourse != null
                        }
                    }
                    // Group discussions follow the same rules as the course types, but use
                    // UserDataHolder.groups.
                    FeedContentType.GROUP_DISCUSSION -> {
                        if (UserDataHolder.selfUser != null && UserDataHolder.groups != null) {
                            val currentGroup: Group? = UserDataHolder.groups?.firstOrNull { group -> group.id == contentSource.contentSourceId }
                            if (currentGroup != null) {
                                contentSource.subscriberCount = currentGroup.userCount
                                contentSource.shareLink = currentGroup.shareLink
                                contentSource.shareSubject = currentGroup.shareSubject
                            }

                            // Set to false whenever no matching group is found, even if the source
                            // was built as subscribed.
                            contentSource.isUserSubscribed = currentGroup != null
                        }
                    }
                    else -> {
                        // Do nothing
                    }
                }
            }
        }
    }
}
