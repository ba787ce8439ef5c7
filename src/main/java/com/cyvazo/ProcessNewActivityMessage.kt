/*
 * Supplies the text of a process-new-activity call, naming the activity by its short string form.
 */
package com.cyvazo

import android.app.Activity

internal class ProcessNewActivityMessage(
    private val activity: Activity
) : () -> String {
    override fun invoke() = "processNewActivity() called with: activity = ${activity.toShortString()}"
}
