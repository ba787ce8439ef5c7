/*
 * Holds one challenge task, either filled by Gson from JSON or built locally with a drawable
 * resource. getImageDrawable combines the two sources: it prefers the local drawable and otherwise
 * maps the action to an icon.
 */
package de.gallenor.veed.entities.gamification;

import com.google.gson.annotations.SerializedName;

import de.gallenor.veed.R;

/**
 * One task of a challenge: what to do (action, GamificationItem.ACTION_*), how often, and how
 * often the user has done it.
 */
public class ChallengeCriteria {

    @SerializedName("title")
    private String title = "";

    @SerializedName("action")
    private String action = "";

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("task_count")
    private int taskCount;

    @SerializedName("progress_count")
    private int progressCount;

    @SerializedName("action_url")
    private String actionUrl;

    /**
     * Transient, so Gson neither writes nor fills it; criteria read from JSON keep 0, which
     * getImageDrawable treats as having no local icon.
     */
    private transient int imageDrawable;

    public ChallengeCriteria() {
    }

    /**
     * A local criterion, e.g. the sample task of the onboarding slides.
     */
    public ChallengeCriteria(String title, int taskCount, int progressCount, int imageDrawable) {
        // action stays at its empty default here, so for a local criterion only imageDrawable
        // decides the icon.
        this.title = title;
        this.taskCount = taskCount;
        this.progressCount = progressCount;
        this.imageDrawable = imageDrawable;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getAction() {
        return action;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getTaskCount() {
        return taskCount;
    }

    public int getProgressCount() {
        return progressCount;
    }

    /**
     * Progress is the only value that can change after creation.
     */
    public void setProgressCount(int progressCount) {
        this.progressCount = progressCount;
    }

    /**
     * The icon of the task's action.
     */
    public int getImageDrawable() {
        if (imageDrawable != 0) {
            return imageDrawable;
        }
        if (GamificationItem.ACTION_UPLOAD.equals(action)) {
            return R.drawable.ic_upload;
        }
        if (GamificationItem.ACTION_CREATE_FLASHCARDS.equals(action)) {
            return R.drawable.ic_flashcards;
        }
        // Any other action, including the empty default, falls back to the post icon.
        return R.drawable.ic_post;
    }
}
