/*
 * Holds three optional strings, each defaulting to null, for kotlinx serialization.
 */
package io.nutrient.data.models

import kotlinx.serialization.Serializable

/**
 * Null defaults let decoding succeed when any of these keys is absent.
 */
@Serializable
data class IngestionResponse(
    val permanentId: String? = null,
    val changingId: String? = null,
    val token: String? = null
)
