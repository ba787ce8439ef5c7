/*
 * Supplies the text of an activity-started call, naming the activity by its short string form.
 */
package com.cyvazo

import android.app.Activity

internal class OnActivityStartedMessage(private val activity: Activity) : () -> String {
    override fun invoke() = "onActivityStarted() called with: activity = ${activity.toShortString()}"
}
