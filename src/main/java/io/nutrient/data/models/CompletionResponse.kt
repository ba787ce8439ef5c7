/*
 * Holds one serializable response record for the AI assistant, with defaults for every field.
 */
package io.nutrient.data.models

import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * Missing fields decode to their defaults, so each response lacking a requestId gets a fresh
 * random UUID, and end defaults to true.
 */
@Serializable
data class CompletionResponse(
    val requestId: String = UUID.randomUUID().toString(),
    val sender: String = "",
    val documents: List<Document> = emptyList(),
    val timestamp: Long = 0,
    val index: Int = 0,
    val content: String? = null,
    val end: Boolean = true,
    val suggestions: List<Suggestion>? = null,
    val links: List<Link> = emptyList(),
    val state: AiAssistantEvents = AiAssistantEvents.Loading,
)
