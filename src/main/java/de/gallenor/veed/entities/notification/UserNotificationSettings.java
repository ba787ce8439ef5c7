/*
 * Wraps the list read from the "settings" JSON key; each read sorts it and marks where each new
 * category begins.
 */
package de.gallenor.veed.entities.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserNotificationSettings {

    @Expose
    @SerializedName("settings")
    private List<NotificationSetting> notificationSettings;

    /**
     * Getters
     */

    public List<NotificationSetting> getNotificationSettings() {
        // A missing list gives a new empty list, which is not stored.
        if(notificationSettings == null)
            return new ArrayList<>();

        Collections.sort(notificationSettings);

        // Starting at -1 flags the first setting unless its category value is -1; later settings
        // are flagged when their value differs from the previous one, and flags are only ever set
        // to true.
        int categoryValue = -1;
        for(NotificationSetting notificationSetting : notificationSettings)
        {
            if(categoryValue != notificationSetting.getCategoryValue())
            {
                notificationSetting.setFirstOfType(true);
                categoryValue = notificationSetting.getCategoryValue();
            }
        }

        return notificationSettings;
    }

}
