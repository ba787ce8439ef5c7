/*
 * Wraps a card stack under "flashcard" with a success flag, both set only by Gson and left null or
 * false when missing.
 */
package de.gallenor.veed.entities.flash_cards

import com.google.gson.annotations.SerializedName

class FlashCardStackResponseObject {

    @SerializedName("flashcard")
    var flashCardStack: FlashCardStack? = null
        private set

    @SerializedName("success")
    var isSuccess: Boolean = false
        private set
}
