/*
 * Base Gson model for a study item, either a document or a flashcard stack, which the backend
 * names with many alternative keys; it is Serializable and marks favourites through the Favorite
 * interface. Deserialization fills the annotated fields. Getters then derive further values: the
 * language code and name from a nested Language, anonymity from visibility, and an optimized
 * preview URL that is cached on first read. getContentType picks between the two content kinds
 * from the raw type string. isSameContent compares a fixed set of fields to decide whether two
 * items differ.
 */
package de.gallenor.veed.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.document.Document
import de.gallenor.veed.entities.document.DocumentType
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import java.io.Serializable

/**
 * Framework for Study Materials
 */
open class StudyMaterial : Serializable, Favorite {
    /**
     * Alternate names let payloads that spell the id differently fill the same field; if several
     * are present, Gson uses the last one.
     */
    @SerializedName(value = "id", alternate = ["file_id", "fileid"])
    var id = 0

    @SerializedName("is_followed")
    var isFollowed = false

    @SerializedName("has_ai_content")
    var hasAiContent = false

    @SerializedName("is_ai_content")
    var isAiContent = false

    @SerializedName(value = "file_name", alternate = ["filename", "Filename", "title", "name"])
    var contentName = ""

    @SerializedName("avg_star_score")
    var starScore = 0f

    @SerializedName("user_data")
    var userData: User? = null

    @SerializedName(value = "time", alternate = ["created_at_relative_for_humans"])
    var time = ""

    @SerializedName(value = "course_id", alternate = ["courseid"])
    var courseId: Int? = null

    @SerializedName("course_name")
    var courseName = ""

    /**
     * Download, study and learner counts all land in this one field; downloadsCount is a read-only
     * view of it.
     */
    @SerializedName(value = "downloads_views", alternate = ["downloads", "studies_count", "learners"])
    var downloadsAndViews = 0
    val downloadsCount: Int get() = downloadsAndViews

    @SerializedName("notification_type")
    var notificationType: String? = null

    @SerializedName("notification_id")
    var notificationId: Int = 0

    @SerializedName("semester")
    var semesterName: String? = null

    @SerializedName("questions")
    var questions = 0
    val questionCount: Int get() = questions

    @SerializedName("is_owner")
    var isOwner = false

    @SerializedName(value = "rating", alternate = ["ratings_count"])
    var numberRatings = 0

    @SerializedName("followers_count")
    var followCount = 0

    /**
     * Caches previewLink's optimized URL; null or empty means its getter has not yet produced one.
     */
    private var optimizedPreviewLink: String? = null

    @SerializedName("type_name")
    var typeName: String? = null

    /**
     * A numeric type id under any of these keys; getDocumentType resolves it.
     */
    @SerializedName(value  = "file_type", alternate = ["filetype", "file_type_id", "content_type_id", "content_type"])
    var fileType = 0

    @SerializedName(value = "semester_id", alternate = ["semesterid"])
    var semesterId = 0

    @SerializedName("type")
    var type = ""

    /**
     * 1 means anonymous, as isAnon() reads it; null means no visibility was received, and the
     * local isAnon flag is used instead.
     */
    @SerializedName(value = "visibility")
    var visibility: Int? = null

    private var isAnon = false

    @SerializedName("avg_rating")
    internal var averageRating = 0


    @SerializedName("university_id")
    @Expose
    var universityId: Int? = null

    @SerializedName("university_name")
    @Expose
    var universityName: String? = null

    @SerializedName("description")
    var description = ""

    @SerializedName("language")
    var language: Languages.Language? = null

    @SerializedName("language_code")
    var languageCode: String? = null
        get() {
            // A parsed Language takes precedence over the raw language_code; without one, the
            // stored field is returned.
            return if (language != null) language!!.code else field
        }
        set(value: String?) {
            // Kotlin assignments of null are ignored, so the value already held is kept.
            if (value == null) return
            field = value
        }

    @SerializedName("language_name")
    var languageName: String? = null
        get() {
            // Same precedence as languageCode: the nested Language's name comes first.
            return if (language != null) language!!.name else field
        }
        set(value: String?) {
            if (value == null) return
            field = value
        }

    @SerializedName("link")
    var link: String? = null

