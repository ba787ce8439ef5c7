/*
 * Base type for challenge items and for the filter row shown in the same list; it maps Gson fields
 * such as state, type and achieved_at. compareTo orders items by a private sort position computed
 * from base type, item type and state. getContextHeaderId groups them into header ids that
 * getContextHeaderStringById turns into section titles. The filter row gets its own sort position
 * and never shows a header.
 */
package de.gallenor.veed.entities.gamification;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import de.gallenor.veed.R;

import java.util.Date;

/**
 * Base data for both long runner and normal challenges.
 */
public abstract class GamificationItem implements Comparable<GamificationItem>{
    /**
     * Defaults to CHALLENGE; an item set to FILTER is the filter row, which gets a fixed sort
     * position and no section header.
     */
    private ItemBaseType itemBaseType = ItemBaseType.CHALLENGE;

    public ItemBaseType getItemBaseType() {
        return itemBaseType;
    }

    public void setItemBaseType(ItemBaseType itemBaseType) {
        this.itemBaseType = itemBaseType;
    }

    public enum ItemBaseType{
        FILTER,
        CHALLENGE
    }

    public static final String STATUS_EXPIRED = "expired";
    public static final String STATUS_ACHIEVED = "achieved";
    public static final String STATUS_NOT_JOINED = "not_joined";
    public static final String STATUS_IN_PROGRESS = "in_progress";
    public static final String STATUS_COOL_DOWN = "cooldown";

    public static final String AVAILABILTY_STATUS_AVAILABLE = "available";
    public static final String AVAILABILTY_STATUS_NOT_AVAILABLE = "not_available";

    public static final String TYPE_JOIN = "join";
    public static final String TYPE_WEEKLY = "weekly";
    public static final String TYPE_LONG_RUNNING = "longrunner";

    public static final String ACTION_UPLOAD = "upload_document";
    public static final String ACTION_SHARE_LINK = "user_referred";
    public static final String ACTION_CREATE_FLASHCARDS = "create_flashcard_set";

    @SerializedName("state")
    private ChallengeState challengeState;

    /**
     * Creates an empty state on first use, so callers never get null here.
     */
    public ChallengeState getChallengeStateData() {
        if(challengeState == null){
            challengeState = new ChallengeState();
        }

        return challengeState;
    }

    /**
     * values "available", "not_available"
     */
    @SerializedName("availability")
    private String availability;

    public String getAvailability() {
        return availability;
    }

    @SerializedName("achieved_at")
    private Date achievedAt;

    public Date getAchievedAt() {
        return achievedAt;
    }

    /**
     * Same lazy creation as getChallengeStateData, done before the status is set.
     */
    public void setChallengeState(String status){
        if(challengeState == null){
            challengeState = new ChallengeState();
        }

        challengeState.setStatus(status);
    }

    @SerializedName("id")
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    @SerializedName("type")
    private String itemType;

    private boolean showSectionHeader;

    public boolean isShowSectionHeader() {
        return showSectionHeader;
    }

    public void setShowSectionHeader(boolean showSectionHeader) {
        // Filter rows are forced to false whatever value is passed.
        if(getItemBaseType() == ItemBaseType.FILTER)
            this.showSectionHeader = false;
        else
            this.showSectionHeader = showSectionHeader;
    }

    /**
     * Resulting order: long-running or weekly 1, achieved 2, in_progress 3, expired 4, filter row
     * 5, other available 6, other unavailable 7, achieved or expired in cooldown 8. The type check
     * runs before the state check, so a weekly challenge stays at 1 whatever its status.
     */
    private int getSortPosition(){
        if(getItemBaseType().equals(ItemBaseType.FILTER)){
            return 5;
        }

        if(getItemType().equals(GamificationItem.TYPE_LONG_RUNNING) || getItemType().equals(GamificationItem.TYPE_WEEKLY)){
            return 1;
        }

        switch (getChallengeStateData().getStatus()){
            case GamificationItem.STATUS_IN_PROGRESS:
                return 3;
            case GamificationItem.STATUS_ACHIEVED:
                if(getChallengeStateData().getUnavailabilityReason().equals(GamificationItem.STATUS_COOL_DOWN)){
                    return 8;
                }

                return 2;
            case GamificationItem.STATUS_EXPIRED:
                if(getChallengeStateData().getUnavailabilityReason().equals(GamificationItem.STATUS_COOL_DOWN)){
                    return 8;
                }

                return 4;
            default:
                if(getChallengeStateData().getAvailable()){
                    return 6;
                }
                return 7;
        }
    }

    /**
     * Header ids differ from sort positions: expired without cooldown shares id 3 with
     * in_progress, so both sit under the active title, and cooldown items get 4 even though they
     * sort last. Unlike getSortPosition it has no FILTER case.
     */
    public int getContextHeaderId(){
        if(getItemType().equals(GamificationItem.TYPE_LONG_RUNNING) || getItemType().equals(GamificationItem.TYPE_WEEKLY)){
            return 1;
        }

        switch (getChallengeStateData().getStatus()){
            case GamificationItem.STATUS_IN_PROGRESS:
                return 3;
            case GamificationItem.STATUS_ACHIEVED:
                if(getChallengeStateData().getUnavailabilityReason().equals(GamificationItem.STATUS_COOL_DOWN)){
                    return 4;
                }

                return 2;
            case GamificationItem.STATUS_EXPIRED:
                if(getChallengeStateData().getUnavailabilityReason().equals(GamificationItem.STATUS_COOL_DOWN)){
                    return 4;
                }

                return 3;
            default:
                if(getChallengeStateData().getAvailable()){
                    return 6;
                }
                return 5;
        }
    }

    /**
     * Ids 1 to 5 have their own titles; 6 and any other id fall through to the available title.
     */
    public String getContextHeaderStringById(Context context, int id){
        switch (id){
            case 1:
                return context.getString(R.string.gf_automatic_challenges);

            case 2:
                return context.getString(R.string.gf_completed_challenges);

            case 3:
                return context.getString(R.string.gf_active_challenges);

            case 4:
                return context.getString(R.string.gf_cooldown_challenges);

            case 5:
                return context.getString(R.string.gf_locked_challenges);

            default:
                return context.getString(R.string.gf_available_challenges);
        }
    }

    /**
     * Ascending by sort position, recomputed on each call. Equal positions return 0, and
     * Collections.sort is stable, so such items keep their previous relative order.
     */
    @Override
    public int compareTo(GamificationItem other) {
        if(this.getSortPosition() < other.getSortPosition()){
            return -1;
        }
        else if (this.getSortPosition() > other.getSortPosition()){
            return 1;
        }
       return 0;
    }
}
