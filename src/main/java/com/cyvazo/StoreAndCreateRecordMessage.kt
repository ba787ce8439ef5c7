/*
 * Supplies the text of a store-and-create-record call, with the session id and the closing and
 * last-record flags.
 */
package com.cyvazo

internal class StoreAndCreateRecordMessage(
    private val session: Session,
    private val closingSession: Boolean,
    private val lastRecord: Boolean
) : () -> String {
    override fun invoke(): String {
        return "storeAndCreateRecordIfNeeded() called with: sessionId = ${session.id}, closingSession = $closingSession, lastRecord = $lastRecord"
    }
}
