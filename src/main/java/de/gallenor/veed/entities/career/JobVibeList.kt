/*
 * Maps a list of job cards under data, with the list's metadata under meta.
 */
package de.gallenor.veed.entities.career

import com.google.gson.annotations.SerializedName

import de.gallenor.veed.entities.Meta

class JobVibeList {
    @SerializedName("data")
    var list: ArrayList<CareerCornerJob>? = null

    @SerializedName("meta")
    var meta : Meta? = null
}
