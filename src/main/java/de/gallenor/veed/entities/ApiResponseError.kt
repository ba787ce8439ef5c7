/*
 * Parses an error JSON body whose error member holds message, type, code and subcode, plus an
 * optional user message and field.
 */
package de.gallenor.veed.entities

import org.json.JSONObject

class ApiResponseError(jsonString: String) {
    var code: Int = 0
    var subcode: Int = 0
    var message: String = ""
    var translatedErrorMessage: String = ""
    var type: String = ""
    var field: String = ""

    init {
        // Fields are filled in this order; if any required read throws, the rest keep their
        // defaults and no exception escapes.
        try {
            val json = JSONObject(jsonString)
            val error = JSONObject(json.getString("error"))
            message = error.getString("message")
            type = error.getString("type")
            code = error.getInt("code")
            subcode = error.getInt("error_subcode")
            if (error.has("error_user_msg"))
                translatedErrorMessage = error.getString("error_user_msg")
            if (error.has("field"))
                field = error.getString("field")
        } catch (e: Exception) {

        }
    }
}
