/*
 * Gson-mapped state with id, state code and names under name_de and name_en. It is Serializable,
 * and keys missing from the JSON keep their initial values.
 */
package de.gallenor.veed.entities.location

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class State : Serializable {
    @SerializedName("id")
    var id = 0

    @SerializedName("state_code")
    var stateCode: String = ""

    @SerializedName("name_de")
    var nameDe: String = ""

    @SerializedName("name_en")
    var nameEn: String = ""
}
