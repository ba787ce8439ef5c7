/*
 * Gson-mapped request body for a chat prompt: the message, an optional conversation id, and
 * university and course id filters that default to empty lists.
 */
package de.gallenor.veed.entities.chat

import com.google.gson.annotations.SerializedName

class UserPrompt {
    @SerializedName("message")
    var message:String? = null

    @SerializedName("conversation_id")
    var conversationId:Int? = null

    @SerializedName("filters")
    var filters: UserPromptFilters = UserPromptFilters()

    inner class UserPromptFilters{
        @SerializedName("university_ids")
        var universityIds:ArrayList<Int> = ArrayList()
        @SerializedName("course_ids")
        var courseIds:ArrayList<Int> = ArrayList()
    }
}
