/*
 * Serializable holder for one required input string, nested inside Suggestion.
 */
package io.nutrient.data.models

import kotlinx.serialization.Serializable

@Serializable
data class Parameters(val input: String)
