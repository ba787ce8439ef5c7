// Stand-in for the Usercentrics consent SDK's UsercentricsServiceConsent: not the real SDK; one service's stored consent.
package com.usercentrics.sdk

import com.usercentrics.sdk.models.settings.UsercentricsConsentType

class UsercentricsServiceConsent(
    val templateId: String,
    val status: Boolean,
    val history: List<UsercentricsConsentHistoryEntry>,
    val type: UsercentricsConsentType?
)
