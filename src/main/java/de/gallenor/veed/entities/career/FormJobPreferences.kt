/*
 * Holds the options a job preference form offers, one list of OptionJobPreferences per category:
 * job type, employment type, work environment, industries, company type and traits. Any list stays
 * null when its key is missing from the JSON.
 */
package de.gallenor.veed.entities.career

import com.google.gson.annotations.SerializedName

class FormJobPreferences {
    @SerializedName("job_type")
    var jobType: ArrayList<OptionJobPreferences>? = null

    @SerializedName("employment_type")
    var employmentType: ArrayList<OptionJobPreferences>? = null

    @SerializedName("work_environment")
    var workEnvironment: ArrayList<OptionJobPreferences>? = null

    /**
     * This key is "industries", while CareerCornerJob reads its industry list from "industry".
     */
    @SerializedName("industries")
    var industries: ArrayList<OptionJobPreferences>? = null

    @SerializedName("company_type")
    var companyType: ArrayList<OptionJobPreferences>? = null

    @SerializedName("company_traits")
    var companyTraits: ArrayList<OptionJobPreferences>? = null
}
