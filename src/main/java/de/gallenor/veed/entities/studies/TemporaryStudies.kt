/*
 * Gson-mapped studies selection that stores only numeric ids for university, school, degree type,
 * degree program, major, semester and major category; each stays null until it is set or read from
 * JSON.
 */
package de.gallenor.veed.entities.studies

import com.google.gson.annotations.SerializedName

class TemporaryStudies {
    @SerializedName("university_id")
    var universityId: Int? = null

    @SerializedName("school_id")
    var schoolId: Int? = null

    @SerializedName("degree_type_id")
    var degreeTypeId: Int? = null

    @SerializedName("degree_program_id")
    var degreeProgramId: Int? = null

    @SerializedName("major_id")
    var majorId: Int? = null

    @SerializedName("semester_id")
    var semesterId: Int? = null

    @SerializedName("major_category_id")
    var majorCategoryId: Int? = null
}
