/*
 * Holds a paged university search response that Gson fills from the JSON keys pagination,
 * aggregations and results.
 */
package de.gallenor.veed.entities.search

import com.google.gson.annotations.SerializedName
import de.gallenor.veed.entities.university.University

class UniversitySearchResult {
    @SerializedName("pagination")
    var pagination: Pagination? = null

    @SerializedName("aggregations")
    var aggregation: Aggregation? = null

    @SerializedName("results")
    var universities: List<University>? = null
}
