/*
 * Gson-mapped jobs search response with pagination, a reference time string and a job list.
 */
package de.gallenor.veed.entities.search

import com.google.gson.annotations.SerializedName

import de.gallenor.veed.entities.career.Job

import java.util.ArrayList

class JobsSearchResult {

    @SerializedName("pagination")
    var pagination: Pagination? = null

    @SerializedName("reference_time")
    var referenceTime: String? = null
        /**
         * Only Gson fills referenceTime, by reflection; Kotlin callers can read it but not assign
         * it.
         */
        private set

    @SerializedName("jobs")
    var jobs : ArrayList<Job> = arrayListOf<Job>()

}
