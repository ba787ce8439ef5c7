/*
 * Holds optional id lists and single ids that Gson writes as the "custom_params" object of a
 * NewDataLakeTracking event. Every field starts null, and callers set only the ones an event
 * needs. With Gson's default settings, null fields are left out of the JSON.
 */
package de.gallenor.veed.entities.data_lake

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CustomParamsDataLakeTracking {
    @Expose
    @SerializedName("flashcard_set_ids")
    var flashcardIds: ArrayList<Int>? = null

    /**
     * Separate key from "jobs_ids" below; each is written only when set.
     */
    @Expose
    @SerializedName("job_id")
    var jobIds: ArrayList<Int>? = null

    @Expose
    @SerializedName("jobs_ids")
    var jobsIds: ArrayList<Int>? = null

    @Expose
    @SerializedName("destination_link")
    var destinationLink: String? = null

    @Expose
    @SerializedName("user_quest_ids")
    var questIds: ArrayList<Int>? = null

    @Expose
    @SerializedName("user_quest_id")
    var userQuestId: Int? = null

    @Expose
    @SerializedName("episode_ids")
    var podcastIds: ArrayList<Int>? = null

    @Expose
    @SerializedName("document_id")
    var documentId: Int? = null

    @Expose
    @SerializedName("document_ids")
    var documentIds: ArrayList<Int>? = null

    @Expose
    @SerializedName("course_ids")
    var courseIds: ArrayList<Int>? = null

    @Expose
    @SerializedName("group_ids")
    var groupIds: ArrayList<Int>? = null

    @Expose
    @SerializedName("user_ids")
    var userIds: ArrayList<Int>? = null
}
