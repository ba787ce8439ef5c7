package de.gallenor.veed.entities.newsfeed

import com.google.gson.annotations.SerializedName

/**
 * -1 and empty strings stand for keys missing from the response.
 */
class CustomerSurveyAnswer {
    @SerializedName("show_text")
    var showText = false

    @SerializedName("answer_id")
    var id = -1

    @SerializedName("answer_title")
    var answerTitle = ""

    @SerializedName("image_url")
    var answerImage = ""
}
