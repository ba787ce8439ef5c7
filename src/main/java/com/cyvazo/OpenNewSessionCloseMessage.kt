/*
 * Supplies a message saying that the running session will close before a new session starts.
 */
package com.cyvazo

internal class OpenNewSessionCloseMessage(
    private val openNewUser: Boolean,
    private val sessionHandler: SessionHandler
) : () -> String {

    override fun invoke(): String {
        // Reads the current session only when invoked. If there is no session, the safe call gives
        // null and the text shows "null".
        return "openNewSession() running session is going to be closed and new session will be started: openNewUser = $openNewUser, currentSessionId = ${sessionHandler.currentSession?.id}"
    }
}
