/*
 * Gson-mapped company entry position holding an id, uuid, headline, subheadline, link URL and
 * newTap flag; absent JSON keys leave the defaults.
 */
package de.gallenor.veed.entities.company

import com.google.gson.annotations.SerializedName

class EntryPosition {

    @SerializedName("id")
    var id: Int = 0

    @SerializedName("new_tap")
    var newTap: Boolean = false

    @SerializedName("uuid")
    var uuid: String = ""

    @SerializedName("headline")
    var headline: String = ""

    @SerializedName("subheadline")
    var subHeadline: String = ""

    @SerializedName("url")
    var url: String = ""

}
