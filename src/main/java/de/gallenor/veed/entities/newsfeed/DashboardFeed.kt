package de.gallenor.veed.entities.newsfeed

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import de.gallenor.veed.entities.notification.Notification

import java.util.ArrayList

/**
 * Expose only matters for a Gson built to skip fields without it.
 */
class DashboardFeed {
    @Expose
    @SerializedName("items")
    var items: ArrayList<Notification> = ArrayList()
}
