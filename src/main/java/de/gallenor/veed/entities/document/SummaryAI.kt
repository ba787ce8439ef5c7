/*
 * Gson maps the JSON summary key to a list of entries, each holding a title and its paragraphs
 * strings, read into content.
 */
package de.gallenor.veed.entities.document

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class SummaryAI {
    @SerializedName("summary")
    var summary: ArrayList<Paragraphs>? = null

    inner class Paragraphs {
        @SerializedName("paragraphs")
        var content: ArrayList<String>? = null

        @SerializedName("title")
        var title: String? = null
    }
}
