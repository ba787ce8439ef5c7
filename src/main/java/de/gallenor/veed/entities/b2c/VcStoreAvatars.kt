/*
 * Holds a Gson-mapped avatar store response: a list of avatars and a list of tiers, where each
 * avatar carries a tierId number and each tier an id. The nested action and recycler item types
 * wrap these avatars for other code to pass around.
 */
package de.gallenor.veed.entities.b2c

import com.google.gson.annotations.SerializedName

import java.util.Date

class VcStoreAvatars {
    enum class StoreAction {
        PURCHASE_SUCCESS, TOGGLE, TOGGLE_AND_SAVE, VIEW
    }

    /**
     * The avatar is nullable, so an action can be built without a particular avatar.
     */
    class VCStoreAvatarAction(
        var action: StoreAction,
        var vcStoreAvatar: VcStoreAvatar?
    )

    class VcStoreAvatarRecyclerItem(
        var tier: VcAvatarTier,
        var avatars: ArrayList<VcStoreAvatar>
    )

    @SerializedName("avatars")
    var avatars = ArrayList<VcStoreAvatar>()

    @SerializedName("tiers")
    var tiers = ArrayList<VcAvatarTier>()

    class VcStoreAvatar {
        @SerializedName("id")
        var id = 0

        @SerializedName("available")
        var available = false

        @SerializedName("purchased")
        var purchased = false

        /**
         * Stays null when the JSON has no purchased_at value; how the date text is parsed depends
         * on the Gson instance's date settings.
         */
        @SerializedName("purchased_at")
        var purchasedAt: Date? = null

        @SerializedName("selected")
        var selected = false

        @SerializedName("price")
        var price = 0

        @SerializedName("tier_id")
        var tierId = 0

        @SerializedName("tier_unlocked")
        var tierUnlocked = false

        @SerializedName("avatar_url")
        var avatarUrl = ""

        /**
         * With no SerializedName, Gson matches this by its field name, isNew, and it keeps false
         * when that key is absent.
         */
        var isNew = false
    }

    class VcAvatarTier {
        @SerializedName("id")
        var id = 0

        @SerializedName("name")
        var name = ""

        @SerializedName("description")
        var description = ""

        @SerializedName("unlocked")
        var unlocked = false
    }
}
