/*
 * Gson-mapped campaign data holding a name and a paid flag, both nullable.
 */
package de.gallenor.veed.entities.b2c

import com.google.gson.annotations.SerializedName

class AdjustCampaign {
    @SerializedName("name")
    var name : String? = null;

    @SerializedName("paid")
    var paid : Boolean? = null;
}
