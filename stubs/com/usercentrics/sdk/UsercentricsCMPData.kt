// Stand-in for the Usercentrics consent SDK's UsercentricsCMPData: not the real SDK; non-null settings, services and categories (empty unless a test adds services).
package com.usercentrics.sdk

import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory
import com.usercentrics.sdk.v2.settings.data.UsercentricsService
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings

class UsercentricsCMPData(
    val settings: UsercentricsSettings = UsercentricsSettings(),
    val services: List<UsercentricsService> = emptyList(),
    val categories: List<UsercentricsCategory> = emptyList()
)
