/*
 * Supplies a fixed message for the call that stops recording.
 */
package com.cyvazo

internal object OnStopRecordingMessage : () -> String {
    override fun invoke() = "onStopRecording() called"
}
