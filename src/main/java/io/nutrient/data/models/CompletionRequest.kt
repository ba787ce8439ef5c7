/*
 * Holds a completion request's ids, documents, string parameters and optional agent, and turns
 * them into an org.json object, with each document serialised by its own toJsonObject.
 */
package io.nutrient.data.models

import kotlinx.serialization.Serializable
import org.json.JSONArray
import org.json.JSONObject

@Serializable
data class CompletionRequest(
    val requestId: String,
    val issuer: String,
    val documents: List<Document>,
    val parameters: Map<String, String>,
    val chatId: String,
    val agent: String? = null,
) {
    fun toJsonObject(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("requestId", requestId)
        jsonObject.put("issuer", issuer)

        val documentsArray = JSONArray()
        // Documents stay in list order.
        documents.forEach { documentsArray.put(it.toJsonObject()) }
        jsonObject.put("documents", documentsArray)

        jsonObject.put("parameters", JSONObject(parameters))
        jsonObject.put("chatId", chatId)

        // When agent is null, the "agent" key is left out.
        if (agent != null) {
            jsonObject.put("agent", agent)
        }
        
        return jsonObject
    }
}
