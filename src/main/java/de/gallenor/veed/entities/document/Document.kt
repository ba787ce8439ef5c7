/*
 * Describes one document as study material, built by Gson from JSON or copied from a plain
 * StudyMaterial through the second constructor. Gson fills the annotated fields by their JSON
 * keys, while fields without SerializedName use the Kotlin field name. The vote methods work on
 * the private up and down counts, and the vote score is always their difference, so setRating
 * moves only the up count. isSameContent compares five fields and ignores the rest.
 */
package de.gallenor.veed.entities.document

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import de.gallenor.veed.entities.Favorite
import de.gallenor.veed.entities.StudyMaterial
import de.gallenor.veed.entities.vote.Votes
import java.io.Serializable
import java.util.Date

class Document : StudyMaterial, Serializable, Favorite, Votes {

    @Expose
    @SerializedName("is_infected")
    var isInfected = false

    @SerializedName("number_of_pages")
    var numberPages = 0

    @SerializedName("flashcard_set_id")
    var flashcardSetId = 0

    @Expose
    @SerializedName("self_made")
    var isSelfMade = false

    @SerializedName("has_pdf")
    var hasOriginalType = false

    @SerializedName("highlight_fields")
    val highlightFields: ArrayList<String>? = null

    var completedAt: Date? = null

    @SerializedName("is_muted")
    var isMuted = false

    @SerializedName("up_votes")
    private var upvoteCount = 0

    @SerializedName("down_votes")
    private var downvoteCount = 0

    @SerializedName("is_purchased")
    var isPurchased = false

    /** Set by the document detail screen for the document it shows. */
    var isUserCommented = false

    /**
     * No-argument constructor, which Gson uses when it builds a Document from JSON.
     */
    constructor() {}
    /**
     * Copies the StudyMaterial properties listed below, with anonymity passed through setIsAnon
     * and isAnon; the Document-only fields such as numberPages, the vote counts and hasPdfPreview
     * keep their defaults (0, false, true).
     */
    constructor(studyMaterial: StudyMaterial) {
        id = studyMaterial.id
        contentName = studyMaterial.contentName
        visibility = studyMaterial.visibility
        setIsAnon(studyMaterial.isAnon())
        description = studyMaterial.description
        previewLink = studyMaterial.previewLink
        link = studyMaterial.link
        time = studyMaterial.time
        semesterName = studyMaterial.semesterName
        semesterId = studyMaterial.semesterId
        professor = studyMaterial.professor
        fileType = studyMaterial.fileType
        typeName = studyMaterial.typeName
        studyListId = studyMaterial.studyListId
        userData = studyMaterial.userData
        isOwner = studyMaterial.isOwner
        isFollowed = studyMaterial.isFollowed
        numberRatings = studyMaterial.numberRatings
        userStarScore = studyMaterial.userStarScore
        userUpvoted = studyMaterial.userUpvoted
        userReport = studyMaterial.userReport
        courseId = studyMaterial.courseId
        courseName = studyMaterial.courseName
        universityId = studyMaterial.universityId
        universityName = studyMaterial.universityName
        downloadsAndViews = studyMaterial.downloadsAndViews
        averageRating = studyMaterial.averageRating
        questions = studyMaterial.questions
        starScore = studyMaterial.starScore
        followCount = studyMaterial.followCount
        hasAiContent = studyMaterial.hasAiContent
        isAiContent = studyMaterial.isAiContent
        language = studyMaterial.language
        languageName = studyMaterial.languageName
        languageCode = studyMaterial.languageCode
        notificationId = studyMaterial.notificationId
        notificationType = studyMaterial.notificationType
    }

    override fun getContentType(): String {
        return "document"
    }

    /**
     * The key is the type prefix plus the id, e.g. id 42 gives document_42, so it differs from
     * keys built with other prefixes for the same id.
     */
    override val keyForMultiSelection: String get() {
        return "document_$id"
    }

    var hasPdfPreview: Boolean = true

    /**
     * Two documents count as the same content only when name, downloads and views, whether the
     * user rated, star score and study list id all match; id and every other field are ignored, so
     * two different documents with equal values compare true.
     */
    fun isSameContent(document: Document) : Boolean{
        if(this.contentName != document.contentName)
            return false

        if(this.downloadsAndViews != document.downloadsAndViews)
            return false

        if(this.hasUserRated() != document.hasUserRated())
            return false

        if(this.starScore != document.starScore)
            return false

        if(this.studyListId != document.studyListId)
            return false

        return true
    }

    // ---- votes (as FlashCardStack) ----

    override fun hasVotes(): Boolean = upvoteCount > 0 || downvoteCount > 0

    /**
     * Reads the private up count that Gson fills from up_votes.
     */
    override fun getUpvotes(): Int = upvoteCount

    override fun setUpvotes(upvotes: Int) {
        upvoteCount = upvotes
    }

    /** Up votes minus down votes. */
    override fun getVoteScore(): Int = upvoteCount - downvoteCount

    /** Sets the vote score by moving the up votes; the down votes stay. */
    override fun setRating(newRating: Int) {
        // Keeps up minus down equal to newRating: with 3 down votes, setRating(5) sets the up
        // count to 8, and getVoteScore then returns 5.
        upvoteCount = newRating + downvoteCount
    }

    /** "up", "down", or null/empty when the user has not voted. */
    override fun getUservote(): String? = uservote

    /**
     * Writes the uservote field inherited from the superclass; the up and down counts stay
     * unchanged.
     */
    override fun setUservote(uservote: String?) {
        this.uservote = uservote
    }
}
