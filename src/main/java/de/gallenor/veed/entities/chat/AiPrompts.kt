/*
 * Gson model for a list of suggested AI prompts, each holding prompt text and an icon value.
 */
package de.gallenor.veed.entities.chat

import com.google.gson.annotations.SerializedName

class AiPrompts {

    /**
     * Starts empty, so callers can iterate it without a null check when "data" is missing.
     */
    @SerializedName(value = "data")
    var prompts: ArrayList<AiPrompt> = ArrayList()

    inner class AiPrompt {

        @SerializedName(value = "prompt")
        var prompt: String = ""

        @SerializedName(value = "icon")
        var icon: String = ""

    }
}
