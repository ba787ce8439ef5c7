/*
 * Supplies the text of an attempt to process a new activity, naming the activity by its short
 * string form.
 */
package com.cyvazo

import android.app.Activity

internal class TryToProcessNewActivityMessage(
    private val activity: Activity
) : () -> String {
    override fun invoke() = "tryToProcessNewActivity() called with: activity = ${activity.toShortString()}"
}
