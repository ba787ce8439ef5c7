/*
 * Supplies a fixed message for the call that invalidates the active session instance.
 */
package com.cyvazo

internal object InvalidateActiveSessionMessage : () -> String {
    override fun invoke() = "invalidateActiveSessionInstance() called"
}
