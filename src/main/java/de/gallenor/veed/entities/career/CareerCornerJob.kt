/*
 * Gson model of a job card, with nested salary details and lists of preference options. The logo
 * getter builds an optimized URL from the raw logo once, then serves it from the optimizedLogo
 * cache. createCopy makes an independent copy through a JSON round trip.
 */
package de.gallenor.veed.entities.career

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

import de.gallenor.veed.ui.helper.Ui_Utils

class CareerCornerJob {
    /**
     * The default of 2 stays when the JSON has no action key, because the class has a no-argument
     * constructor for Gson to use.
     */
    @SerializedName("action")
    var action = 2

    @SerializedName("url")
    var url: String? = null

    @SerializedName("id")
    var id: Int? = null

    @SerializedName("job_title")
    var jobTitle: String? = null

    @SerializedName("desc")
    var description: String? = null

    @SerializedName("company_name")
    var companyName: String? = null

    /**
     * The JSON key is company_website, but the value lands in a field named companySlug.
     */
    @SerializedName("company_website")
    var companySlug: String? = null

    @SerializedName("logo")
    var logo: String? = null
        get() {
            if (optimizedLogo.isNullOrEmpty()) {
                optimizedLogo = Ui_Utils.createOptimizedImageUrl(field)
            }
            return optimizedLogo
        }
    private var optimizedLogo: String? = null

    @SerializedName("start_date")
    var startDate: String? = null

    @SerializedName("end_at")
    var endAt: String? = null

    @SerializedName("is_expired")
    var isExpired: Boolean? = null

    @SerializedName("isStSt")
    var isStSt: Boolean? = null

    @SerializedName("score")
    var score: Float? = null

    @SerializedName("location")
    var location: ArrayList<OptionJobPreferences>? = null

    @SerializedName("start_immediately")
    var startImmediately: Boolean? = null

    @SerializedName("employment_type")
    var employmentType: ArrayList<OptionJobPreferences>? = null

    @SerializedName("industry")
    var industries: ArrayList<OptionJobPreferences>? = null

    @SerializedName("work_environment")
    var workEnvironment: ArrayList<OptionJobPreferences>? = null

    @SerializedName("job_type")
    var jobType: ArrayList<OptionJobPreferences>? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("salary_info")
    var salary: Salary? = null

    /**
     * As an inner class, each Salary carries a reference to its enclosing job.
     */
    inner class Salary {
        @SerializedName("salary_min")
        var salaryMin: String? = null

        @SerializedName("salary_max")
        var salaryMax: String? = null

        @SerializedName("salary_timeframe")
        var salaryTimeframe: String? = null

        @SerializedName("salary_formatted")
        var salaryFormatted: String? = null

        @SerializedName("salary_details")
        var salaryDetails: String? = null

    }

    /**
     * Gson reads fields directly rather than getters. The copy therefore gets the raw logo along
     * with the already cached optimizedLogo.
     */
    fun createCopy(): CareerCornerJob {
        return Gson().fromJson(Gson().toJson(this, CareerCornerJob::class.java), CareerCornerJob::class.java)
    }
}
