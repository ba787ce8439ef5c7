/*
 * Serializable pairing of a LinkRect list with a page index.
 */
package io.nutrient.data.models

import kotlinx.serialization.Serializable

@Serializable
data class DocumentLinkResponse(
    val rects: List<LinkRect>,
    val pageIndex: Int
)
