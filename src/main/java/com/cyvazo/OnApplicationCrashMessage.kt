/*
 * Supplies the text of an application crash, naming the cause by its short string form.
 */
package com.cyvazo

internal class OnApplicationCrashMessage(
    private val cause: Throwable
) : () -> String {
    override fun invoke() = "onApplicationCrash() called with: cause = ${cause.toShortString()}"
}
