/*
 * Gson model of one AI conversation. Gson sets a field only when its key is present in the JSON,
 * so an absent key keeps the default shown here.
 */
package de.gallenor.veed.entities.chat

import com.google.gson.annotations.SerializedName

class AiConversation {

    /**
     * Defaults to 0 when the key is missing, but an explicit JSON null overwrites it with null.
     */
    @SerializedName(value = "id")
    var id: Int? = 0

    @SerializedName(value = "name")
    var name: String? = null

    @SerializedName(value = "created_at")
    var createdAt: String? = null

    @SerializedName(value = "updated_at")
    var updatedAt: String? = null

    @SerializedName(value = "is_locked")
    var isLocked: Boolean? = null

    /**
     * Already formatted by the server, so it needs no local date parsing.
     */
    @SerializedName(value = "created_at_relative_for_humans")
    var createdAtRelative: String? = null

    @SerializedName(value = "updated_at_relative_for_humans")
    var updatedAtRelative: String? = null
}
