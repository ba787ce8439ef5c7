/*
 * Maps a profile photo response: data carries the photo id and its original, big and thumbnail
 * URLs, each null when absent.
 */
package de.gallenor.veed.entities.career

import com.google.gson.annotations.SerializedName

class CareerProfilePhoto {
    @SerializedName("data")
    var data: Data? = null

    inner class Data {
        @SerializedName("id")
        var id: Int? = null

        @SerializedName("url_original")
        var urlOriginal: String? = null

        @SerializedName("url_big")
        var urlBig: String? = null

        @SerializedName("url_thumbnail")
        var urlThumbnail: String? = null
    }
}
