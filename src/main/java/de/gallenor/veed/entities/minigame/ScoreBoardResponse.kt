/*
 * Gson model of a scoreboard reply, holding the current user's entry and a list of entries. Either
 * stays null when its key is absent.
 */
package de.gallenor.veed.entities.minigame

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ScoreBoardResponse {
    @SerializedName("current_user_score")
    @Expose
    var currentUserResponse: UserScoreResponse? = null

    @SerializedName("score_board")
    @Expose
    var scoreBoard: List<UserScoreResponse>? = null
}
