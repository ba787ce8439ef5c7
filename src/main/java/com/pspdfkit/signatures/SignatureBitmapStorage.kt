package com.pspdfkit.signatures

import android.graphics.Bitmap

/**
 * Signature bitmap storage. Each call to [putBitmap] returns the bitmap's generation id, which can later be
 * used to reference the same item.
 */
class SignatureBitmapStorage {
    /**
     * Keyed by generation id, so storing a bitmap whose id is already present replaces the earlier
     * entry.
     */
    private val signatureBitmapHashMap = HashMap<Int, Bitmap>()

    /** Returns a signature bitmap given the id. */
    fun getBitmap(generationId: Int): Bitmap? = signatureBitmapHashMap[generationId]

    /** Stores the given signature bitmap returning its [Bitmap.generationId]. */
    fun putBitmap(bitmap: Bitmap): Int =
        bitmap.generationId.also { id ->
            signatureBitmapHashMap[id] = bitmap
        }

    /** Clears the underlying signature bitmap cache. */
    fun release() = signatureBitmapHashMap.clear()
}
