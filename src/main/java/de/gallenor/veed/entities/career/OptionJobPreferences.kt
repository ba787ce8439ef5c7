/*
 * Gson-mapped id and value pair that UserJobPreferences uses for each industry and location
 * option.
 */
package de.gallenor.veed.entities.career

import com.google.gson.annotations.SerializedName

class OptionJobPreferences {
    @SerializedName("id")
    var id: Int? = null
    @SerializedName("value")
    var value: String? = null

    constructor()

    constructor(id: Int, value: String) {
        this.id = id
        this.value = value
    }
}
