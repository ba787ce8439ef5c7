// Stand-in for the Usercentrics consent SDK's UsercentricsOptions: not the real SDK; the options the app sets.
package com.usercentrics.sdk

import com.usercentrics.sdk.models.common.UsercentricsLoggerLevel

class UsercentricsOptions(var settingsId: String = "") {
    var defaultLanguage: String = ""
    var loggerLevel: UsercentricsLoggerLevel = UsercentricsLoggerLevel.NONE
}
