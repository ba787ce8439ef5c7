/*
 * Carries a document id and a layer name that defaults to empty; kotlinx can serialize it, and
 * toJsonObject builds an org.json object by hand with matching keys.
 */
package io.nutrient.data.models

import kotlinx.serialization.Serializable
import org.json.JSONException
import org.json.JSONObject

@Serializable
data class Document(val documentId: String, val layerName: String = "") {
    @Throws(JSONException::class)
    fun toJsonObject(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("documentId", documentId)
        jsonObject.put("layerName", layerName)
        return jsonObject
    }
}
