/*
 * Wraps the UserStudy entries that are sent under the "studies" key.
 */
package de.gallenor.veed.entities.studies.new_user_study_models

import com.google.gson.annotations.SerializedName

class UpdateUserStudiesRequest {
    @SerializedName("studies")
    var studyTypes: ArrayList<UserStudy> = ArrayList()
}
