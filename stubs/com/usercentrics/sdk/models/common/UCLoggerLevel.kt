// Stand-in for the Usercentrics consent SDK's UCLoggerLevel: not the real SDK; the log levels.
package com.usercentrics.sdk.models.common

enum class UCLoggerLevel {
    NONE,
    ERROR,
    WARNING,
    DEBUG
}
