/*
 * Supplies a fixed message saying that the application has settled.
 */
package com.cyvazo

internal object OnApplicationSettleMessage : () -> String {
    override fun invoke() = "onApplicationSettle() called"
}
