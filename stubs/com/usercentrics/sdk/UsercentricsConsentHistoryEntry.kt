// Stand-in for the Usercentrics consent SDK's UsercentricsConsentHistoryEntry: not the real SDK; one stored consent decision.
package com.usercentrics.sdk

import com.usercentrics.sdk.models.settings.UsercentricsConsentType

class UsercentricsConsentHistoryEntry(
    val status: Boolean,
    val type: UsercentricsConsentType,
    val timestampInMillis: Long
)
