/*
 * Wraps one event for the tracking lake, made of a type, a time, a TrackingLakeData payload and a
 * uuid, and is serialized by Gson.
 */
package de.gallenor.veed.entities.data_lake

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.UUID

class TrackingLake {
    @Expose
    @SerializedName("source")
    var source: String = "Android"

    @Expose
    @SerializedName("occurred_at")
    var occurredAt: String? = null

    @Expose
    @SerializedName("type")
    var type: String? = null

    @Expose
    @SerializedName("data")
    var trackingLakeData: TrackingLakeData? = null

    @Expose
    @SerializedName("uuid")
    var uuid: String? = null

    /**
     * Leaves uuid, occurredAt, type and the payload null.
     */
    constructor()

    /**
     * Each call draws a new random UUID, so two events with equal data still get distinct ids.
     */
    constructor(occurredAt: String, type: String, trackingLakeData: TrackingLakeData) {
        uuid = UUID.randomUUID().toString()
        this.occurredAt = occurredAt
        this.type = type
        this.trackingLakeData = trackingLakeData
    }
}
