/*
 * Gson model for the ids bounding the loaded message range and the remaining daily message quota.
 */
package de.gallenor.veed.entities.chat

import com.google.gson.annotations.SerializedName

class Meta {

    @SerializedName(value = "oldest_loaded_message_id")
    var oldestLoadedMsgId: Int? = null

    @SerializedName(value = "newest_loaded_message_id")
    var newestLoadedMsgId: Int? = null

    /**
     * Null when the server omits the quota.
     */
    @SerializedName(value = "daily_message_quota_remaining")
    var quota: Int? = null
}
