/*
 * Supplies the text of an open-new-session call, with the openNewUser flag.
 */
package com.cyvazo

internal class OpenNewSessionMessage(private val openNewUser: Boolean) : () -> String {
    override fun invoke(): String {
        return "openNewSession() called with: openNewUser = $openNewUser"
    }
}
