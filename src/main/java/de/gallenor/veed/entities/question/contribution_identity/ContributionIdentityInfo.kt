/*
 * Gson-mapped wrapper whose only field holds the last_identity object, left null when the JSON
 * lacks it.
 */
package de.gallenor.veed.entities.question.contribution_identity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ContributionIdentityInfo : Serializable {
    @Expose
    @SerializedName("last_identity")
    var lastContributionIdentity: ContributionIdentity? = null
}
