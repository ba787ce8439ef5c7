/*
 * Supplies a fixed message for the call that starts recording.
 */
package com.cyvazo

internal object OnStartRecordingMessage : () -> String {
    override fun invoke() = "onStartRecording() called"
}