    @SerializedName("professor")
    var professor: String? = null

    @SerializedName("user_vote")
    @JvmField
    var uservote: String? = null

    @SerializedName(value = "user_report", alternate = ["has_reported"])
    var userReport = false

    @SerializedName("user_upvoted")
    var userUpvoted = false

    @SerializedName("user_star_vote")
    var userStarScore = 0f

    @SerializedName("study_list_id")
    var studyListId: Int? = null

    fun isAnon(): Boolean {
        // Any non-null visibility decides (1 gives true; any other number, e.g. 0, gives false);
        // only a null visibility falls back to the private flag.
        return visibility?.let { it == 1 } ?: isAnon
    }

    @SerializedName(value = "preview_link", alternate = ["file_preview_url"])
    var previewLink: String? = null
        get() {
            // The first read that yields a non-empty result caches it, and later reads return that
            // cache even if the raw field changes; a null or empty result makes the next read try
            // again.
            if (optimizedPreviewLink.isNullOrEmpty()) {
                optimizedPreviewLink = Ui_Utils.createOptimizedImageUrlDocs(field)
            }
            return optimizedPreviewLink
        }

    fun setIsAnon(isAnon: Boolean) {
        this.isAnon = isAnon
        // Sets both the flag and visibility, so isAnon() agrees whichever one it consults.
        visibility = if (isAnon) 1 else 0
    }

    /** Property form of getContentType for callers that read it as a property. */
    val contentType: String
        @JvmName("contentTypeValue") get() = getContentType()

    /** The id under its older name. */
    val fileId: Int
        get() = id

    /** The file name (contentName) under its older name. */
    val fileName: String
        get() = contentName

    /**
     * Key under which a selected item is kept in the multi-selection of AppDataHolder: the
     * content type and the id, e.g. "document_42".
     */
    open val keyForMultiSelection: String
        get() = getContentType() + "_" + id

    /**
     * Only the exact string "flashcard" yields a flashcard stack; any other type, including empty,
     * counts as a document.
     */
    open fun getContentType(): String {
        return if (type == CONTENT_FLASHCARD_STACK) {
            CONTENT_FLASHCARD_STACK
        } else {
            CONTENT_DOCUMENT
        }
    }

    fun getDocumentType(): DocumentType? {
        // Returns DocumentType's match for fileType, which may be null.
        return DocumentType.fromTypeId(fileType)
    }

    open fun hasUserRated(): Boolean {
        // Rated means a positive star vote or an upvote; a star score of 0f alone counts as not
        // rated.
        return (userStarScore > 0f || userUpvoted)
    }

    open fun getContentSource(): ContentSource {
        // A null courseId becomes course id 0 with subscription false; otherwise subscription is
        // looked up in UserDataHolder.
        return ContentSource(
                courseId ?: 0,
                courseName,
                -1,
                FeedContentType.COURSE_DISCUSSION,
                courseId?.let { UserDataHolder.isUserSubscribedToCourse(it) } ?: false
        )
    }

    override fun isFavoured(): Boolean {
        return isFollowed
    }

    override fun setFavoured(isFavoured: Boolean) {
        isFollowed = isFavoured
    }

    /**
     * Returns false at the first differing field. id is not among the compared fields, so items
     * with equal compared fields count as the same.
     */
    open fun isSameContent(studyMaterial: StudyMaterial): Boolean {
        if (contentName != studyMaterial.contentName) {
            return false
        }
        if (downloadsAndViews != studyMaterial.downloadsAndViews) {
            return false
        }
        if (hasUserRated() != studyMaterial.hasUserRated()) {
            return false
        }
        if (starScore != studyMaterial.starScore) {
            return false
        }
        if (getContentType() != studyMaterial.getContentType()) {
            return false
        }
        if (studyListId != studyMaterial.studyListId) {
            return false
        }
        // completedAt is compared only when both sides are Document; in every other case the
        // result is true.
        return if (this is Document && studyMaterial is Document) {
            completedAt == studyMaterial.completedAt
        } else true
    }

    companion object {
        const val CONTENT_DOCUMENT = "document"
        const val CONTENT_FLASHCARD_STACK = "flashcard"
    }
}
