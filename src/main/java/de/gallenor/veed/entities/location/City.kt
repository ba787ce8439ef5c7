/*
 * Gson-mapped city holding an id and a name, Serializable for Java serialization.
 */
package de.gallenor.veed.entities.location

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class City : Serializable {
    @SerializedName("id")
    var id = 0

    @SerializedName("name")
    var name: String = ""
}
