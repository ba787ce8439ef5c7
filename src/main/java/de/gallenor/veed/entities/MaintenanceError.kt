/*
 * Gson target for a maintenance payload: the outer object holds an optional nested maintenance
 * object whose flag and estimated completion values come from snake_case keys.
 */
package de.gallenor.veed.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MaintenanceError {
    @SerializedName("maintenance")
    var maintenance: Maintenance? = null

    /**
     * Declared inner, so each instance belongs to an enclosing MaintenanceError; the completion
     * values stay strings, empty when their keys are absent.
     */
    inner class Maintenance {
        @SerializedName("is_down_for_maintenance")
        @Expose
        var isDownForMaintenance = false

        @SerializedName("estimated_completion_time")
        @Expose
        var completionTime = ""

        @SerializedName("estimated_completion_time_long_diff")
        @Expose
        var completionTimeLongDiff = ""

        @SerializedName("estimated_completion_time_short_diff")
        @Expose
        var completionTimeShortDiff = ""
    }
}
