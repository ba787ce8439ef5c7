/*
 * Supplies a fixed message saying that frame rotation fell back to a cached value.
 */
package com.cyvazo

internal object FrameRotationFallbackMessage : () -> String {
    override fun invoke() = "getFrameRotation() had to fallback to cache"
}
