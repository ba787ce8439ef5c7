/*
 * Holds one user's profile statistics as a Gson-mapped model: each field takes its value from the
 * JSON key in its @SerializedName, and any key missing from the JSON leaves the default of 0, null
 * or false.
 */
package de.gallenor.veed.entities.user

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UserStats {
    @SerializedName("user_id")
    @Expose
    val userId = 0

    @SerializedName("follower_count")
    @Expose
    val followerCount = 0

    @SerializedName("total_uploads")
    @Expose
    val totalUploads = 0

    @SerializedName("uploaded_doc_count")
    @Expose
    val uploadedDocCount = 0

    @SerializedName("total_flashcard_sets")
    val totalFlashCardSets = 0

    /**
     * karmaPoints and creditPoints are the only var fields, so they are the only ones code can
     * change after parsing.
     */
    @SerializedName("karma_points")
    @Expose
    var karmaPoints = 0

    @SerializedName("credit_points")
    @Expose
    var creditPoints = 0

    @SerializedName("karma_rank")
    @Expose
    val karmaRank = 0

    @SerializedName("full_name")
    @Expose
    val fullName: String? = null

    @SerializedName("total_upvotes")
    @Expose
    val totalUpvotes = 0

    @SerializedName("total_best_answers")
    @Expose
    val totalBestAnswers = 0

    @SerializedName("total_answers")
    @Expose
    val totalAnswers = 0

    @SerializedName("total_posts")
    @Expose
    val totalPosts = 0

    @SerializedName("followed_files")
    @Expose
    val followedFiles = 0

    @SerializedName("followed_flashcard_sets")
    val followedFlashCards = 0

    @SerializedName("followed_posts")
    @Expose
    val followedPosts = 0

    @SerializedName("total_downloads_generated")
    @Expose
    val totalDownloadsGenerated = 0

    @SerializedName("fromCache")
    @Expose
    private val fromCache = false
}
