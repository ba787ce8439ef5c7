/*
 * Gson model of a chat message, which may carry a nested parent Message. generateDateItem parses
 * createdAt, stores a short time string in displayTimeString and returns a day label. It has to
 * run before displayTimeString holds anything.
 */
package de.gallenor.veed.entities.chat

import android.text.format.DateUtils

import com.google.gson.annotations.SerializedName

import de.gallenor.veed.core.UtilsK

import java.text.DateFormat

class Message {

    @SerializedName(value = "id")
    var id: Int? = 0
    @SerializedName(value = "chat_id")
    var chatId: Int? = 0
    @SerializedName(value = "user_id")
    var userId: Int? = 0
    @SerializedName(value = "parent_id")
    var parentId: Int? = 0
    @SerializedName(value = "text")
    var text: String? = ""
    @SerializedName(value = "created_at")
    var createdAt: String? = ""
    @SerializedName(value = "updated_at")
    var updatedAt: String? = ""
    @SerializedName(value = "deleted_at")
    var deletedAt: String? = ""

    @SerializedName(value = "parent")
    var parent: Message? = null

    /**
     * Empty until generateDateItem fills it.
     */
    var displayTimeString = ""

    /**
     * Example: a message created today at 14:05 sets a short, locale-dependent time such as 14:05
     * and returns "today". One from the previous day returns "yesterday". Older messages return
     * the locale's default date format.
     */
    fun generateDateItem(): String {
        try {
            // Both !! throw when createdAt is null or getCalendarFromDate returns null. The catch
            // then returns "" and leaves displayTimeString unchanged.
            val date = UtilsK.getCalendarFromDate(this.createdAt!!)!!
            this.displayTimeString =
                DateFormat.getTimeInstance(DateFormat.SHORT).format(date.time)

            when {
                DateUtils.isToday(date.timeInMillis) -> return "today"
                // If the date plus one day falls today, then the date itself was yesterday.
                DateUtils.isToday(date.timeInMillis + DateUtils.DAY_IN_MILLIS) -> return "yesterday"
                else -> {
                    return DateFormat.getDateInstance().format(date.time)
                }
            }
        } catch (e: Exception) {
            return ""
        }
    }

}
