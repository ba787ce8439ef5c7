/*
 * Describes one tracking event for Gson to serialize, with user, device and label fields plus an
 * optional nested custom_params object. Only @Expose fields are written when Gson excludes
 * unannotated ones.
 */
package de.gallenor.veed.entities.data_lake

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class NewDataLakeTracking {
    @Expose
    @SerializedName("tracking_name")
    var trackingName: String? = null

    /**
     * Defaults to lower-case "android", unlike the "Android" default in TrackingLake.
     */
    @Expose
    @SerializedName("source")
    var source: String = "android"

    @Expose
    @SerializedName("user_role_id")
    var userRoleId: Int? = null

    @Expose
    @SerializedName("user_id")
    var userId: Int? = null

    @Expose
    @SerializedName("user_is_ce")
    var userIsCE: Boolean? = null

    @Expose
    @SerializedName("location")
    var location: String? = null

    @Expose
    @SerializedName("device_model")
    var deviceModel: String? = null

    @Expose
    @SerializedName("label")
    var label: String? = null

    @Expose
    @SerializedName("category")
    var category: String? = null

    @Expose
    @SerializedName("custom_params")
    var customParams: CustomParamsDataLakeTracking? = null
}
