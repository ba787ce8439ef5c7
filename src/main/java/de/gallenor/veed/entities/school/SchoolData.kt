/*
 * Gson wrapper holding the schools read from the JSON "data" array.
 */
package de.gallenor.veed.entities.school

import com.google.gson.annotations.SerializedName

class SchoolData {
    @SerializedName("data")
    var schools: ArrayList<School> = ArrayList()
}
