/*
 * Unwraps a response whose "data" array holds the Major entries.
 */
package de.gallenor.veed.entities.studies.major

import com.google.gson.annotations.SerializedName

class MajorResponse {
    @SerializedName("data")
    val majorList: ArrayList<Major> = ArrayList()
}
