/*
 * Supplies a fixed message saying that the session start came before any activity was available.
 */
package com.cyvazo

internal object StartSessionNoActivityMessage : () -> String {
    override fun invoke() = "startSession() called before activity is available"
}
