/*
 * Holds a document's generated study content, which is summary paragraphs and a flash card stack,
 * along with a stored status. getAiContentStatus does not just return the stored status: it checks
 * premium first, then a non-empty summary forces CREATED, and only otherwise does it fall back to
 * the value set through setAiContentStatus.
 */
package de.gallenor.veed.entities.document

import com.google.gson.annotations.SerializedName

import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.flash_cards.FlashCardStack

class StudyMaterialAIContent {
    @SerializedName("summary")
    var summary: ArrayList<Paragraphs>? = null
    var flashcardStack: FlashCardStack? = null

    /**
     * Starts as OPEN. A non-empty summary hides this value; for example, a stored ERROR still
     * reads as CREATED once the summary holds one paragraph.
     */
    private var aiContentStatus = AiContentStatus.OPEN

    enum class GenerateAiContentState {
        NONE,
        INIT,
        REFRESH,
        PENDING
    }

    enum class AiContentStatus {
        NOT_PREMIUM,
        OPEN,
        GENERATING,
        CREATED,
        ERROR,
        NO_AI_CONTENT
    }

    // Non-premium users get NOT_PREMIUM unless the premium check is skipped
    fun getAiContentStatus(skipPremiumCheck: Boolean): AiContentStatus {
        val user = UserDataHolder.getSelfUser()
        // A null self user skips the premium check in the same way as passing skipPremiumCheck =
        // true.
        if (user != null && !user.premium && !skipPremiumCheck) {
            return AiContentStatus.NOT_PREMIUM
        }
        val summary = summary
        if (summary != null && !summary.isEmpty()) {
            return AiContentStatus.CREATED
        }
        return aiContentStatus
    }

    fun setAiContentStatus(aiContentStatus: AiContentStatus) {
        this.aiContentStatus = aiContentStatus
    }

    /**
     * This is an inner class, so each instance keeps a reference to its enclosing
     * StudyMaterialAIContent.
     */
    inner class Paragraphs {
        @SerializedName("title")
        var title: String? = null

        @SerializedName("paragraphs")
        var content: ArrayList<String>? = null
    }
}
