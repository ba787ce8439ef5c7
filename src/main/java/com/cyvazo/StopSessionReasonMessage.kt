/*
 * Supplies the text of a stop-session call, including the given closing reason.
 */
package com.cyvazo

internal class StopSessionReasonMessage(
    private val reason: ClosingReason
) : () -> String {
    override fun invoke() = "stopSession() called with: reason = $reason"
}
