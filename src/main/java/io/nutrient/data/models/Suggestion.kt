/*
 * Serializable suggestion with all four fields required; parameters is decoded as a nested
 * Parameters object.
 */
package io.nutrient.data.models

import kotlinx.serialization.Serializable

@Serializable
data class Suggestion(
    val text: String,
    val type: String,
    val agent: String,
    val parameters: Parameters
)
