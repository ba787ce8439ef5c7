package de.gallenor.veed.entities.flash_cards

import com.google.gson.annotations.SerializedName
import de.gallenor.veed.entities.StudyMaterial
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.entities.vote.Votes
import java.io.Serializable

/**
 * A flashcard set: the shared study-material fields plus its cards, sharing state, the user's
 * study statistics and the up and down votes. Several names are other names for StudyMaterial
 * fields (title for contentName, semester for semesterName, creator for userData, studiesCount
 * for downloadsAndViews), so the JSON keys stay unique.
 */
open class FlashCardStack : StudyMaterial, Serializable, Votes {

    @SerializedName("flashcards")
    var flashCardList: ArrayList<FlashCard> = ArrayList()
        @JvmName("flashCardListValue") get

    @SerializedName("cards_count")
    var cardsCount = 0

    @SerializedName("is_public")
    var isPublic = false
        @JvmName("isPublicValue") get
        @JvmName("isPublicValue") set

    @SerializedName("tags")
    var tags: ArrayList<String>? = null
        @JvmName("tagsValue") get

    @SerializedName("user_stats")
    var userStats: FlashCardUserStats = FlashCardUserStats()
        @JvmName("userStatsValue") get

    @SerializedName("bookmarks_count")
    var bookmarksCount = 0

    @SerializedName("up_votes")
    private var upvoteCount = 0

    @SerializedName("down_votes")
    private var downvoteCount = 0

    constructor()

    /** Copies the set, its cards and tags lists included (the cards themselves are shared). */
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
        upvoteCount = flashCardStack.upvoteCount
        downvoteCount = flashCardStack.downvoteCount
    }

    var title: String
        @JvmName("titleValue") get() = contentName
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
        @JvmName("isUserReportValue") get() = userReport
        @JvmName("setUserReportValue") set(value) {
            userReport = value
        }

    /** Key under which a selected set is kept in the multi-selection of AppDataHolder. */
    override val keyForMultiSelection: String
        get() = CONTENT_FLASHCARD_STACK + "_" + id

    fun getTitle(): String = title

    fun getFlashCardList(): ArrayList<FlashCard> = flashCardList

    fun getTags(): ArrayList<String>? = tags

    fun getUserStats(): FlashCardUserStats = userStats

    companion object {
        /** Counts a list of cards by assessment id: 3 correct, 2 unsure, 1 incorrect, 4 hidden, any other not studied. */
        fun getUserStats(cards: List<FlashCard>): FlashCardUserStats = FlashCardUserStats(
            cards.count { it.assessmentId == 3 }, cards.count { it.assessmentId == 2 },
            cards.count { it.assessmentId == 1 }, cards.count { it.assessmentId == 4 },
            cards.count { it.assessmentId !in 1..4 })
    }

    fun isPublic(): Boolean = isPublic

    fun setPublic(isPublic: Boolean) {
        this.isPublic = isPublic
    }

    fun setAnon(isAnon: Boolean) {
        setIsAnon(isAnon)
    }

    fun getUploadTimeString(): String = time

    override fun getContentType(): String {
        return CONTENT_FLASHCARD_STACK
    }

    // ---- votes ----

    override fun hasVotes(): Boolean = upvoteCount > 0 || downvoteCount > 0

    override fun getUpvotes(): Int = upvoteCount

    override fun setUpvotes(upvotes: Int) {
        upvoteCount = upvotes
    }

    fun getDownvotes(): Int = downvoteCount

    fun setDownvotes(downvotes: Int) {
        downvoteCount = downvotes
    }

    /** Up votes minus down votes. */
    override fun getVoteScore(): Int = upvoteCount - downvoteCount

    /** Sets the vote score by moving the up votes; the down votes stay. */
    override fun setRating(newRating: Int) {
        upvoteCount = newRating + downvoteCount
    }

    /** "up", "down", or null/empty when the user has not voted. */
    override fun getUservote(): String? = uservote

    override fun setUservote(uservote: String?) {
        this.uservote = uservote
    }
}
