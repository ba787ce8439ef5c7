/*
 * Gson-mapped progress of one named challenge, holding its current value and the value it needs.
 */
package de.gallenor.veed.entities.b2c

import com.google.gson.annotations.SerializedName

class VcChallenge {

    @SerializedName("current_value")
    var currentValue: Int = 0

    @SerializedName("needed_value")
    var neededValue: Int = 0

    @SerializedName("name")
    var name: String = ""
}
