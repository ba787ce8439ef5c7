/*
 * Maps a response envelope with message and status, whose data holds both the form's option lists
 * and the user's saved job preferences.
 */
package de.gallenor.veed.entities.career

import com.google.gson.annotations.SerializedName

class CareerPreferences {
    @SerializedName("data")
    var data: FullInfo? = null

    @SerializedName("message")
    var message: String? = null

    @SerializedName("status")
    var status: Int? = null

    inner class FullInfo {
        @SerializedName("form")
        var form: FormJobPreferences? = null

        @SerializedName("user")
        var user: UserJobPreferences? = null
    }
}
