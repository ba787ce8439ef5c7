/*
 * Wraps one UserScoreResponse under the JSON key score, left null when the key is missing.
 */
package de.gallenor.veed.entities.minigame

import com.google.gson.annotations.SerializedName

class ScoreResponseWrapper {
    @SerializedName("score")
    var scoreBoardResponse: UserScoreResponse? = null
}
