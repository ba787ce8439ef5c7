/*
 * Supplies a fixed message for the setup call.
 */
package com.cyvazo

internal object OnSetupMessage : () -> String {
    override fun invoke() = "onSetup() called"
}
