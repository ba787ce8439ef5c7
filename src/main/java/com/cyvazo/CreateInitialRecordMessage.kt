/*
 * Supplies the text of an initial record creation, with the activity, the record index and the
 * start timestamp.
 */
package com.cyvazo

import android.app.Activity

internal class CreateInitialRecordMessage(
    private val activity: Activity,
    private val recordIndex: Int,
    private val sessionStartTimestamp: Long
) : () -> String {
    override fun invoke(): String {
        // Shows the activity in its short string form. The index and the timestamp appear as raw
        // numbers.
        return "createInitialRecord() called with: activity = ${activity.toShortString()}, recordIndex = $recordIndex, sessionStartTimestamp = $sessionStartTimestamp"
    }
}
