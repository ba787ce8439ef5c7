/*
 * Carries one study-program entry of a studies update for Gson. degreeId is written under the key
 * "id".
 */
package de.gallenor.veed.entities.studies.new_user_study_models

import com.google.gson.annotations.SerializedName

class StudyProgramUpdate {
    @SerializedName("id")
    var degreeId: Int? = null

    @SerializedName("degree_type_id")
    var degreeTypeId: Int? = null

    @SerializedName("primary")
    var primary: Boolean = false

    @SerializedName("school_id")
    var schoolId: Int? = null
}
