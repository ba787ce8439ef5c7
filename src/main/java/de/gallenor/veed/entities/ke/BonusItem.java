package de.gallenor.veed.entities.ke;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One goal of a KE bonus package. action says what tapping it does ("share", "open" with url, or
 * empty for none); achieved is set once the goal has been reached.
 */
public class BonusItem implements Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title = "";

    @SerializedName("action")
    private String action = "";

    @SerializedName("url")
    private String url;

    @SerializedName("achieved")
    private boolean achieved;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Never null: a missing action reads as empty.
     */
    public String getAction() {
        return action != null ? action : "";
    }

    public String getUrl() {
        return url;
    }

    public boolean isAchieved() {
        return achieved;
    }

    public void setAchieved(boolean achieved) {
        this.achieved = achieved;
    }
}
