/*
 * Holds the callout records parsed by Gson, each stored under its JSON key with an id, seen flag,
 * name and group. The companion constants repeat those keys, so callers can name a callout when
 * marking it seen. isOnboardingSeen combines two of the flags into one answer.
 */
package de.gallenor.veed.entities.b2c

import com.google.gson.annotations.SerializedName

class VcCallouts {

    @SerializedName("early_access_reward")
    var earlyAccessReward: CalloutData = CalloutData()

    @SerializedName("onboarding_1_0")
    var onBoarding1: CalloutData = CalloutData()

    @SerializedName("mark_best_answer")
    var markAsBestOnBoarding: CalloutData = CalloutData()

    @SerializedName("receive_best_answer")
    var receiveBestOnBoarding: CalloutData = CalloutData()

    @SerializedName("post_or_comment")
    var postOrCommentOnBoarding: CalloutData = CalloutData()

    @SerializedName("onboarding_1_1")
    var onboarding1_1: CalloutData = CalloutData()

    @SerializedName("document_upload")
    var documentUpload: CalloutData = CalloutData()

    /**
     * Defaults are 0, false and empty strings, so a new record counts as unseen.
     */
    inner class CalloutData {

        @SerializedName("id")
        var id: Int = 0

        @SerializedName("seen")
        var seen: Boolean = false

        @SerializedName("name")
        var name: String = ""

        @SerializedName("group")
        var group: String = ""
    }

    /**
     * These are plain vals, not const, so Java code reads them through the Companion getters.
     */
    companion object {
        val EARLY_ACCESS_REWARD = "early_access_reward"
        val ONBOARDING_1_0 = "onboarding_1_0"
        val MARK_AS_BEST = "mark_best_answer"
        val RECEIVE_BEST_ANSWER = "receive_best_answer"
        val POST_OR_COMMENT = "post_or_comment"
        val ONBOARDING_1_1 = "onboarding_1_1"
        val DOCUMENT_UPLOAD = "document_upload"
    }

    /**
     * Exact string match covering four callouts; early access, both onboarding keys and unknown
     * names leave every flag unchanged.
     */
    fun setCalloutSeenByName(calloutName : String) {
        if(calloutName == MARK_AS_BEST) {
            markAsBestOnBoarding.seen = true
        } else if(calloutName == RECEIVE_BEST_ANSWER) {
            receiveBestOnBoarding.seen = true
        } else if(calloutName == POST_OR_COMMENT) {
            postOrCommentOnBoarding.seen = true
        } else if (calloutName == DOCUMENT_UPLOAD) {
            documentUpload.seen = true
        }
    }

    fun isOnboardingSeen() : Boolean {
        // Both steps must be seen: with onboarding_1_0 seen and onboarding_1_1 not, this returns
        // false.
        return onboarding1_1.seen && onBoarding1.seen
    }
}
