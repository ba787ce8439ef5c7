/*
 * Challenge definition read by Gson from JSON. It adds title, description, icon URL, validity
 * date, rejoin and timing values, reward XP and earning, category tags and a list of criteria to
 * the inherited gamification item. resetProgress sets the progress of every criterion back to
 * zero.
 */
package de.gallenor.veed.entities.gamification;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class Challenge extends GamificationItem {
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("icon")
    private String imageUrl;
    /**
     * Gson turns valid_until into a Date using the date format it is configured with.
     */
    @SerializedName("valid_until")
    private Date validUntil;
    @SerializedName("can_rejoin")
    private boolean canRejoin;
    @SerializedName("duration")
    private int duration;
    @SerializedName("cooldown")
    private int cooldown;
    @SerializedName("xp")
    private int xp;
    @SerializedName("earning")
    private String earning;
    @SerializedName("category_tags")
    private List<String> categoryTags;
    @SerializedName("challenge_criteria")
    private List<ChallengeCriteria> criteria;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Returns the inherited item type rather than a field of its own.
     */
    public String getType() {
        return getItemType();
    }

    public int getDuration() {
        return duration;
    }

    public int getCooldown() {
        return cooldown;
    }

    public int getXp() {
        return xp;
    }

    public String getEarning() {
        return earning;
    }

    public List<ChallengeCriteria> getCriteria() {
        return criteria;
    }

    public List<String> getCategoryTags() {
        return categoryTags;
    }

    public boolean isCanRejoin() {
        return canRejoin;
    }

    public Date getValidUntil() {
        return validUntil;
    }

    /**
     * Calls setProgressCount(0) on each entry of getCriteria; the other challenge fields are left
     * untouched.
     */
    public void resetProgress(){
        for (ChallengeCriteria criteria: getCriteria()) {
            criteria.setProgressCount(0);
        }
    }
}
