/*
 * Holds a paged study material search response that Gson fills from the JSON keys pagination,
 * aggregations and results.
 */
package de.gallenor.veed.entities.search

import com.google.gson.annotations.SerializedName
import de.gallenor.veed.entities.StudyMaterial

class StudyMaterialSearchResult {
    @SerializedName("pagination")
    var pagination: Pagination? = null

    @SerializedName("aggregations")
    var aggregation: Aggregation? = null

    @SerializedName("results")
    var materials: List<StudyMaterial>? = null
}
