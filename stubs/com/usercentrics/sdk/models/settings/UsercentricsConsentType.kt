// Stand-in for the Usercentrics consent SDK's UsercentricsConsentType: not the real SDK; the consent types.
package com.usercentrics.sdk.models.settings

enum class UsercentricsConsentType {
    EXPLICIT,
    IMPLICIT
}
