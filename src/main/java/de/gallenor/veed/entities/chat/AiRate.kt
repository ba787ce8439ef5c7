/*
 * Gson model that holds a single rating flag under "rate", set from the constructor argument.
 */
package de.gallenor.veed.entities.chat

import com.google.gson.annotations.SerializedName

class AiRate(isRate: Boolean) {
    @SerializedName(value = "rate")
    var rate: Boolean? = isRate
}
