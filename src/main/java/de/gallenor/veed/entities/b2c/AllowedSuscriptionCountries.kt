/*
 * Gson model whose allowed_countries list holds country entries, each with a code, numeric id,
 * image URL, and English and German names; the list and every field stay null when absent.
 */
package de.gallenor.veed.entities.b2c

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class AllowedSuscriptionCountries {
    @SerializedName("allowed_countries")
    var countries : ArrayList<SubscriptionCountry>? = null

    /**
     * Declared inner, so each instance is tied to an enclosing AllowedSuscriptionCountries
     * instance.
     */
    inner class SubscriptionCountry {
        @SerializedName("code")
        var code : String? = null
        @SerializedName("id")
        var id : Int? = null
        @SerializedName("image")
        var imageUrl : String? = null
        @SerializedName("name_en")
        var nameEnglish : String? = null
        @SerializedName("name_de")
        var nameGerman : String? = null
    }
}
