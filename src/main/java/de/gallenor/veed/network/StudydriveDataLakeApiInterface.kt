/*
 * Declares two Retrofit POST endpoints that send tracking objects as JSON bodies and ignore the
 * response body.
 */
package de.gallenor.veed.network

import de.gallenor.veed.entities.data_lake.NewDataLakeTracking
import de.gallenor.veed.entities.data_lake.TrackingLake
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface StudydriveDataLakeApiInterface {
    /**
     * The leading slash resolves the path from the host root, which drops any path in the base
     * URL. Call<Void> has to be executed or enqueued by the caller.
     */
    @POST("/api/v1/events")
    @Headers("Content-Type: application/json")
    fun newTrackingDataLake(@Body tracking: NewDataLakeTracking): Call<Void>

    @POST("/api/v1/tracking")
    @Headers("Content-Type: application/json")
    fun trackingDataLake(@Body tracking: TrackingLake): Call<Void>
}
