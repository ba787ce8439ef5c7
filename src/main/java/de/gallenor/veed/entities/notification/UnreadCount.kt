package de.gallenor.veed.entities.notification

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Expose only matters for a Gson built to skip fields without it.
 */
class UnreadCount {
    @Expose
    @SerializedName("unread_count")
    var unreadCount: Int = 0
}
