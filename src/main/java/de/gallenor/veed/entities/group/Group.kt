/*
 * Maps a group record from JSON through Gson annotations and presents it as a sidebar item that
 * can be identified and compared. Most interface properties read straight from private raw fields.
 * groupType decodes the numeric typeId, and contentSource bundles the id, name, count and share
 * link for the discussion feed. The join, suggestion, mute, notification and score state can be
 * changed after parsing.
 */
package de.gallenor.veed.entities.group

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import de.gallenor.veed.entities.IdentifiableAndComparableObject
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.left_sidebar.LeftSidebarItem
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType

import java.io.Serializable
import java.util.Locale

/**
 * Group has a no-argument constructor, so when Gson creates it the field initializers run and any
 * missing JSON key keeps its default, such as 0 or "".
 */
class Group : LeftSidebarItem(), Serializable, IdentifiableAndComparableObject {
    enum class GroupType {
        UNIVERSITY,
        STUDY_PROGRAM_MAJOR,
        STUDY_PROGRAM_USM,
        GLOBAL,
        COURSE_EXPERT,
        TARGETED
    }

    /**
     * Either the "id" or the "group_id" key fills this field, so both response shapes yield the
     * same id.
     */
    @SerializedName(value = "id", alternate = ["group_id"])
    @Expose
    private val rawId: Int = 0

    @Expose
    @SerializedName("name")
    private var rawName: String = ""

    @SerializedName("type_id")
    val typeId: Int = 0

    @SerializedName("subheader")
    val subTitle: String? = null

    @SerializedName("faq")
    val groupFaq: ArrayList<GroupFaq> = ArrayList()

    /**
     * Each read passes the stored URL through Ui_Utils.createOptimizedImageUrl, so the value
     * returned can differ from the value stored.
     */
    @SerializedName(value = "picture", alternate = ["group_image"])
    var picture: String = ""
        get() = Ui_Utils.createOptimizedImageUrl(field)

    @Expose
    @SerializedName("group_order")
    var groupOrder = 0

    @Expose
    @SerializedName(value = "users_count", alternate = ["user_follows_count"])
    var userCount = 0

    @Expose
    @SerializedName("share_link")
    private val rawShareLink: String? = null

    @Expose
    @SerializedName("is_muted")
    var isMuted = false

    @Expose
    @SerializedName("has_joined")
    private var userHasJoined = false

    @Expose
    @SerializedName("notification_count")
    private var rawNotificationCount = 0

    /**
     * This field and userSuggestedGroup have no JSON mapping and are meant to be set by callers
     * after parsing.
     */
    private var matchScore = 0
    private var userSuggestedGroup = false

    override val id: Int get() {
        return rawId
    }

    fun setName(name: String) {
        this.rawName = name
    }

    override val name: String get() {
        return rawName
    }

    override val nameWithIdentifier: String get() {
        return name
    }

    override val universityName: String get() {
        return ""
    }

    fun userSuggestedGroup(): Boolean {
        return userSuggestedGroup
    }

    fun userHasJoined(): Boolean {
        return userHasJoined
    }

    fun setUserHasJoined(userHasJoined: Boolean) {
        this.userHasJoined = userHasJoined
    }

    fun setUserSuggestedGroup(userSuggestedGroup: Boolean) {
        this.userSuggestedGroup = userSuggestedGroup
    }

    /**
     * Any typeId outside 1 to 6 falls back to UNIVERSITY. For example, 4 maps to GLOBAL, while 0
     * (the default when the key is absent) or 7 map to UNIVERSITY.
     */
    override val groupType: GroupType get() {
        return when (typeId) {
            1 -> GroupType.UNIVERSITY
            2 -> GroupType.STUDY_PROGRAM_MAJOR
            3 -> GroupType.STUDY_PROGRAM_USM
            4 -> GroupType.GLOBAL
            5 -> GroupType.COURSE_EXPERT
            6 -> GroupType.TARGETED
            else -> GroupType.UNIVERSITY
        }
    }

    override val shareLink: String get() {
        return rawShareLink!!
    }

    override val shareSubject: String get() {
        return ""
    }

    override val subscriberCount: Int get() {
        return userCount
    }

    override var notificationCount: Int
        get() {
            return rawNotificationCount
        }
        set(notificationCount) {
            this.rawNotificationCount = notificationCount
        }

    override val order: Int get() {
        return groupOrder
    }

    /**
     * A new ContentSource is built on every access. It passes the nullable rawShareLink rather
     * than shareLink, so a missing link reaches the feed as null.
     */
    val contentSource: ContentSource
        get() = ContentSource(
            id,
            name,
            userCount,
            rawShareLink,
            shareSubject,
            FeedContentType.GROUP_DISCUSSION,
            true
        )

    override var score: Int
        get() {
            return matchScore
        }
        set(score) {
            matchScore = score
        }

    /**
     * Names are lowercased in the device's default locale before comparison, so the order ignores
     * case: "alpha" sorts before "Beta". Ties on name ignore the id.
     */
    override fun compareTo(other: IdentifiableAndComparableObject): Int {
        return name.lowercase(Locale.getDefault())
            .compareTo(other.name.lowercase(Locale.getDefault()))
    }
}
