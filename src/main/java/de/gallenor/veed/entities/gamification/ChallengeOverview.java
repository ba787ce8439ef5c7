/*
 * Summary of gamification state read from JSON. It holds the level with its league name and icon,
 * total and per-level XP with the amounts needed for the next level, credits, earnings, the count
 * of achieved challenges, badges, challenges and a can-play flag. Apart from earnings, each field
 * has a plain getter and setter.
 */
package de.gallenor.veed.entities.gamification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChallengeOverview  {
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("current_level")
    private int level;
    @Expose
    @SerializedName("current_league_icon")
    private String levelIconUrl;
    @Expose
    @SerializedName("current_league_name")
    private String levelName;
    @Expose
    @SerializedName("total_xp")
    private int totalXp;
    @SerializedName("total_xp_required_for_next_level")
    private int totalXpForNextlevel;
    /**
     * The per-level values come from level_xp and xp_required_for_next_level and are kept apart
     * from the total_* pair above.
     */
    @SerializedName("level_xp")
    private int currentLevelXp;

    @SerializedName("xp_required_for_next_level")
    private int currentXpForNextLevel;

    @Expose
    @SerializedName("credits")
    private int credits;
    @Expose
    @SerializedName("earnings")
    private String earnings;
    @Expose
    @SerializedName("challenges_achieved")
    private int challengesAchieved;
    /**
     * Badges and challenges are lists of the nested types, left null when their keys are missing.
     */
    @Expose
    @SerializedName("badges")
    private List<GamificationBadge> badges;

    @SerializedName("challenges")
    private List<Challenge> challenges;


    /**
     * Boxed Boolean, so it stays null when can_play is absent and getCanPlay can return null;
     * unboxing that value into a boolean would throw.
     */
    @Expose
    @SerializedName("can_play")
    private Boolean canPlay;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getLevelIconUrl() {
        return levelIconUrl;
    }

    public void setLevelIconUrl(String levelIconUrl) {
        this.levelIconUrl = levelIconUrl;
    }

    public int getTotalXp() {
        return totalXp;
    }

    public void setTotalXp(int totalXp) {
        this.totalXp = totalXp;
    }

    public int getTotalXpForNextlevel() {
        return totalXpForNextlevel;
    }

    public void setTotalXpForNextlevel(int totalXpForNextlevel) {
        this.totalXpForNextlevel = totalXpForNextlevel;
    }

    public int getCurrentLevelXp() {
        return currentLevelXp;
    }

    public void setCurrentLevelXp(int currentLevelXp) {
        this.currentLevelXp = currentLevelXp;
    }

    public int getCurrentXpForNextLevel() {
        return currentXpForNextLevel;
    }

    public void setCurrentXpForNextLevel(int currentXpForNextLevel) {
        this.currentXpForNextLevel = currentXpForNextLevel;
    }

    public int getCredits() {
        return credits;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }

    /**
     * Earnings has a getter only, so it is set solely from the earnings key.
     */
    public String getEarnings() {
        return earnings;
    }

    public int getChallengesAchieved() {
        return challengesAchieved;
    }

    public void setChallengesAchieved(int challengesAchieved) {
        this.challengesAchieved = challengesAchieved;
    }

    public List<GamificationBadge> getBadges() {
        return badges;
    }

    public void setBadges(List<GamificationBadge> badges) {
        this.badges = badges;
    }

    public List<Challenge> getChallenges() {
        return challenges;
    }

    public void setChallenges(List<Challenge> challenges) {
        this.challenges = challenges;
    }

    public Boolean getCanPlay() {
        return canPlay;
    }

    public void setCanPlay(Boolean canPlay) {
        this.canPlay = canPlay;
    }
}
