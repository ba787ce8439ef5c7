/*
 * Holds one group category as read by Gson, mapping JSON "id" and "name" onto read-only fields.
 */
package de.gallenor.veed.entities.group;

import com.google.gson.annotations.SerializedName;

public class GroupCategory {

    @SerializedName("id")
    private int categoryId;

    @SerializedName("name")
    private String title;

    public int getCategoryId() {
        return categoryId;
    }

    public String getTitle() {
        return title;
    }
}
