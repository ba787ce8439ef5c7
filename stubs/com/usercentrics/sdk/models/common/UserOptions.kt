// Stand-in for the Usercentrics consent SDK's UserOptions: not the real SDK; the options the instance API is built with.
package com.usercentrics.sdk.models.common

class UserOptions(
    val controllerId: String?,
    val defaultLanguage: String?,
    val version: String?,
    val timeoutMillis: Long?,
    val debugMode: Boolean?,
    val noCache: Boolean,
    val loggerLevel: UCLoggerLevel?
)
