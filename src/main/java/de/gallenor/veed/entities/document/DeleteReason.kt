/*
 * Deletion reason read from JSON through Gson; reasonGiven has no SerializedName, so its JSON key
 * is the field name itself.
 */
package de.gallenor.veed.entities.document

import com.google.gson.annotations.SerializedName

class DeleteReason {
    @SerializedName("translation")
    var textToDisplay: String = ""

    @SerializedName("id")
    var reasonId: Int = 0

    @SerializedName("type")
    var reasonType: String = ""

    var reasonGiven: String? = null
}
