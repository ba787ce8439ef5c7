/*
 * A single page of a paged group listing, with a flag that says whether more pages follow.
 */
package de.gallenor.veed.entities.group

import com.google.gson.annotations.SerializedName

class GroupFeed {
    @SerializedName("has_more")
    val isHasMore: Boolean = false

    @SerializedName("page")
    val page: Int = 0

    @SerializedName("groups")
    val groups: ArrayList<Group> = ArrayList()
}
