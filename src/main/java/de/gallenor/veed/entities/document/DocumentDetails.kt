/*
 * Gson wrapper for a response carrying one document under "file" and its notifications, which
 * default to an empty list.
 */
package de.gallenor.veed.entities.document

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import de.gallenor.veed.entities.notification.Notification

class DocumentDetails {
    @Expose
    @SerializedName("file")
    var document: Document? = null

    @Expose
    @SerializedName("notifications")
    var documentNotifications: List<Notification> = ArrayList()
}
