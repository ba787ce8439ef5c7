/*
 * Gson target for a response whose data object carries a file id, link and file name; missing keys
 * leave 0 or empty text.
 */
package de.gallenor.veed.entities.upload

import com.google.gson.annotations.SerializedName

class ProcessResponseData {

    @SerializedName("data")
    var data: ProcessResponse = ProcessResponse()

    inner class ProcessResponse {
        @SerializedName("file_id")
        var fileId: Int = 0

        @SerializedName("link")
        var link: String = ""

        @SerializedName("file_name")
        var fileName: String = ""
    }
}
