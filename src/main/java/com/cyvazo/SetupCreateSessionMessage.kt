/*
 * Supplies a fixed message saying that setup chose to create a new session.
 */
package com.cyvazo

internal object SetupCreateSessionMessage : () -> String {
    override fun invoke() = "setupNewOrContinueWithSession() create new session"
}
