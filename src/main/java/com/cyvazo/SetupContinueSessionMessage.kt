/*
 * Supplies a message saying that setup continues an existing session, with its id and record
 * index.
 */
package com.cyvazo

internal class SetupContinueSessionMessage(
    private val sessionContinuation: SessionContinuationBundle
) : () -> String {
    override fun invoke(): String {
        // Takes both values from the continuation bundle at the moment it is invoked.
        return "setupNewOrContinueWithSession() continue with session: sessionId = ${sessionContinuation.sessionId}, recordIndex = ${sessionContinuation.recordIndex}"
    }
}
