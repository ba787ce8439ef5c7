/*
 * Supplies the text of a close-session call, including the given closing reason.
 */
package com.cyvazo

internal class CloseSessionReasonMessage(
    private val reason: ClosingReason
) : () -> String {
    override fun invoke() = "closeSession() called with: reason = $reason"
}
