package de.gallenor.veed.entities.flash_cards

import com.google.gson.annotations.SerializedName
import de.gallenor.veed.entities.Favorite
import de.gallenor.veed.entities.StudyMaterial
import de.gallenor.veed.entities.user.User
import java.io.Serializable

/**
 * A flashcard set: the shared study-material fields plus its cards, sharing state, the user's
 * study statistics and the vote counts. Several names are other names for StudyMaterial fields
 * (title for contentName, semester for semesterName, creator for userData, studiesCount for
 * downloadsAndViews), so the JSON keys stay unique.
 */
open class FlashCardStack : StudyMaterial, Serializable, Favorite {

    @SerializedName("flashcards")
    var flashCardList: ArrayList<FlashCard> = ArrayList()

    @SerializedName("cards_count")
    var cardsCount = 0

    @SerializedName("is_public")
    var isPublic = false
        @JvmName("isPublicValue") get
        @JvmName("isPublicValue") set

    @SerializedName("tags")
    var tags: ArrayList<String>? = null

    @SerializedName("user_stats")
    var userStats: FlashCardUserStats? = null
        @JvmName("userStatsValue") get

    @SerializedName("bookmarks_count")
    var bookmarksCount = 0

    @SerializedName("upvotes")
    var upvotes = 0

    @SerializedName("downvotes")
    var downvotes = 0

    constructor()

    /** Copies the set, its cards list included (the cards themselves are shared). */
    constructor(flashCardStack: FlashCardStack) {
        id = flashCardStack.id
        contentName = flashCardStack.contentName
        visibility = flashCardStack.visibility
        setIsAnon(flashCardStack.isAnon())
        description = flashCardStack.description
        link = flashCardStack.link
        time = flashCardStack.time
        type = flashCardStack.type
        semesterName = flashCardStack.semesterName
        semesterId = flashCardStack.semesterId
        professor = flashCardStack.professor
        userData = flashCardStack.userData
        isOwner = flashCardStack.isOwner
        isFollowed = flashCardStack.isFollowed
        numberRatings = flashCardStack.numberRatings
        userStarScore = flashCardStack.userStarScore
        userUpvoted = flashCardStack.userUpvoted
        userReport = flashCardStack.userReport
        uservote = flashCardStack.uservote
        courseId = flashCardStack.courseId
        courseName = flashCardStack.courseName
        universityId = flashCardStack.universityId
        universityName = flashCardStack.universityName
        downloadsAndViews = flashCardStack.downloadsAndViews
        starScore = flashCardStack.starScore
        followCount = flashCardStack.followCount
        hasAiContent = flashCardStack.hasAiContent
        isAiContent = flashCardStack.isAiContent
        language = flashCardStack.language
        languageName = flashCardStack.languageName
        languageCode = flashCardStack.languageCode
        studyListId = flashCardStack.studyListId
        flashCardList = ArrayList(flashCardStack.flashCardList)
        cardsCount = flashCardStack.cardsCount
        isPublic = flashCardStack.isPublic
        tags = flashCardStack.tags?.let { ArrayList(it) }
        userStats = flashCardStack.userStats
        bookmarksCount = flashCardStack.bookmarksCount
        upvotes = flashCardStack.upvotes
        downvotes = flashCardStack.downvotes
    }

    var title: String
        get() = contentName
        set(value) {
            contentName = value
        }

    var semester: String?
        get() = semesterName
        set(value) {
            semesterName = value
        }

    val creator: User?
        get() = userData

    val studiesCount: Int
        get() = downloadsAndViews

    var isUserFollow: Boolean
        get() = isFollowed
        set(value) {
            isFollowed = value
        }

    var isHasReported: Boolean
        get() = userReport
        set(value) {
            userReport = value
        }

    var isUserReport: Boolean
        get() = userReport
        set(value) {
            userReport = value
        }

    /** Key under which a selected set is kept in the multi-selection of AppDataHolder. */
    val keyForMultiSelection: String
        get() = CONTENT_FLASHCARD_STACK + "_" + id

    fun isPublic(): Boolean = isPublic

    fun setPublic(isPublic: Boolean) {
        this.isPublic = isPublic
    }

    fun setAnon(isAnon: Boolean) {
        setIsAnon(isAnon)
    }

    fun getUserStats(): FlashCardUserStats? = userStats

    fun hasVotes(): Boolean = upvotes > 0 || downvotes > 0

    fun getUploadTimeString(): String = time

    override fun getContentType(): String {
        return CONTENT_FLASHCARD_STACK
    }
}
