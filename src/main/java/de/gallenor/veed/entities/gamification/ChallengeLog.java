/*
 * One entry of a challenge log as read from JSON: an icon, log text, deeplink text and target,
 * achievement time, XP reward, earnings, how many times it was achieved and a timeframe. The same
 * class also serves as a header row through isHeader and headerText, which carry no @Expose or
 * @SerializedName annotation.
 */
package de.gallenor.veed.entities.gamification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChallengeLog {
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("icon_url")
    private String iconUrl;
    @Expose
    @SerializedName("text_log")
    private String text;
    /**
     * Text to show for the deeplink, kept apart from the main log text in text_log.
     */
    @Expose
    @SerializedName("text_deeplink")
    private String textForDeeplink;
    @Expose
    @SerializedName("deeplink")
    private String deeplink;
    /**
     * The achievement time stays the raw string from achieved_at; nothing here parses it.
     */
    @Expose
    @SerializedName("achieved_at")
    private String dateAchieved;
    @Expose
    @SerializedName("xp")
    private int rewardXP;
    @Expose
    @SerializedName("earnings")
    private String earnings;
    @Expose
    @SerializedName("times_achieved")
    private int numberActions;
    @Expose
    @SerializedName("timeframe")
    private String timeFrame;
    /**
     * Starts true, so an object built with the headerText constructor is a header until
     * setHeader(false) is called.
     */
    private boolean isHeader = true;
    private String headerText;

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public String getHeaderText() {
        return headerText;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    /**
     * The only constructor sets just the header text. All JSON fields stay at their defaults until
     * the setters or Gson fill them.
     */
    public ChallengeLog(String headerText) {
        this.headerText = headerText;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTextForDeeplink() {
        return textForDeeplink;
    }

    public void setTextForDeeplink(String textForDeeplink) {
        this.textForDeeplink = textForDeeplink;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public String getDateAchieved() {
        return dateAchieved;
    }

    public void setDateAchieved(String dateAchieved) {
        this.dateAchieved = dateAchieved;
    }

    public int getRewardXP() {
        return rewardXP;
    }

    public void setRewardXP(int rewardXP) {
        this.rewardXP = rewardXP;
    }

    public int getNumberActions() {
        return numberActions;
    }

    public void setNumberActions(int numberActions) {
        this.numberActions = numberActions;
    }

    /**
     * Earnings has no setter, so its value comes only from the earnings key.
     */
    public String getEarnings() {
        return earnings;
    }

    public String getTimeFrame() {
        return timeFrame;
    }

    public void setTimeFrame(String timeFrame) {
        this.timeFrame = timeFrame;
    }
}
