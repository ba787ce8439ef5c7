package io.nutrient.data.models

import kotlinx.serialization.Serializable
import org.json.JSONArray
import org.json.JSONObject

/**
 * Model of the initialization request.
 */
@Serializable
data class InitializationRequest(
    /** The request ID. */
    val requestId: String?,
    /** The user ID. */
    val userId: String?,
    /** The session ID. */
    val sessionId: String,
    /** Features that are supported by the client. */
    val clientFeatures: Array<String>
) {
    /**
     * Builds the request as an org.json object, apart from its serializable form.
     */
    fun toJsonObject(): JSONObject {
        return JSONObject().also {
            it.put("requestId", requestId)
            // A null userId leaves the key out rather than writing a JSON null.
            if (userId != null) {
                it.put("userId", userId)
            }
            it.put("sessionId", sessionId)
            it.put("clientFeatures", JSONArray(clientFeatures.toList()))
        }
    }
}
