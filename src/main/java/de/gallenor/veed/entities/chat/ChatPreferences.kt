/*
 * Gson model holding the contact preference string, which is empty when the key is absent.
 */
package de.gallenor.veed.entities.chat

import com.google.gson.annotations.SerializedName

class ChatPreferences {
    @SerializedName(value = "contact_preference")
    var preferences: String = ""
}
