package de.gallenor.veed.entities.company

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An event a company announces on its profile. The dates are display strings as sent.
 */
class CompanyEvent : Serializable {
    @SerializedName("title")
    val eventTitle: String? = null

    @SerializedName("description")
    val eventInfo: String? = null

    @SerializedName("image")
    val eventImage: String? = null

    @SerializedName("link")
    val eventLink: String? = null

    @SerializedName("start_date")
    val startDate: String? = null

    @SerializedName("end_date")
    val endDate: String? = null
}
