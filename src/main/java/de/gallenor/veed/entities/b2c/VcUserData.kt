/*
 * Holds a Gson-mapped user state: coin balance, callouts, per-event coin rewards, flags and
 * challenges. Lookup methods read the parsed fields, and updateStickyEvent publishes the object on
 * the default EventBus.
 */
package de.gallenor.veed.entities.b2c

import com.google.gson.annotations.SerializedName

import org.greenrobot.eventbus.EventBus

class VcUserData {
    /**
     * Keeps -1 when the JSON has no coins key, which tells a missing balance apart from a real
     * zero.
     */
    @SerializedName("coins")
    var coins = -1

    @SerializedName("callouts")
    var callouts: VcCallouts? = null

    @SerializedName("events")
    var eventCoinRewards: VcEventCoinRewards? = null

    @SerializedName("clicked_fake_door")
    var fakeDoorClicked = false

    @SerializedName("is_minigame_unlocked")
    var isMinigameUnlocked = false

    @SerializedName("challenges")
    var challenges: List<VcChallenge> = ArrayList()

    /**
     * Scans in list order and returns the first challenge whose name equals the argument exactly,
     * or null for no match or an empty list.
     */
    fun getChallengeByName(name: String): VcChallenge? {
        for (challenge in challenges)
            if (challenge.name == name)
                return challenge

        return null
    }

    /**
     * Gives null when eventCoinRewards is null, but 0 for a key matching no constant, so an
     * unknown key and a missing rewards block give different results.
     */
    fun getCoinRewardsForEvent(key: String): Int? {
        return when (key) {
            VcEventCoinRewards.POST_LIKED -> eventCoinRewards?.postLiked
            VcEventCoinRewards.ANSWER_MARKED_AS_BEST -> eventCoinRewards?.answerMarkedAsBest
            VcEventCoinRewards.USER_ONBOARDED -> eventCoinRewards?.userOnBoarded
            VcEventCoinRewards.REPORTED_POST_DELETED -> eventCoinRewards?.reportPostDeleted
            VcEventCoinRewards.POST_CREATED -> eventCoinRewards?.postCreated
            VcEventCoinRewards.DOCUMENT_UPLOADED -> eventCoinRewards?.documentUploaded
            VcEventCoinRewards.MINIGAME_UNLOCKED -> eventCoinRewards?.minigameUnlocked
            VcEventCoinRewards.DOCUMENT_VIEWED -> eventCoinRewards?.documentViewed
            VcEventCoinRewards.LOGIN_CHALLENGE -> eventCoinRewards?.loginChallengeComplete
            VcEventCoinRewards.DOCUMENT_PURCHASE -> eventCoinRewards?.documentPurchase
            VcEventCoinRewards.FAKE_DOOR_CLICKED -> eventCoinRewards?.fakeDoorClicked
            else -> 0
        }
    }

    /**
     * Removes any current sticky VcUserData before posting this instance, so subscribers
     * registering later get this object.
     */
    fun updateStickyEvent() {
        if (EventBus.getDefault().getStickyEvent(VcUserData::class.java) != null)
            EventBus.getDefault().removeStickyEvent(VcUserData::class.java)

        EventBus.getDefault().postSticky(this)
    }

    companion object {
        val CHALLENGE_LOGIN = "login_challenge"
    }
}
