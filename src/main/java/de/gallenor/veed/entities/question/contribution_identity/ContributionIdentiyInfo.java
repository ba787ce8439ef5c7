/*
 * Holds one ContributionIdentity that Gson maps to and from the JSON key last_identity, with a
 * plain getter and setter.
 */
package de.gallenor.veed.entities.question.contribution_identity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContributionIdentiyInfo {
    /**
     * Expose only matters when Gson is built to exclude unannotated fields.
     */
    @Expose
    @SerializedName("last_identity")
    private ContributionIdentity lastContributionIdentity;

    public ContributionIdentity getLastContributionIdentity() {
        return lastContributionIdentity;
    }

    public void setLastContributionIdentity(ContributionIdentity lastContributionIdentity) {
        this.lastContributionIdentity = lastContributionIdentity;
    }



}
