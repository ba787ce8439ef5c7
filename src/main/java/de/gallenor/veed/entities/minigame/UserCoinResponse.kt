/*
 * Gson model of coin-earning limits read from four integer JSON keys. Each field stays zero when
 * its key is missing.
 */
package de.gallenor.veed.entities.minigame

import com.google.gson.annotations.SerializedName

class UserCoinResponse {
    @SerializedName("score_divider")
    var scoreDivider = 0

    @SerializedName("daily_earning_cap")
    var dailyEarningCap = 0

    @SerializedName("coins_earned_today")
    var coinsEarnedToday = 0

    @SerializedName("points_until_cap")
    var pointsUntilCap = 0
}
