/*
 * Supplies the text of a session setup, with the activity, the session id, the record index and
 * the start timestamp.
 */
package com.cyvazo

import android.app.Activity

internal class SetupSessionMessage(
    private val activity: Activity,
    private val sessionId: String,
    private val recordIndex: Int,
    private val startTimestamp: Long
) : () -> String {
    override fun invoke(): String {
        // Only the activity is shortened to its short string form. The other three values appear
        // as given.
        return "setupSession() called with: activity = ${activity.toShortString()}, sessionId = $sessionId, recordIndex = $recordIndex, startTimestamp = $startTimestamp"
    }
}
