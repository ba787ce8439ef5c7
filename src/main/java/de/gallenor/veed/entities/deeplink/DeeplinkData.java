/*
 * Holds the data Gson reads for an item opened through a deep link: its id and name, share text,
 * follower and subscriber counts, access flags and university.
 */
package de.gallenor.veed.entities.deeplink;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeeplinkData {

    @SerializedName("id")
    @Expose
    protected int id;

    @SerializedName("share_link")
    @Expose
    private String shareLink;

    @SerializedName("share_subject")
    @Expose
    private String shareSubject;

    /**
     * Starts at -1, so a reply without user_follows_count can be told apart from a count of zero.
     */
    @SerializedName("user_follows_count")
    @Expose
    public int usersCount = -1;

    @SerializedName("user_subscribed")
    @Expose
    private boolean userHasJoined;

    @SerializedName("content_available")
    @Expose
    protected boolean contentAvailable;

    @SerializedName("authorized_to_view")
    @Expose
    protected boolean authorizedToView;

    @SerializedName("name")
    @Expose
    protected String name;

    /**
     * Defaults to 0 when subscriber_count is absent.
     */
    @SerializedName("subscriber_count")
    @Expose
    int subscriberCount = 0;

    @SerializedName("university_name")
    @Expose
    String universityName;

    @SerializedName("university_id")
    int universityId;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getShareSubject() {
        return shareSubject;
    }

    public int getUsersCount() {
        return usersCount;
    }

    public boolean isUserHasJoined() {
        return userHasJoined;
    }

    public boolean isContentAvailable() {
        return contentAvailable;
    }

    public boolean isAuthorizedToView() {
        return authorizedToView;
    }

    public int getSubscriberCount() {
        return subscriberCount;
    }

    /**
     * Returns an empty string instead of null when no university name was sent.
     */
    public String getUniversityName() {
        return universityName == null ? "" : universityName;
    }

    public int getUniversityId() {
        return universityId;
    }
}
