/*
 * Gson model holding the minimum supported Android app version, -1 when absent.
 */
package de.gallenor.veed.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ApiInfo {
    @Expose
    @SerializedName("android_min_supported_app_version")
    var minAppVersion: Int = -1
}
