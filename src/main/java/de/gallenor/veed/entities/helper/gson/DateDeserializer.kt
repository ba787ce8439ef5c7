package de.gallenor.veed.entities.helper.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Reads the dates of the API: a number is epoch seconds (epoch milliseconds when it is larger
 * than any seconds value of this era); a string is tried against the UTC formats the backend
 * writes, from "2024-05-01T10:00:00.000000Z" down to a plain "2024-05-01". An empty string or
 * JSON null gives null; any other string throws.
 */
class DateDeserializer : JsonDeserializer<Date> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Date? {
        if (json == null || json.isJsonNull) {
            return null
        }
        val primitive = json.asJsonPrimitive
        if (primitive.isNumber) {
            val value = primitive.asLong
            return if (value > 100_000_000_000L) Date(value) else Date(value * 1000)
        }
        val text = primitive.asString.trim().replace(Regex("(\\.\\d{3})\\d{3}Z$"), "\$1Z")
        if (text.isEmpty()) {
            return null
        }
        for (pattern in PATTERNS) {
            val format = SimpleDateFormat(pattern, Locale.US)
            format.timeZone = TimeZone.getTimeZone("UTC")
            format.isLenient = false
            try {
                return format.parse(text)
            } catch (e: ParseException) {
                // try the next pattern
            }
        }
        throw JsonParseException("Unparseable date: $text")
    }

    companion object {
        private val PATTERNS = arrayOf(
            "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'",
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd"
        )
    }
}
