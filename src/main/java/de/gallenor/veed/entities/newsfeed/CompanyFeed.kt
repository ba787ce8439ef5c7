package de.gallenor.veed.entities.newsfeed

import com.google.gson.annotations.SerializedName

import de.gallenor.veed.entities.company.Company

import java.util.ArrayList

/**
 * Starts empty, so a response without the key gives an empty list.
 */
class CompanyFeed {
    @SerializedName("companies")
    var companies: ArrayList<Company> = ArrayList()
}
