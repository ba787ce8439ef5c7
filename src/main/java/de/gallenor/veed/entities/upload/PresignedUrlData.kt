/*
 * Gson target for a response whose data object holds an upload URL, an upload UUID and an expiry
 * string, each defaulting to empty text.
 */
package de.gallenor.veed.entities.upload

import com.google.gson.annotations.SerializedName

class PresignedUrlData {
    @SerializedName("data")
    var data: PresignedUrl = PresignedUrl()

    inner class PresignedUrl {
        @SerializedName("url")
        var url: String = ""

        @SerializedName("upload_uuid")
        var uuid: String = ""

        @SerializedName("expration")
        var expiredAt: String = ""
    }
}
