/*
 * Gson model that wraps one AI chat message under "data" together with its "_meta" block.
 */
package de.gallenor.veed.entities.chat

import com.google.gson.annotations.SerializedName

class AiChatBotMessage {
    @SerializedName(value = "data")
    var message: ChatAiMessage? = null

    @SerializedName(value = "_meta")
    var meta: Meta? = null
}
