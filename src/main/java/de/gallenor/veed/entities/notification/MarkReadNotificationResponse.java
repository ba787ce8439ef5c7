/*
 * Wraps the "marked" list of grouping strings from a response.
 */
package de.gallenor.veed.entities.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MarkReadNotificationResponse {
    @SerializedName("marked")
    @Expose
    private ArrayList<String> groupingStrings;

    public ArrayList<String> getGroupingStrings() {
        // Never returns null: a missing list yields a new empty list on each call, so additions to
        // it are not kept.
        return groupingStrings == null ? new ArrayList<>() : groupingStrings;
    }
}
