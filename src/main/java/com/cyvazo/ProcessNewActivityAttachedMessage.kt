/*
 * Supplies a fixed message saying that the activity is attached to a window and measured.
 */
package com.cyvazo

internal object ProcessNewActivityAttachedMessage : () -> String {
    override fun invoke() = "processNewActivity() activity is attached to a window and measured"
}
