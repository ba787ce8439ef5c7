/*
 * Gson-mapped quest entry. JSON fields land in the properties, and the raw status string is read
 * and written as a QuestStatus enum. getImage picks the dark or light image URL from the device
 * night mode, and containsEvents matches the quest's event names against a set supplied by the
 * caller.
 */
package de.gallenor.veed.entities.quest

import android.content.Context
import android.content.res.Configuration
import com.google.gson.annotations.SerializedName
import de.gallenor.veed.ui.helper.Ui_Utils

class Quest {
    @SerializedName("user_quest_id")
    var userQuestId: Int = 0

    @SerializedName("title")
    var title: String = ""

    @SerializedName("subtitle")
    var subtitle: String = ""

    @SerializedName("image_light")
    var imageLight: String = ""

    @SerializedName("image_dark")
    var imageDark: String = ""

    @SerializedName("deeplink")
    var deeplink: String = ""

    /**
     * Holds the raw server string, which status and setStatus map to and from lowercase enum
     * names.
     */
    @SerializedName("status")
    private var statusValue: String = ""

    @SerializedName("progress")
    var progress: Int = 0

    @SerializedName("goal")
    var goal: Int = 0

    @SerializedName("reward_coins")
    var coinsReward: Int = 0

    /**
     * Starts as true, so a quest parsed without is_last_step counts as the last step.
     */
    @SerializedName("is_last_step")
    var isLastStep: Boolean = true

    @SerializedName("events")
    var events: ArrayList<String> = arrayListOf()

    var status: QuestStatus
        get() {
            // Any value other than the two known strings reads as ACTIVE, including the empty
            // default; for example, "expired" gives ACTIVE.
            return when (statusValue) {
                "achieved" -> QuestStatus.ACHIEVED
                "active" -> QuestStatus.ACTIVE
                else -> QuestStatus.ACTIVE
            }
        }
        /**
         * Writes the lowercased enum name, so ACHIEVED becomes "achieved", which the getter maps
         * back. The JvmName keeps this setter's JVM signature from clashing with setStatus below.
         */
        @JvmName("setStatusValue") set(value) { statusValue = value.name.lowercase() }

    /**
     * Applies the same mapping as the status setter, written out by hand. Identity checks are
     * enough because enum constants are singletons.
     */
    fun setStatus(status: QuestStatus) {
        if (status === QuestStatus.ACHIEVED) {
            statusValue = "achieved"
        }
        if (status === QuestStatus.ACTIVE) {
            statusValue = "active"
        }
    }

    fun getImage(context: Context): String {
        // Masking keeps only the night-mode bits of uiMode.
        val currentNightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        // Only UI_MODE_NIGHT_YES selects imageDark; NO, UNDEFINED and any other value fall back to
        // imageLight.
        return when (currentNightMode) {
            Configuration.UI_MODE_NIGHT_YES -> {
                Ui_Utils.createOptimizedImageUrl(imageDark)
            }
            Configuration.UI_MODE_NIGHT_NO -> {
                Ui_Utils.createOptimizedImageUrl(imageLight)
            }
            Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                Ui_Utils.createOptimizedImageUrl(imageLight)
            }
            else -> {
                Ui_Utils.createOptimizedImageUrl(imageLight)
            }
        }
    }

    /**
     * Returns true at the first event that is also in eventsStrings; an empty events list or an
     * empty set gives false.
     */
    fun containsEvents(eventsStrings: HashSet<String>): Boolean {
        for (event in events) {
            if (eventsStrings.contains(event)) {
                return true
            }
        }

        return false
    }

    enum class QuestStatus {
        ACTIVE, ACHIEVED
    }
}
