/*
 * Carries a breakdown of a user's credits read from JSON, with the nested QuestDetailedEarnings
 * splitting quest credits by category; every count defaults to 0.
 */
package de.gallenor.veed.entities.user

import com.google.gson.annotations.SerializedName

class UserCreditDetails {

    @SerializedName("totalCredits")
    val totalCreditsRemaining: Int = 0

    @SerializedName("usedCredits")
    val usedCredits: Int = 0

    @SerializedName("downloads")
    val downloadCredits: Int = 0

    @SerializedName("quests")
    val questCredits: Int = 0

    @SerializedName("first_upload")
    val firstUploadCredits: Int = 0

    @SerializedName("first_flashcard")
    val firstFlashcardCredits: Int = 0

    @SerializedName("flashcard_learners")
    val flashcardLearnerCredits: Int = 0

    @SerializedName("referred_users")
    val referredUserCredits: Int = 0

    @SerializedName("additional_uploads")
    val additionalUploads: Int = 0

    /**
     * Being an inner class, each instance holds a reference to its enclosing UserCreditDetails.
     */
    inner class QuestDetailedEarnings {

        @SerializedName("quests_document_uploads")
        val questsDocumentUploads: Int = 0

        @SerializedName("quests_referred_users")
        val questsReferredUsers: Int = 0

        @SerializedName("quests_career")
        val questsCareer: Int = 0

        @SerializedName("quests_other")
        val questsOther: Int = 0
    }

    @SerializedName("quests_detailed_earnings")
    val questsDetailedEarnings: QuestDetailedEarnings? = null

    @SerializedName("other")
    val otherCredits: Int = 0

}
