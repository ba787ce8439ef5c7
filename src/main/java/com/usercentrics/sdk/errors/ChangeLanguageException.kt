/*
 * Wraps a failed language change, putting the cause's text in its message.
 */
package com.usercentrics.sdk.errors

internal class ChangeLanguageException(cause: UsercentricsException): UsercentricsException(
    "Failed on changing language:\n$cause",
    cause = cause
)
