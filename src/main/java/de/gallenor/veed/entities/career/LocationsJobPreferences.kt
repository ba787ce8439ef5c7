/*
 * Holds the location options returned under data, null when absent.
 */
package de.gallenor.veed.entities.career

import com.google.gson.annotations.SerializedName

class LocationsJobPreferences {
    @SerializedName("data")
    var data: ArrayList<OptionJobPreferences>? = null
}
