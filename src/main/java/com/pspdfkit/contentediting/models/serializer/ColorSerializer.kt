/*
 * Converts color ints to and from "#RRGGBB" strings for kotlinx.serialization, dropping alpha when
 * writing and making the color fully opaque when reading.
 */
package com.pspdfkit.contentediting.models.serializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ColorSerializer : KSerializer<Int> {
    const val PREFIX = '#'
    const val SUPPORTED_DIGITS = 6 // Format: #RRGGBB
    const val BASE = 16

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Color", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Int {
        // Only the last six characters are parsed, so anything before them is ignored; e.g.
        // "#336699" becomes 0xFF336699. Input that is not hex throws NumberFormatException.
        return decoder.decodeString().takeLast(SUPPORTED_DIGITS).toInt(BASE) or 0xff000000.toInt()
    }

    override fun serialize(encoder: Encoder, value: Int) {
        // toUInt avoids a minus sign when alpha is set: 0xFF0000FF gives "ff0000ff", which is
        // trimmed to "0000ff" and written as "#0000ff"; small values are zero-padded.
        encoder.encodeString(StringBuilder(SUPPORTED_DIGITS + 1)
            .append(PREFIX)
            .append(value.toUInt().toString(BASE)
                .takeLast(SUPPORTED_DIGITS)
                .padStart(SUPPORTED_DIGITS, '0')).toString())
    }
}
