/*
 * Holds one push notification's id, its group name, its group id and a flag for whether it is a
 * group entry. The constructor sets all four values once, and nothing in this class changes them
 * afterwards.
 */
package de.gallenor.veed.entities.notification;

public class PushNotification {

    private String notificationID;
    private String notificationGroup;
    private String notificationGroupID;
    private Boolean isGroup;

    public PushNotification(String notificationID, String notificationGroup, String notificationGroupID, Boolean isGroup) {
        this.notificationID = notificationID;
        this.notificationGroup = notificationGroup;
        this.notificationGroupID = notificationGroupID;
        this.isGroup = isGroup;
    }

    /**
     * Returns the boxed flag exactly as it was passed in, so the result can be null.
     */
    public Boolean getGroup() {
        return isGroup;
    }

    public String getNotificationGroup() {
        return notificationGroup;
    }

    public String getNotificationGroupID() {
        return notificationGroupID;
    }

    public String getNotificationID() {
        return notificationID;
    }
}
