/*
 * Supplies a fixed message for the call that starts a session.
 */
package com.cyvazo

internal object StartSessionMessage : () -> String {
    override fun invoke() = "startSession() called"
}
