/*
 * Filter settings for a challenge list, stored as a gamification item of base type FILTER and
 * marked as a StickyHeader. There are two groups of flags: six category flags and three
 * availability flags, each group with its own "all" flag. Setting an all flag to true clears its
 * group, and the count methods report how many flags of a group are on. The class also keeps a
 * scroll position and a requiresUpdate flag.
 */
package de.gallenor.veed.entities.gamification;

import de.gallenor.veed.ui.helper.stickylayoutmanager.StickyHeader;

public class ChallengeFilter extends GamificationItem implements StickyHeader {
    private int scrollPosition = 0;
    private boolean requiresUpdate = false;

    private boolean showPosts = false;
    private boolean showBestAnswer = false;
    private boolean showLogin = false;
    private boolean showFlashcards = false;
    private boolean showUpload = false;
    private boolean showInvite = false;
    /**
     * This stored flag is read by isShowAllChallenges. It can differ from showAllChallenges(),
     * which is computed from the category flags.
     */
    private boolean showAllChallenges = true;

    private boolean showAlreadyAvailable = false;
    private boolean showCooldown = false;
    private boolean showLocked = false;
    private boolean showAllAvailability = true;

    public ChallengeFilter(){
        this.setItemBaseType(ItemBaseType.FILTER);
        setChallengeState("not_joined");
        setId(0);
    }

    public int getScrollPosition() {
        return scrollPosition;
    }

    public void setScrollPosition(int scrollPosition) {
        this.scrollPosition = scrollPosition;
    }

    /**
     * Computed, not stored: true when none of the six category flags is set, for example after
     * clearChallengeFilters, and false as soon as one of them, such as showPosts, is set.
     */
    public boolean showAllChallenges(){
        return !isShowPosts() && !isShowBestAnswer() && !isShowFlashcards() && !isShowLogin() && !isShowUpload() && !isShowInvite();
    }

    /**
     * Unlike showAllChallenges(), this reads the stored availability flag instead of checking the
     * three availability flags.
     */
    public boolean showAllAvailables(){
        return isShowAllAvailability();
    }

    public boolean isShowAllChallenges() {
        return showAllChallenges;
    }

    /**
     * Passing true switches off all six category flags before storing the value. Passing false
     * only stores false and leaves the category flags as they are.
     */
    public void setShowAllChallenges(boolean showAllChallenges) {
        if(showAllChallenges) {
            this.setShowFlashcards(false);
            this.setShowPosts(false);
            this.setShowBestAnswer(false);
            this.setShowLogin(false);
            this.setShowUpload(false);
            this.setShowInvite(false);
        }
        this.showAllChallenges = showAllChallenges;
    }

    public boolean isShowAllAvailability() {
        return showAllAvailability;
    }

    /**
     * Follows the same pattern for availability: true clears already-available, cooldown and
     * locked, while false stores the flag alone.
     */
    public void setShowAllAvailability(boolean showAllAvailability) {
        if(showAllAvailability){
            this.setShowAlreadyAvailable(false);
            this.setShowCooldown(false);
            this.setShowLocked(false);
        }
        this.showAllAvailability = showAllAvailability;
    }

    public boolean isShowPosts() {
        return showPosts;
    }

    public void setShowPosts(boolean showPosts) {
        this.showPosts = showPosts;
    }

    public boolean isShowBestAnswer() {
        return showBestAnswer;
    }

    public void setShowBestAnswer(boolean showBestAnswer) {
        this.showBestAnswer = showBestAnswer;
    }

    public boolean isShowLogin() {
        return showLogin;
    }

    public void setShowLogin(boolean showLogin) {
        this.showLogin = showLogin;
    }

    @Override
    public boolean requiresUpdate() {
        return requiresUpdate;
    }

    @Override
    public void setRequiresUpdate(boolean requiresUpdate) {
        this.requiresUpdate = requiresUpdate;
    }

    public boolean isShowFlashcards() {
        return showFlashcards;
    }

    public void setShowFlashcards(boolean showFlashcards) {
        this.showFlashcards = showFlashcards;
    }

    public boolean isShowUpload() {
        return showUpload;
    }

    public void setShowUpload(boolean showUpload) {
        this.showUpload = showUpload;
    }

    public boolean isShowInvite() {
        return showInvite;
    }

    public void setShowInvite(boolean showInvite) {
        this.showInvite = showInvite;
    }

    public boolean isShowAlreadyAvailable() {
        return showAlreadyAvailable;
    }

    public void setShowAlreadyAvailable(boolean showAlreadyAvailable) {
        this.showAlreadyAvailable = showAlreadyAvailable;
    }

    public boolean isShowCooldown() {
        return showCooldown;
    }

    public void setShowCooldown(boolean showCooldown) {
        this.showCooldown = showCooldown;
    }

    public boolean isShowLocked() {
        return showLocked;
    }

    public void setShowLocked(boolean showLocked) {
        this.showLocked = showLocked;
    }

    /**
     * Counts the category flags that are on, from 0 to 6; with posts and upload selected it
     * returns 2. The availability flags are counted separately.
     */
    public int challengesFilterActive(){
        int activeCount = 0;

        if(isShowPosts())
            activeCount++;
        if(isShowFlashcards())
            activeCount++;
        if(isShowBestAnswer())
            activeCount++;
        if(isShowUpload())
            activeCount++;
        if(isShowLogin())
            activeCount++;
        if(isShowInvite())
            activeCount++;

        return activeCount;
    }

    /**
     * Counts the availability flags that are on, from 0 to 3; with cooldown and locked on it
     * returns 2.
     */
    public int availabilityFiltersActive(){
        int activeCount = 0;

        if(isShowAlreadyAvailable())
            activeCount++;
        if(isShowCooldown())
            activeCount++;
        if(isShowLocked())
            activeCount++;

        return activeCount;
    }

    /**
     * Turns every individual flag off and both all flags on. The setAll calls would also clear
     * their groups, so the result is the same whatever the prior state.
     */
    public void clearFilters(){
        setShowLocked(false);
        setShowCooldown(false);
        setShowAlreadyAvailable(false);

        setShowInvite(false);
        setShowUpload(false);
        setShowLogin(false);
        setShowBestAnswer(false);
        setShowPosts(false);
        setShowFlashcards(false);

        setShowAllChallenges(true);
        setShowAllAvailability(true);
    }

    /**
     * Resets only the category group and leaves the availability flags and the scroll position
     * alone.
     */
    public void clearChallengeFilters(){
        setShowInvite(false);
        setShowUpload(false);
        setShowLogin(false);
        setShowBestAnswer(false);
        setShowPosts(false);
        setShowFlashcards(false);

        setShowAllChallenges(true);
    }

    /**
     * Resets only the availability group and leaves the category flags as they are.
     */
    public void clearAvailabilityFilters(){
        setShowLocked(false);
        setShowCooldown(false);
        setShowAlreadyAvailable(false);

        setShowAllAvailability(true);
    }
}
