/*
 * Serializable pair of a link target and its text, each defaulting to an empty string.
 */
package io.nutrient.data.models

import kotlinx.serialization.Serializable

@Serializable
data class Link (
    val href :String = "",
    val text:String = ""
)
