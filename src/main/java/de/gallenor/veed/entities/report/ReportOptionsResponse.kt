/*
 * Gson-mapped list of report reasons read from the data array; each option's id, reason and
 * description stay null when missing.
 */
package de.gallenor.veed.entities.report

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ReportOptionsResponse {
    @Expose
    @SerializedName("data")
    var reasons: ArrayList<ReportOption> = arrayListOf()

    inner class ReportOption {
        @Expose
        @SerializedName("id")
        var id: Int? = null

        @Expose
        @SerializedName("reason")
        var reason: String? = null

        @Expose
        @SerializedName("description")
        var description: String? = null
    }
}
