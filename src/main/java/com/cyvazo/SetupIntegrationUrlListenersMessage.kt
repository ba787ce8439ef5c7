/*
 * Supplies a message listing the session id and visitor id passed to the integration URL listener
 * setup.
 */
package com.cyvazo

internal class SetupIntegrationUrlListenersMessage(
    private val currentSessionId: String,
    private val currentVisitorId: String
) : () -> String {
    override fun invoke(): String {
        return "setupIntegrationUrlListeners() called with: currentSessionId = $currentSessionId, currentVisitorId = $currentVisitorId"
    }
}
