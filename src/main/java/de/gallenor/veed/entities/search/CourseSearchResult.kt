/*
 * Gson model of the course section of a search reply: matching courses, paging info and
 * aggregations, each null when not sent.
 */
package de.gallenor.veed.entities.search

import com.google.gson.annotations.SerializedName
import de.gallenor.veed.entities.course.Course

class CourseSearchResult {

    @SerializedName("results")
    var courses: List<Course>? = null

    @SerializedName("pagination")
    var pagination: Pagination? = null

    @SerializedName("aggregations")
    var aggregation: Aggregation? = null
}
