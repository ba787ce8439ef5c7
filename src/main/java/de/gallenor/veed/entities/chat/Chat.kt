/*
 * Gson model of one chat: its users, unread count, blocked and deleted flags, and the latest
 * Message. When a key is missing from the JSON, the field keeps its default.
 */
package de.gallenor.veed.entities.chat

import com.google.gson.annotations.SerializedName

import de.gallenor.veed.entities.user.User

class Chat {

    @SerializedName(value = "id")
    var id: Int? = 0
    @SerializedName(value = "name")
    var name: String? = ""
    @SerializedName(value = "last_message_id")
    var lastMessageId: Int? = 0
    @SerializedName(value = "last_message_sent_at")
    var lastMessageSentAt: String? = ""
    @SerializedName(value = "created_at")
    var createdAt: String? = ""
    @SerializedName(value = "updated_at")
    var updatedAt: String? = ""
    /**
     * Declared non-null, but Gson would still write an explicit JSON null into it.
     */
    @SerializedName(value = "avatar")
    var avatar: String = ""

    @SerializedName(value = "users")
    var users: ArrayList<User>? = ArrayList()

    /**
     * The type is inferred as non-null Boolean, so the flag reads false when the key is absent.
     */
    @SerializedName(value = "is_blocked")
    var blocked = false

    @SerializedName(value = "unread_messages")
    var unreadMessages: Int? = 0

    @SerializedName(value = "is_deleted")
    var deleted = false

    /**
     * Parsed with the same Gson rules as Message, and null when the key is absent.
     */
    @SerializedName(value = "last_message")
    var lastMessage: Message? = null
}
