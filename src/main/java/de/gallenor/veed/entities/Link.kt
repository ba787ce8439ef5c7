/*
 * Serializable holder for a link's type, source, URLs and title; isComplete is true only when the
 * type is set and all four strings are non-empty.
 */
package de.gallenor.veed.entities

import java.io.Serializable

class Link : Serializable {
    var linkType: LinkType? = null
    var source = ""
    var completeUrl = ""
    var imageUrl = ""
    var title = ""

    fun isComplete(): Boolean {
        return (linkType != null) && source.isNotEmpty() && completeUrl.isNotEmpty() && imageUrl.isNotEmpty() && title.isNotEmpty()
    }

    enum class LinkType {
        STUDYDRIVE, YOUTUBE, EXTERNAL, GOOGLE
    }
}
