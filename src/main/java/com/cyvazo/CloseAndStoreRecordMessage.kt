/*
 * Supplies the text of a close-and-store call for a session, and builds that text only when
 * invoked.
 */
package com.cyvazo

internal class CloseAndStoreRecordMessage(
    private val session: Session,
    private val recordToStore: SessionRecord,
    private val closingSession: Boolean
) : () -> String {
    override fun invoke(): String {
        // Reads the session id and the record's short string form each time it is called.
        return "closeAndStoreRecord() called with: sessionId = ${session.id}, recordToStore = ${recordToStore.toShortString()}, closingSession = $closingSession"
    }
}
