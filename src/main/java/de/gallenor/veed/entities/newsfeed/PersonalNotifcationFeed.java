/*
 * Wraps the notifications array that Gson reads from the JSON key notifications; the list stays
 * null, not empty, when that key is absent.
 */
package de.gallenor.veed.entities.newsfeed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import de.gallenor.veed.entities.notification.PersonalNotification;

import java.util.List;

public class PersonalNotifcationFeed {

    @SerializedName("notifications")
    @Expose
    private List<PersonalNotification> notifications = null;

    public List<PersonalNotification> getNotifications() {
        return notifications;
    }
}
