/*
 * Gson-mapped data for a blocked user: id, display name and image, read from camelCase JSON keys.
 */
package de.gallenor.veed.entities.user

import com.google.gson.annotations.SerializedName

class BlockedUser(
    @SerializedName("userId")
    var userid: Int,

    @SerializedName("userName")
    var userName: String,

    @SerializedName("userImage")
    var userImage: String
)
