/*
 * Gson-mapped wrapper whose only field holds the ChallengeOverview read from the JSON key
 * "overview".
 */
package de.gallenor.veed.entities.gamification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChallengeResponse {

    public ChallengeOverview getOverview() {
        return overview;
    }

    public void setOverview(ChallengeOverview overview) {
        this.overview = overview;
    }

    @SerializedName("overview")
    @Expose
    private ChallengeOverview overview;

}
