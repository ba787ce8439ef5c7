/*
 * Gson model of one scoreboard entry: user id, score, rank, display name, picture and avatar URL,
 * and a current-user flag.
 */
package de.gallenor.veed.entities.minigame

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UserScoreResponse {
    @SerializedName("user_id")
    @Expose
    var userId = 0

    @SerializedName("score")
    @Expose
    var score = 0

    @SerializedName("rank")
    @Expose
    var rank = 0

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("picture")
    @Expose
    var picture: String? = null

    @SerializedName("gamifyAvatarUrl")
    @Expose
    var avatarUrl: String? = null

    /**
     * Boxed so that a missing current_user key stays null rather than false.
     */
    @SerializedName("current_user")
    @Expose
    var isCurrentUser: Boolean? = null
}
