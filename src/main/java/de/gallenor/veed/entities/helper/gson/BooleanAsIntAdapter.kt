/*
 * Reads a Boolean that may arrive as a JSON boolean, number, string or null. Writes always emit a
 * native JSON boolean, never an integer.
 */
package de.gallenor.veed.entities.helper.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class BooleanAsIntAdapter : TypeAdapter<Boolean>() {
    override fun write(out: JsonWriter, value: Boolean?) {
        if (value == null) {
            out.nullValue()
        } else {
            out.value(value)
        }
    }

    override fun read(reader: JsonReader): Boolean? {
        return when (val token: JsonToken = reader.peek()) {
            JsonToken.NULL -> reader.nextNull().run { null }
            JsonToken.BOOLEAN -> reader.nextBoolean()
            // Any non-zero integer counts as true, so 2 gives true and 0 gives false.
            JsonToken.NUMBER -> reader.nextInt() != 0
            // Only the string "1" gives true. Every other string, including "0", gives false.
            JsonToken.STRING -> reader.nextString().equals("1", ignoreCase = true)
            else -> throw IllegalStateException("Expected BOOLEAN or NUMBER but was $token")
        }
    }
}
