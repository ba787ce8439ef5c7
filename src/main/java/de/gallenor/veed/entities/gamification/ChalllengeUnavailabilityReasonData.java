/*
 * Gson-mapped holder pairing a list of ChallengesData, read from the JSON key "challenges", with
 * the date from "available_at"; it has only getters and setters and no logic of its own.
 */
package de.gallenor.veed.entities.gamification;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class ChalllengeUnavailabilityReasonData {
    public List<ChallengesData> getChallenges() {
        return challenges;
    }

    public void setChallenges(List<ChallengesData> challenges) {
        this.challenges = challenges;
    }

    @SerializedName("challenges")
    private List<ChallengesData> challenges;

    public Date getAvailableAt() {
        return availableAt;
    }

    public void setAvailableAt(Date availableAt) {
        this.availableAt = availableAt;
    }

    @SerializedName("available_at")
    private Date availableAt;
}
