package de.gallenor.veed.entities.chat

import com.google.gson.annotations.SerializedName

/**
 * The number of chats with unread messages, as answered by the unread-chats endpoint and posted
 * as a sticky event.
 */
class UnreadMessages {
    @SerializedName(value = "unread_count", alternate = ["unread_chats", "count"])
    var count: Int = 0
}
