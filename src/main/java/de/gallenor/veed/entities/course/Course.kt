/*
 * Models a course as a Gson-mapped entity that also acts as a left sidebar item and as an
 * identifiable, comparable object. JSON values land in private backing properties, several of
 * which accept an alternate key, and public overrides expose them. Those overrides turn a null
 * name, university name or share link into an empty string. The same fields feed the display name
 * with identifier, the name-based sort order and the ContentSource built for course discussions.
 */
package de.gallenor.veed.entities.course

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import de.gallenor.veed.entities.IdentifiableAndComparableObject
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.group.Group
import de.gallenor.veed.entities.left_sidebar.LeftSidebarItem
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType

import java.io.Serializable
import java.util.Locale

class Course : LeftSidebarItem, Serializable, IdentifiableAndComparableObject {
    /**
     * Builds a course in code rather than from JSON; every other field keeps its initializer
     * default.
     */
    constructor(id: Int, name: String?) {
        courseId = id
        rawName = name
    }

    /**
     * No-argument constructor, so the field initializers below run when an instance is created
     * without arguments.
     */
    constructor() {}

    override var score = 0
    /**
     * Filled from either "id" or "course_id"; stays -1 when neither key is present.
     */
    @SerializedName("id", alternate = ["course_id"])
    @Expose
    private var courseId = -1

    @SerializedName("name", alternate = ["course_name"])
    @Expose
    private var rawName: String? = null
    override val id: Int
        get() = courseId

    override val name: String get() = if (rawName == null) "" else rawName!!

    @SerializedName("course_order")
    @Expose
    private val courseOrder = 0
    override val order: Int
        get() = courseOrder

    @SerializedName("university_id", alternate = ["uniid"])
    var universityId: Int? = null

    @SerializedName("universityName", alternate = ["university_name"])
    @Expose
    private var rawUniversityName: String? = null
    override val universityName: String
        get() = if (rawUniversityName == null) "" else rawUniversityName!!

    @SerializedName("has_joined")
    @Expose
    var userHasJoined = false

    @SerializedName("notification_count")
    @Expose
    override var notificationCount = 0

    @SerializedName("documents", alternate = ["documents_count"])
    @Expose
    var documents = 0

    /**
     * Starts at -1, which subscriberCount passes on unchanged, so a missing count reaches callers
     * as -1.
     */
    @SerializedName("users_count", alternate = ["students_count"])
    @Expose
    var userCount = -1

    @SerializedName("user_created_course")
    @Expose
    var isUserCreatedCourse = false
    override val subscriberCount: Int
        get() = userCount

    @SerializedName("share_link")
    @Expose
    private var rawShareLink: String? = null
    override val shareLink: String
        get() = if (rawShareLink == null) "" else rawShareLink!!

    @SerializedName("email_subject")
    @Expose
    private var emailSubject: String? = null
    override val shareSubject: String
        get() = emailSubject!!

    @SerializedName("number")
    @Expose
    var courseIdentifier: String? = null
        private set
    /**
     * Appends the identifier after a bar, for example name "Algebra" with identifier "MA101" gives
     * "Algebra | MA101", while a null or empty identifier gives just "Algebra".
     */
    override val nameWithIdentifier: String
        get() = if (courseIdentifier == null || courseIdentifier!!.isEmpty()) name else "${name} | $courseIdentifier"

    /**
     * Orders courses alphabetically without regard to case by lowercasing both names in the
     * default locale, so "biology" sorts before "Chemistry".
     */
    override fun compareTo(other: IdentifiableAndComparableObject): Int {
        return name.lowercase(Locale.getDefault()).compareTo(other.name.lowercase(Locale.getDefault()))
    }

    override fun toString(): String {
        return name
    }

    /**
     * Builds a new ContentSource on every read and passes the raw share link, which may be null,
     * rather than the empty-string shareLink.
     */
    val contentSource: ContentSource
        get() = ContentSource(
            id,
            name,
            userCount,
            rawShareLink,
            emailSubject,
            FeedContentType.COURSE_DISCUSSION,
            true
        )
    /**
     * Courses never report a group type.
     */
    override val groupType: Group.GroupType?
        get() = null
}
