/*
 * Holds the challenge list read by Gson and builds from it a display list of challenges plus one
 * filter row. addFilter must run first: it copies challenges into allChallenges, which filter
 * later reads, and each of them fills challengesWithFilter and calls sort, which orders items by
 * GamificationItem.compareTo and marks where section headers start.
 * updateDataSetStatusByLastCheckedDate and getLatestAchievedAtDate work on the raw challenges
 * list, comparing achievement and expiry dates with the last check time kept in AppDataHolder.
 */
package de.gallenor.veed.entities.gamification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import de.gallenor.veed.core.AppDataHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ChallengesData {

    public List<GamificationItem> getChallengesWithFilter() {
        return challengesWithFilter;
    }

    public List<Challenge> getChallenges() {
        return challenges;
    }

    @SerializedName("challenges")
    private List<Challenge> challenges;

    /**
     * Not part of the JSON: Gson's Expose-based exclusion skips it both ways, and it starts empty
     * so addFilter can append to it.
     */
    @Expose(serialize = false, deserialize = false)
    private List<GamificationItem> challengesWithFilter = new ArrayList<>();

    /**
     * Copy of challenges taken in addFilter; it stays null until then and filter iterates it, so
     * filter must not run before addFilter. Later removals from challenges do not reach this copy.
     */
    private List<Challenge> allChallenges;


    public void addFilter(ChallengeFilter challengeFilter){
        allChallenges = new ArrayList<>();
        allChallenges.addAll(challenges);
        // Appends rather than replaces, so a second call adds the challenges and the filter row
        // again.
        challengesWithFilter.addAll(allChallenges);
        challengesWithFilter.add(challengeFilter);

        sort();
    }

    /**
     * The two show-all flags pick one of four cases: both set keeps everything; only
     * showAllChallenges applies just the availability test; only showAllAvailables applies just
     * the category test; neither applies both, keeping challenges that pass each. The filter row
     * is appended in every case so it stays in the list.
     */
    public void filter(ChallengeFilter challengeFilter){
        ArrayList toKeep = new ArrayList();

        if(challengeFilter.showAllAvailables() && challengeFilter.showAllChallenges()){
            toKeep.addAll(allChallenges);
        }else if(challengeFilter.showAllChallenges()){
            for(GamificationItem challenge : allChallenges){
                if (checkKeepAvailable(challengeFilter,(Challenge) challenge)){
                    toKeep.add(challenge);
                }
            }
        }else if(challengeFilter.showAllAvailables()){
            for(GamificationItem challenge : allChallenges){
                if (checkKeepType(challengeFilter,((Challenge) challenge).getCategoryTags())){
                    toKeep.add(challenge);
                }
            }
        }else{
            for(GamificationItem challenge : allChallenges){
                if (checkKeepAvailable(challengeFilter,(Challenge) challenge)){
                    toKeep.add(challenge);
                }
            }
            // keep only the available items that also match the type filter
            ArrayList availableItems = new ArrayList(toKeep);
            toKeep.clear();
            for(GamificationItem challenge : (ArrayList<GamificationItem>)availableItems) {
                if (checkKeepType(challengeFilter,((Challenge) challenge).getCategoryTags())){
                    toKeep.add(challenge);
                }
            }
        }

        toKeep.add(challengeFilter);
        // The display list is replaced, not appended to, so repeated filter calls do not pile up
        // items.
        challengesWithFilter.clear();
        challengesWithFilter.addAll(toKeep);
        sort();
    }

    /**
     * Substring match, case-sensitive: keyword "post" matches tag "weekly posts", but keyword
     * "Invite" does not match a tag "invite friends". An empty tag list gives false.
     */
    private boolean checkString(String string, List<String> stringList){
        for(String element : stringList){
            if(element.contains(string)){
                return true;
            }
        }
        return false;
    }

    /**
     * True when any enabled category's keyword appears in some tag, so categories combine as OR;
     * with no category flag set nothing passes.
     */
    private boolean checkKeepType(ChallengeFilter challengeFilter, List<String> tags){
        if(challengeFilter.isShowPosts() && checkString("post", tags)){
            return true;
        }else if(challengeFilter.isShowBestAnswer() && checkString("best answer", tags)){
            return true;
        }else if(challengeFilter.isShowLogin() && checkString("login", tags)){
            return true;
        }else if(challengeFilter.isShowFlashcards() && checkString("flashcard", tags)){
            return true;
        }else if(challengeFilter.isShowInvite() && checkString("Invite", tags)){
            return true;
        }else if(challengeFilter.isShowUpload() && checkString("Upload", tags)){
            return true;
        }

        return false;
    }

    /**
     * Keeps a challenge if any enabled state matches: cooldown by unavailability reason, available
     * by the state flag, or locked, meaning not available and status not_joined.
     */
    private boolean checkKeepAvailable(ChallengeFilter challengeFilter, Challenge challenge){
        if(challengeFilter.isShowCooldown() && challenge.getChallengeStateData().getUnavailabilityReason().equals(GamificationItem.STATUS_COOL_DOWN)){
            return true;
        }else if(challengeFilter.isShowAlreadyAvailable() && challenge.getChallengeStateData().getAvailable()){
            return true;
        }else if(challengeFilter.isShowLocked() && !challenge.getChallengeStateData().getAvailable() && challenge.getChallengeStateData().getStatus().equals(GamificationItem.STATUS_NOT_JOINED)){
            return true;
        }

        return false;
    }

    /**
     * sort Challenges according to challenge status like long running challenges first, etc.
     * add categories.
     */
    public void sort(){
        try{
            Collections.sort(challengesWithFilter);
            // Starts at 0, which getContextHeaderId never returns, so the first challenge always
            // gets a header.
            int currentContextActiveHeaderId = 0;
            for(GamificationItem gamificationItem : challengesWithFilter){
                // The FILTER test comes first, so getContextHeaderId is not called on the filter
                // row and the row leaves the current id unchanged. Example: in_progress (header
                // 3), expired (header 3), filter row, available (header 6) puts headers on the
                // first and last items only.
                if(gamificationItem.getItemBaseType() == GamificationItem.ItemBaseType.FILTER || currentContextActiveHeaderId == gamificationItem.getContextHeaderId()){
                    gamificationItem.setShowSectionHeader(false);
                }else {
                    gamificationItem.setShowSectionHeader(true);
                    currentContextActiveHeaderId = gamificationItem.getContextHeaderId();
                }
            }
        }catch (UnsupportedOperationException e){
            e.printStackTrace();
        }
    }

    public void updateDataSetStatusByLastCheckedDate(){
        Long lastCheckedDate = AppDataHolder.getInstance().getLastChallengeCheckedDate();
        // Nothing changes when no check time is stored or it is 0.
        if(lastCheckedDate == null || lastCheckedDate == 0)
            return;

        // Removals are collected and applied after the loop, because removing from challenges
        // inside its for-each loop could throw ConcurrentModificationException.
        ArrayList<Challenge> toRemove = new ArrayList<>();
        for(Challenge challenge : challenges){
            if(GamificationItem.STATUS_ACHIEVED.equals(challenge.getChallengeStateData().getStatus()) && challenge.getAchievedAt() != null){
                // Compares epoch milliseconds; an achievement at or before the last check counts
                // as already seen, so rejoinable challenges go back to not_joined and the others
                // are removed.
                if(lastCheckedDate >= challenge.getAchievedAt().getTime()){
                    if(challenge.isCanRejoin()){
                        challenge.getChallengeStateData().setStatus(GamificationItem.STATUS_NOT_JOINED);
                    }else{
                        toRemove.add(challenge);
                    }
                }
            }
            else if(GamificationItem.STATUS_EXPIRED.equals(challenge.getChallengeStateData().getStatus()) && lastCheckedDate >= challenge.getValidUntil().getTime()){
                challenge.getChallengeStateData().setStatus(GamificationItem.STATUS_NOT_JOINED);
            }
        }

        for(Challenge challenge : toRemove){
            challenges.remove(challenge);
        }
    }

    /**
     * Returns the newest of achievedAt over achieved challenges and validUntil over expired ones,
     * or null if there are none.
     */
    public Date getLatestAchievedAtDate(){
        Date latestAchievedAtDate = null;
        for(Challenge challenge : challenges){
            if(GamificationItem.STATUS_ACHIEVED.equals(challenge.getChallengeStateData().getStatus()) && challenge.getAchievedAt() != null){
                if(latestAchievedAtDate == null){
                    latestAchievedAtDate = challenge.getAchievedAt();
                    continue;
                }

                if(latestAchievedAtDate.before(challenge.getAchievedAt())){
                    latestAchievedAtDate = challenge.getAchievedAt();
                }
            }
            else if(GamificationItem.STATUS_EXPIRED.equals(challenge.getChallengeStateData().getStatus())){
                if(latestAchievedAtDate == null){
                    latestAchievedAtDate = challenge.getValidUntil();
                    continue;
                }

                if(latestAchievedAtDate.before(challenge.getValidUntil())){
                    latestAchievedAtDate = challenge.getValidUntil();
                }
            }
        }
        return latestAchievedAtDate;
    }
}
