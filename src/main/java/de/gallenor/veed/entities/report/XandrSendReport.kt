/*
 * Gson-mapped object pairing a report id and comment with an xandr_creative_id string; all three
 * fields start as null.
 */
package de.gallenor.veed.entities.report

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class XandrSendReport {
    @Expose
    @SerializedName("report_id")
    var id: Int? = null

    @Expose
    @SerializedName("report_comment")
    var reportComment: String? = null

    @Expose
    @SerializedName("xandr_creative_id")
    var xandrId: String? = null
}
