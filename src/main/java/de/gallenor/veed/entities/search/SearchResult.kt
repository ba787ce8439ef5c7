/*
 * Gson model of a combined search reply: a reference time and separate course, study material and
 * university sections, each null when missing.
 */
package de.gallenor.veed.entities.search

import com.google.gson.annotations.SerializedName

class SearchResult {

    @SerializedName("reference_time")
    var referenceTime: String? = null

    @SerializedName("courses")
    var courseSearchResult: CourseSearchResult? = null

    @SerializedName("study_materials")
    var studyMaterialSearchResult: StudyMaterialSearchResult? = null

    @SerializedName("universities")
    var universitySearchResult: UniversitySearchResult? = null
}
