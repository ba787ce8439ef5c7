/*
 * Builds the outgoing job-preferences body from a UserJobPreferences and turns its industry and
 * location option objects into plain Int id lists. After construction, the store methods replace
 * lists or set the employment type before Gson writes the fields under the shown keys.
 */
package de.gallenor.veed.entities.career

import com.google.gson.annotations.SerializedName

class SendUserJobPreferences {
    @SerializedName("jobPreferencesId")
    var jobPreferencesId: Int? = null
    @SerializedName("job_type")
    var jobType: ArrayList<Int>? = null
    @SerializedName("company_type")
    var companyType: ArrayList<Int>? = null
    @SerializedName("industries")
    var industries: ArrayList<Int>? = null
    @SerializedName("locations")
    var locations: ArrayList<Int>? = null
    @SerializedName("work_environment")
    var workEnvironment: ArrayList<Int>? = null
    @SerializedName("employment_type_id")
    var employmentTimeType: Int? = null

    /**
     * A null source field leaves the matching field null. workEnvironment and employmentTimeType
     * are not read from the source and stay null until a store method sets them.
     */
    constructor(userJobPreferences: UserJobPreferences) {
        userJobPreferences.jobPreferencesId?.let { jobPreferencesId = it }
        userJobPreferences.jobType?.let { jobType = it }
        userJobPreferences.companyType?.let { companyType = it }
        userJobPreferences.industries?.let { industries = getIDsFromOptions(it) }
        userJobPreferences.locations?.let { locations = getIDsFromOptions(it) }
    }

    /**
     * Keeps the input order, so options with ids 3 and 7 give [3, 7]. An option whose id is null
     * throws NullPointerException.
     */
    private fun  getIDsFromOptions(list: ArrayList<OptionJobPreferences>): ArrayList<Int> {
        val newList = ArrayList<Int>()
        for (element in list) {
            newList.add(element.id!!)
        }
        return newList
    }

    fun storeJobType(jobType: ArrayList<Int>) {
        this.jobType = jobType
    }

    fun storeIndustries(industries: ArrayList<Int>) {
        this.industries = industries
    }

    fun storeLocations(locations: ArrayList<Int>) {
        this.locations = locations
    }

    fun storeWorkEnvironment(workEnvironment: ArrayList<Int>) {
        this.workEnvironment = workEnvironment
    }

    fun storeEmploymentTimeType(employmentTimeType: Int?) {
        this.employmentTimeType = employmentTimeType
    }
}
