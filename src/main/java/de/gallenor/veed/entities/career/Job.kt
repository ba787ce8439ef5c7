/*
 * Gson model of a job summary whose fields default to 0 or an empty string. The image getter
 * returns an optimized URL built from the raw image once and cached in optimizedImage.
 */
package de.gallenor.veed.entities.career

import com.google.gson.annotations.SerializedName

import de.gallenor.veed.ui.helper.Ui_Utils

class Job {
    @SerializedName("id")
    var id : Int = 0

    @SerializedName("company_id")
    var companyId : Int = 0

    @SerializedName("title")
    var title : String = ""

    @SerializedName("location")
    var location : String = ""

    @SerializedName("image")
    var image : String = ""
        get() {
            if (optimizedImage.isNullOrEmpty()) {
                optimizedImage = Ui_Utils.createOptimizedImageUrl(field)
            }

            return if (optimizedImage == null) "" else optimizedImage!!
        }
    private var optimizedImage : String? = null

    @SerializedName("company_name")
    var companyName : String = ""

    @SerializedName("posted_time")
    var postedTime : String = ""

    @SerializedName("company_slug")
    var companySlug : String = ""
}
