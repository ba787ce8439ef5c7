// Stand-in for the Usercentrics consent SDK's UsercentricsLoggerLevel: not the real SDK; the log levels.
package com.usercentrics.sdk.models.common

enum class UsercentricsLoggerLevel {
    NONE,
    ERROR,
    WARNING,
    DEBUG
}
