/*
 * Collects a user's sign-up data, with Gson snake_case keys, and turns the chosen studies into an
 * update payload. setUniversity starts or resets the study selection held in createUserStudy.
 * createUpdateObject later reads that same selection, together with isPupil, to fill a
 * StudiesUpdateObject. Calling setUniversity after picking a degree type, school or semester
 * erases those choices, so it must come first.
 */
package de.gallenor.veed.entities.user

import com.google.gson.annotations.SerializedName

import de.gallenor.veed.entities.group.Group
import de.gallenor.veed.entities.studies.Studies
import de.gallenor.veed.entities.university.University

class RegistrationUser {

    @SerializedName("user_name")
    var userName: String? = null

    @SerializedName("user_email")
    var userEmail: String? = null

    @SerializedName("is_social_registration")
    var isSocialRegistration: Boolean = false

    @SerializedName("is_social_profile_complete")
    var isSocialProfileComplete: Boolean = false

    @SerializedName("new_user")
    var newUser: Boolean = false

    @SerializedName("is_pupil")
    var isPupil: Boolean? = null

    @SerializedName("gender")
    var gender: String? = null

    @SerializedName("profile_image_path")
    var profileImagePath: String? = null

    /**
     * No serialized name, so Gson uses the property name as the key.
     */
    var createUserStudy: Studies? = null

    var groupList: MutableList<Group> = ArrayList()

    /**
     * Creates the study on first use, then clears degree type, school and semester, since those
     * were picked for the previous university.
     */
    fun setUniversity(uni: University) {
        if (createUserStudy == null) {
            createUserStudy = Studies()
        }
        createUserStudy?.university = uni
        createUserStudy?.degreeType = null
        createUserStudy?.school = null
        createUserStudy?.semester = null
    }

    /**
     * Result depends on isPupil: null leaves every id null. True copies the university, degree
     * type and school ids. False copies the university and semester ids, plus either a program and
     * degree type or a major and category.
     */
    fun createUpdateObject(): StudiesUpdateObject {
        val update = StudiesUpdateObject()
        update.isPupil = isPupil

        if (isPupil == true) {
            if (createUserStudy != null) {
                update.universityId = createUserStudy!!.university?.id
            }
            if (createUserStudy?.degreeType != null) {
                update.degreeTypeId = createUserStudy!!.degreeType?.id
            }
            if (createUserStudy?.school != null) {
                update.schoolId = createUserStudy!!.school?.id
            }
        } else if (isPupil == false) {
            if (createUserStudy?.university != null) {
                update.universityId = createUserStudy!!.university?.id

                // Only the first study program counts. With programs [A, B], only A's id is sent;
                // an empty list leaves the ids null.
                if (createUserStudy!!.university!!.hasSpecificPrograms) {
                    update.degreeProgramId = createUserStudy?.university?.studyPrograms?.firstOrNull()?.id
                    update.degreeTypeId = createUserStudy?.degreeType?.id
                } else {
                    update.majorId = createUserStudy?.university?.studyPrograms?.firstOrNull()?.id
                    update.majorCategoryId = createUserStudy?.university?.studyPrograms?.firstOrNull()?.fieldOfStudy?.id
                }
            }
            if (createUserStudy?.semester != null) {
                update.semesterId = createUserStudy!!.semester?.id
            }
        }

        return update
    }

    /**
     * Every field starts null, so any id the selection lacks stays null.
     */
    inner class StudiesUpdateObject {
        @SerializedName("university_id")
        var universityId: Int? = null

        @SerializedName("major_category_id")
        var majorCategoryId: Int? = null

        @SerializedName("major_id")
        var majorId: Int? = null

        @SerializedName("semester_id")
        var semesterId: Int? = null

        @SerializedName("degree_program_id")
        var degreeProgramId: Int? = null

        @SerializedName("degree_type_id")
        var degreeTypeId: Int? = null

        @SerializedName("is_pupil")
        var isPupil: Boolean? = null

        @SerializedName("school_id")
        var schoolId: Int? = null
    }
}
