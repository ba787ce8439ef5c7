/*
 * Gson model of a company search reply: companies with their reference time under "data", and
 * paging info beside it.
 */
package de.gallenor.veed.entities.search

import com.google.gson.annotations.SerializedName
import de.gallenor.veed.entities.company.Company

class CompanySearchResult {

    @SerializedName("data")
    var data: CompanySearchData? = null
        private set

    @SerializedName("pagination")
    var pagination: Pagination? = null


    /**
     * Inner class, so each instance belongs to an enclosing CompanySearchResult.
     */
    inner class CompanySearchData {
        @SerializedName("reference_time")
        var referenceTime: String? = null
            private set

        @SerializedName("companies")
        var companies: ArrayList<Company> = arrayListOf()

    }
}
