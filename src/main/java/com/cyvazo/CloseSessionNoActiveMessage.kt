/*
 * Supplies a fixed message saying that the close call found no active session.
 */
package com.cyvazo

internal object CloseSessionNoActiveMessage : () -> String {
    override fun invoke() = "closeSession() no active session!"
}
