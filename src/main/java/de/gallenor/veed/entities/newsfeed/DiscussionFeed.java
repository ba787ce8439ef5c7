/*
 * Holds one deserialized page of a discussion feed: its notifications, whether more pages exist,
 * the page number and the feed timestamp string. Only the notification list can be replaced after
 * reading.
 */
package de.gallenor.veed.entities.newsfeed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import de.gallenor.veed.entities.notification.Notification;

import java.util.List;

public class DiscussionFeed {
    @SerializedName("has_more")
    @Expose
    private boolean hasMore;

    @SerializedName("page")
    @Expose
    private int page;

    @SerializedName("notifications")
    @Expose
    private List<Notification> notifications = null;

    @Expose
    @SerializedName("feed_date_time")
    private String feedDateTime;

    public List<Notification> getNotifications() {
        return notifications;
    }

    public boolean hasMore()
    {
        return hasMore;
    }

    public String getFeedDateTime() {
        return feedDateTime;
    }

    /**
     * Replaces the held list reference, so getNotifications then returns exactly the list passed
     * in.
     */
    public void setNotifications(List<Notification> notifications) {
        this.notifications = notifications;
    }
}
