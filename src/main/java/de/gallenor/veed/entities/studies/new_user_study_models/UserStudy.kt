/*
 * Builds the studies payload for the registration user. The payload is one UserStudy holding a
 * single primary StudyProgramUpdate, filled from a Studies object.
 */
package de.gallenor.veed.entities.studies.new_user_study_models

import com.google.gson.annotations.SerializedName
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.entities.studies.Studies

class UserStudy {
    @SerializedName("semester_id")
    var semesterId: Int? = null

    @SerializedName("university_id")
    var uniId: Int? = null

    @SerializedName("study_programs")
    var studyProgramUpdates: ArrayList<StudyProgramUpdate>? = null

    companion object {
        fun createFromUserStudies(studies: Studies?): UserStudy {
            val study = UserStudy()
            val update = StudyProgramUpdate()

            // isPupil is compared with true, so null takes the non-pupil branch. Pupils send a
            // school and a degree type, while others send a semester and a degree id.
            if (AppDataHolder.getInstance().registrationUser.isPupil == true) {
                study.uniId = studies?.university?.id
                update.degreeTypeId = studies?.degreeType?.id
                update.schoolId = studies?.school?.id
            } else {
                study.uniId = studies?.university?.id
                study.semesterId = studies?.semester?.id
                // Only the first study program is sent; with an empty or null list, degreeId stays
                // null.
                update.degreeId = studies?.university?.studyPrograms?.firstOrNull()?.id
            }

            // A null studies argument still yields one primary update, with every id left null.
            update.primary = true
            study.studyProgramUpdates = arrayListOf(update)
            return study
        }
    }

}
