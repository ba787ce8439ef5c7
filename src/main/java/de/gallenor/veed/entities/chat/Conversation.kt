/*
 * Gson model for a list of chat messages, plus the ids of the oldest and newest messages in the
 * loaded range.
 */
package de.gallenor.veed.entities.chat

import com.google.gson.annotations.SerializedName

class Conversation {

    @SerializedName(value = "data")
    var messages: ArrayList<Message>? = null

    @SerializedName(value = "_meta")
    var metadata: Metadata? = null

    inner class Metadata {

        /**
         * Both ids are null when "_meta" or its keys are missing.
         */
        @SerializedName(value = "oldest_loaded_message_id")
        var oldestLoadedMessageId: Int? = null

        @SerializedName(value = "newest_loaded_message_id")
        var newestLoadedMessageId: Int? = null

    }

}
