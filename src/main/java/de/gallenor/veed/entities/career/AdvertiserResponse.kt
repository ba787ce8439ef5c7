/*
 * Maps a response whose data holds an advertiser id and name, defaulting to 0 and an empty string.
 */
package de.gallenor.veed.entities.career

import com.google.gson.annotations.SerializedName

class AdvertiserResponse {
    @SerializedName("data")
    var data = Advertiser()

    inner class Advertiser {
        @SerializedName("advertiser_id")
        var id = 0

        @SerializedName("advertiser_name")
        var name = ""
    }
}
