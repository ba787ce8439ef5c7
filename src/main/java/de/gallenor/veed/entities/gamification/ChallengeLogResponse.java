/*
 * Groups challenge log entries into three lists under the JSON keys today, yesterday and
 * last_week. A key missing from the response leaves its list null, and there are no setters.
 */
package de.gallenor.veed.entities.gamification;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChallengeLogResponse {
    @SerializedName("today")
    private List<ChallengeLog> challengeLogsToday;
    @SerializedName("yesterday")
    private List<ChallengeLog> challengeLogsYesterday;
    @SerializedName("last_week")
    private List<ChallengeLog> challengeLogsLastWeek;

    public List<ChallengeLog> getChallengeLogsToday() {
        return challengeLogsToday;
    }

    public List<ChallengeLog> getChallengeLogsYesterday() {
        return challengeLogsYesterday;
    }

    public List<ChallengeLog> getChallengeLogsLastWeek() {
        return challengeLogsLastWeek;
    }
}
