/*
 * Serializable error body: fields missing from the input become empty strings, while explicit
 * nulls stay null.
 */
package io.nutrient.data.models

import kotlinx.serialization.Serializable

@Serializable
data class RestApiError(
    val type: String? = "",
    val message: String? = ""
)
