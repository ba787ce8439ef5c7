package io.nutrient.data.models

import kotlinx.serialization.Serializable

@Serializable
enum class Issuer {
    USER,
    HUMAN,
    SYSTEM,
    AI;

    companion object {
        /**
         * Gets the string value for this issuer.
         */
        fun Issuer.value() = name.lowercase()
    }
}
