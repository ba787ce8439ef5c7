/*
 * Gson wrapper for a single school under the JSON "school" key.
 */
package de.gallenor.veed.entities.school

import com.google.gson.annotations.SerializedName

class SchoolResponse {
    @SerializedName("school")
    var school: School = School()
}
