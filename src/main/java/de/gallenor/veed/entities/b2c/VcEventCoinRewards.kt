/*
 * Holds the coin amount for each event type, parsed by Gson with one Int per JSON key. Each amount
 * starts at 0, so a missing key reads as no reward. The companion constants hold the same key
 * strings, so code can refer to an event by its server name. Some property names differ from their
 * keys, so use the key strings when matching events.
 */
package de.gallenor.veed.entities.b2c

import com.google.gson.annotations.SerializedName

class VcEventCoinRewards {

    /**
     * The property is named reportPostDeleted, but its key is reported_post_deleted.
     */
    @SerializedName("reported_post_deleted")
    var reportPostDeleted: Int = 0

    @SerializedName("document_uploaded")
    var documentUploaded: Int = 0

    @SerializedName("post_created")
    var postCreated: Int = 0

    @SerializedName("answer_marked_as_best")
    var answerMarkedAsBest: Int = 0

    @SerializedName("post_liked")
    var postLiked: Int = 0

    @SerializedName("user_onboarded")
    var userOnBoarded: Int = 0

    /**
     * The key earned_document_view maps to documentViewed, and the constant DOCUMENT_VIEWED holds
     * that key.
     */
    @SerializedName("earned_document_view")
    var documentViewed: Int = 0

    @SerializedName("document_purchased")
    var documentPurchase: Int = 0

    @SerializedName("avatar_purchased")
    var avatarPurchased: Int = 0

    @SerializedName("transaction_requested")
    var transactionRequested: Int = 0

    @SerializedName("document_deleted")
    var documentDeleted: Int = 0

    @SerializedName("minigame_played")
    var minigamePlayed: Int = 0

    @SerializedName("minigame_unlocked")
    var minigameUnlocked: Int = 0

    @SerializedName("fake_door_clicked")
    var fakeDoorClicked: Int = 0

    /**
     * The matching constant is LOGIN_CHALLENGE, which holds login_challenge_completed.
     */
    @SerializedName("login_challenge_completed")
    var loginChallengeComplete: Int = 0

    companion object {
        val REPORTED_POST_DELETED: String = "reported_post_deleted"
        val DOCUMENT_UPLOADED: String = "document_uploaded"
        val POST_CREATED: String = "post_created"
        val ANSWER_MARKED_AS_BEST: String = "answer_marked_as_best"
        val POST_LIKED: String = "post_liked"
        val USER_ONBOARDED: String = "user_onboarded"
        val DOCUMENT_VIEWED: String = "earned_document_view"
        val DOCUMENT_PURCHASE: String = "document_purchased"
        val AVATAR_PURCHASED: String = "avatar_purchased"
        val TRANSACTION_REQUESTED: String = "transaction_requested"
        val DOCUMENT_DELETED: String = "document_deleted"
        val MINIGAME_PLAYED: String = "minigame_played"
        val MINIGAME_UNLOCKED: String = "minigame_unlocked"
        val FAKE_DOOR_CLICKED: String = "fake_door_clicked"
        val LOGIN_CHALLENGE: String = "login_challenge_completed"
    }
}
