/*
 * Gson target for paging metadata, mapping "lastPage" and "last_page" to separate fields.
 */
package de.gallenor.veed.entities

import com.google.gson.annotations.SerializedName

class Meta {
    @SerializedName("lastPage")
    var lastPage = false

    @SerializedName("last_page")
    var lastPageInt = 0
}
