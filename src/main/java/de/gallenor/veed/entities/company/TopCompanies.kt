/*
 * Gson wrapper for the companies array; it stays null when the key is absent.
 */
package de.gallenor.veed.entities.company

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TopCompanies {

    @Expose
    @SerializedName("companies")
    var companies: ArrayList<Company>? = null
}
