/*
 * Supplies a message saying that no session is running, so recording will start with a new
 * session.
 */
package com.cyvazo

internal class OpenNewSessionNoRunningMessage(private val openNewUser: Boolean) : () -> String {

    override fun invoke(): String {
        return "openNewSession() no running session -> recording will be started with new session: openNewUser = $openNewUser"
    }
}
