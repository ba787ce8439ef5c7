package io.nutrient.data.models

/**
 * The general configuration for the AI Assistant UI.
 * @param serverUrl  The URL of the AI Assistant Server.
 * @param jwt        The JWT used to authenticate with the AI Assistant Server.
 * @param sessionId  The ID identifying the AI Assistant session.
 * @param userId     The user ID of the current user.
 */
data class AiAssistantConfiguration(
    val serverUrl: String,
    val jwt: String,
    val sessionId: String,
    val userId: String? = null
)
