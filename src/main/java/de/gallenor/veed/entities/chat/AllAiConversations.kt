/*
 * Gson model for the list of AI conversations found under the "data" key.
 */
package de.gallenor.veed.entities.chat

import com.google.gson.annotations.SerializedName

class AllAiConversations {
    @SerializedName(value = "data")
    var conversationsList: ArrayList<AiConversation>? = null
}
