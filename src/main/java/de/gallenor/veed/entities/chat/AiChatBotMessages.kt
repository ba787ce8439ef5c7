/*
 * Gson model for a list of AI chat messages, with the same "_meta" block.
 */
package de.gallenor.veed.entities.chat

import com.google.gson.annotations.SerializedName

class AiChatBotMessages {
    @SerializedName(value = "data")
    var messages: ArrayList<ChatAiMessage>? = null

    @SerializedName(value = "_meta")
    var meta: Meta? = null
}
