/*
 * Serializable rectangle given by its top and left edges plus width and height.
 */
package io.nutrient.data.models

import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails unless all four values are present.
 */
@Serializable
data class LinkRect (
    val top:Double,
    val left:Double,
    val width:Double,
    val height:Double
)
