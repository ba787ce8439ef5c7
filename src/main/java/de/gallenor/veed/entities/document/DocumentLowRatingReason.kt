/*
 * Gson model of one low-rating reason: numeric id, type, translated text and an action string,
 * defaulting to zero or empty.
 */
package de.gallenor.veed.entities.document

import com.google.gson.annotations.SerializedName

class DocumentLowRatingReason {

    @SerializedName("id")
    var id: Int = 0

    @SerializedName("type")
    var type: String = ""

    @SerializedName("translation")
    var translation: String = ""

    @SerializedName("action")
    var action: String = ""

}
