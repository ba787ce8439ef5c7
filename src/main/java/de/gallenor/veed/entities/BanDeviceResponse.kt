/*
 * Gson model for a device check; deviceValid stays true when absent.
 */
package de.gallenor.veed.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BanDeviceResponse {
    @Expose
    @SerializedName("device_valid")
    var deviceValid = true
}
