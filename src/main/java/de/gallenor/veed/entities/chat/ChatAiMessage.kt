/*
 * Gson model of one exchange in an AI conversation: the user's text, the system's reply, like
 * state, the filters it was asked under and the referenced study materials. The two unannotated
 * flags keep their Kotlin names as keys and start false. scope reads the filters block to pick a
 * Filter value.
 */
package de.gallenor.veed.entities.chat

import com.google.gson.annotations.SerializedName

import de.gallenor.veed.entities.StudyMaterial
import de.gallenor.veed.module_provider.community_content.AiChatBotBottomSheetFragmentProvider

class ChatAiMessage {

    @SerializedName(value = "id")
    var id: Int? = 0

    @SerializedName(value = "conversation_id")
    var conversationId: Int? = 0

    /**
     * Nullable, so it can hold a third state besides true and false.
     */
    @SerializedName(value = "is_liked")
    var isLiked: Boolean? = null

    @SerializedName(value = "user_text")
    var userText: String? = null

    @SerializedName(value = "system_text")
    var systemText: String? = null

    @SerializedName(value = "created_at")
    var createdAt: String? = null

    @SerializedName(value = "updated_at")
    var updatedAt: String? = null

    /**
     * Starts as an empty Filters, so scope can read its lists without a null check when "filters"
     * is absent.
     */
    @SerializedName(value = "filters")
    var filters: Filters = Filters()

    @SerializedName(value = "references")
    var references: ArrayList<StudyMaterial> = ArrayList()

    /**
     * Has no SerializedName, so it stays false unless set locally or a matching key is present.
     */
    var errorSending: Boolean = false
    var showScopeChange: Boolean = false

    // University filters take precedence over course filters; neither means platform-wide
    val scope: AiChatBotBottomSheetFragmentProvider.Filter
        get() {
            // Example: uniFilters [3] with courseFilters [7] gives UNI. Null or empty uniFilters
            // with courseFilters [7] gives COURSES. Both null or empty gives PLATFORM.
            return when (filters.uniFilters.isNullOrEmpty().not()) {
                true -> AiChatBotBottomSheetFragmentProvider.Filter.UNI
                false -> when (filters.courseFilters.isNullOrEmpty().not()) {
                    true -> AiChatBotBottomSheetFragmentProvider.Filter.COURSES
                    false -> AiChatBotBottomSheetFragmentProvider.Filter.PLATFORM
                }
            }
        }

    inner class Filters {

        @SerializedName(value = "university_id")
        var uniFilters: ArrayList<Int>? = null

        @SerializedName(value = "course_id")
        var courseFilters: ArrayList<Int>? = null

        /**
         * scope does not read this list, so file ids never change the chosen Filter.
         */
        @SerializedName(value = "file_id")
        var fileFilters: ArrayList<Int>? = null
    }
}
