package de.gallenor.veed.entities.newsfeed

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Every field is nullable, so absent keys stay null.
 */
class Announcement {
    @SerializedName("data")
    var data: ArrayList<AnnouncementData>? = null

    inner class AnnouncementData {
        @SerializedName("header")
        var header: String? = null

        @SerializedName("text")
        var text: String? = null

        @SerializedName("cta_text")
        var cta_text: String? = null

        @SerializedName("cta_link")
        var ctaLink: String? = null

        @SerializedName("image")
        var image: String? = null

        @SerializedName("id")
        var id: Int? = null
    }
}
