/*
 * Holds one user notification setting read by Gson: its key, type, category, display text, on/off
 * value and push flag. Settings sort by category rank, and the firstOfType flag is set only
 * through its setter.
 */
package de.gallenor.veed.entities.notification;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationSetting implements Comparable<NotificationSetting>{

    @SerializedName("key")
    @Expose
    private String key;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("category")
    @Expose
    private String category;

    @SerializedName("display_text")
    @Expose
    private String display_text;

    @SerializedName("value")
    @Expose
    private boolean value;

    @SerializedName("is_push")
    @Expose
    private boolean isPush;

    private boolean firstOfType = false;

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }

    public String getCategory() {
        return category;
    }

    public String getDisplay_text() {
        return display_text;
    }

    /**
     * Reads the "value" field, which setActive overwrites in place.
     */
    public boolean isActive() {
        return value;
    }

    public void setActive(boolean active){ value = active;}

    public boolean isFirstOfType() {
        return firstOfType;
    }

    public void setFirstOfType(boolean firstOfType) {
        this.firstOfType = firstOfType;
    }

    /**
     * Ranks the known categories from 1 to 4; any other category string gives 0.
     */
    public int getCategoryValue(){
        switch (category) {
            case "email": return 1;
            case "feed": return 2;
            case "header": return 3;
            case "header_push": return 4;
            default: return 0;
        }
    }

    @Override
    public int compareTo(@NonNull NotificationSetting o) {
        if(o.getCategoryValue() > getCategoryValue()) return 1;
        else if(o.getCategoryValue() < getCategoryValue()) return -1;
        return 0;
    }
}
