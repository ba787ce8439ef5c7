package de.gallenor.veed.entities.newsfeed

import com.google.gson.annotations.SerializedName

/**
 * Sent as a single action field named by the constructor argument.
 */
class CustomerSurveyAction(action: String) {
    @SerializedName("action")
    var action: String = action
}
