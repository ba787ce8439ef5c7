/*
 * Gson-mapped onboarding selection that carries whole university, school, degree type, degree
 * program and major objects, each null when its JSON key is absent.
 */
package de.gallenor.veed.entities.studies

import com.google.gson.annotations.SerializedName

import de.gallenor.veed.entities.school.School
import de.gallenor.veed.entities.studies.degree_program.DegreeProgram
import de.gallenor.veed.entities.studies.degree_program.DegreeType
import de.gallenor.veed.entities.studies.major.Major
import de.gallenor.veed.entities.university.University

class StudiesOnBoarding {
    @SerializedName("university")
    var university: University? = null

    @SerializedName("school")
    var school: School? = null

    @SerializedName("degree_type")
    var degreeType: DegreeType? = null

    @SerializedName("degree_program")
    var degreeProgram: DegreeProgram? = null

    @SerializedName("major")
    var major: Major? = null

    /**
     * Unlike the other fields, the semester is held only as its numeric id, not as an object.
     */
    @SerializedName("semester_id")
    var semesterId: Int? = null
}
