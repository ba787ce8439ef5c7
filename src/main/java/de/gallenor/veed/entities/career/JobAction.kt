/*
 * Maps one action a user took on a job: record id, job id, user id, action code and status.
 * @Expose only takes effect with a Gson instance built to exclude fields lacking it.
 */
package de.gallenor.veed.entities.career

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class JobAction {
    @SerializedName("id")
    @Expose
    var id: Int? = null

    @SerializedName("job_id")
    @Expose
    var jobId: Int? = null

    @SerializedName("user_id")
    @Expose
    var userId: Int? = null

    @SerializedName("action")
    @Expose
    var action: Int? = null

    @SerializedName("status")
    @Expose
    var status: Int? = null
}
