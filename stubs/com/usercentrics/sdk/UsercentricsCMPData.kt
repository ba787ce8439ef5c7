// Stand-in for the Usercentrics consent SDK's UsercentricsCMPData: not the real SDK; empty but non-null settings, services and categories.
package com.usercentrics.sdk

import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory
import com.usercentrics.sdk.v2.settings.data.UsercentricsService
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings

class UsercentricsCMPData(
    val settings: UsercentricsSettings = UsercentricsSettings(),
    val services: List<UsercentricsService> = emptyList(),
    val categories: List<UsercentricsCategory> = emptyList()
)
