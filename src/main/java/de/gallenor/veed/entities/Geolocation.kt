/*
 * Gson model for an IP geolocation lookup: EU membership, IP, country code and name, state or
 * province, and zip code; missing fields keep their defaults.
 */
package de.gallenor.veed.entities

import com.google.gson.annotations.SerializedName

class Geolocation {
    @SerializedName("is_eu")
    var isEu: Boolean = false

    @SerializedName("ip")
    var ip: String = ""

    @SerializedName("country_code")
    var countryCode: String = ""

    @SerializedName("country_name")
    var countryName: String = ""

    @SerializedName("state_prov")
    var stateProv: String = ""

    @SerializedName("zipcode")
    var zipCode: String = ""
}
