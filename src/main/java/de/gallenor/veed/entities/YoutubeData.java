/*
 * Holds the title, provider name and thumbnail URL that Gson reads from JSON, and exposes them
 * through getters only.
 */
package de.gallenor.veed.entities;

import com.google.gson.annotations.SerializedName;

/**
 * Class for deserializing youtube video data
 */

public class YoutubeData {

    @SerializedName("title")
    private String title;

    /**
     * The snake_case key provider_name maps onto this camelCase field.
     */
    @SerializedName ("provider_name")
    private String providerName;

    @SerializedName("thumbnail_url")
    private String thumbnailUrl;

    public String getTitle() {
        return title;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
