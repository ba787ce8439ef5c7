/*
 * Gson-mapped studies of a user: one university, a list of schools under the schools key, and a
 * semester, each null when its key is absent.
 */
package de.gallenor.veed.entities.studies

import com.google.gson.annotations.SerializedName

import de.gallenor.veed.entities.school.School
import de.gallenor.veed.entities.studies.semester.Semester
import de.gallenor.veed.entities.university.University

import java.util.ArrayList

class UserStudies {

    @SerializedName("university")
    var university: University? = null

    @SerializedName("schools")
    var schools: ArrayList<School>? = null

    @SerializedName("semester")
    var semester: Semester? = null
}
