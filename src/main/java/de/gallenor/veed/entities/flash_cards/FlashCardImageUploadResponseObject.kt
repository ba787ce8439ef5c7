/*
 * Receives the parsed response to an image upload: a success flag plus an "image" object with its
 * id, card side and file paths. All setters are private, so the values come only from Gson, and
 * the object stays null when "image" is absent.
 */
package de.gallenor.veed.entities.flash_cards

import com.google.gson.annotations.SerializedName

class FlashCardImageUploadResponseObject {
    @SerializedName("image")
    var flashCardImageUploadObject: FlashCardImageUploadObject? = null
        private set

    @SerializedName("success")
    var isSuccess: Boolean = false
        private set

    inner class FlashCardImageUploadObject {
        @SerializedName("id")
        var id: Int = 0
            private set

        @SerializedName("card_side")
        val cardSide: String = ""

        @SerializedName("file_path")
        val filePath: String = ""

        @SerializedName("thumb_file_path")
        val thumbFilePath: String = ""

        @SerializedName("large_file_path")
        val largeFilePath: String = ""
    }
}
