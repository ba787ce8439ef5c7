package io.nutrient.data.models

import kotlinx.serialization.Serializable

/**
 * Error model for the AI Assistant UI.
 * @param request The request model.
 * @param code    The error code.
 * @param message The error message.
 */
@Serializable
data class AiAssistantError(
    val request: CompletionRequest? = null,
    val code: String? = null,
    val message: String? = null
)
