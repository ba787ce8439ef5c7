/*
 * Holds one badge exactly as Gson reads it, exposed through getters only.
 */
package de.gallenor.veed.entities.gamification;

import com.google.gson.annotations.SerializedName;

/**
 * A badge of the gamification overview; badges are shown grouped by groupName.
 */
public class GamificationBadge {

    /**
     * title and groupName default to empty, so a missing key still gives a string; status and
     * imageUrl stay null when absent.
     */
    @SerializedName("title")
    private String title = "";

    @SerializedName("group_name")
    private String groupName = "";

    @SerializedName("status")
    private String status;

    @SerializedName("image_url")
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getStatus() {
        return status;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
