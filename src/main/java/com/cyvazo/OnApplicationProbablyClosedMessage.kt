/*
 * Supplies a fixed message saying that the application was probably closed.
 */
package com.cyvazo

internal object OnApplicationProbablyClosedMessage : () -> String {
    override fun invoke() = "onApplicationProbablyClosed() called"
}
