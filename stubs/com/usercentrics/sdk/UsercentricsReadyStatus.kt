// Stand-in for the Usercentrics consent SDK's UsercentricsReadyStatus: not the real SDK; whether consent should be collected, and the stored consents.
package com.usercentrics.sdk

class UsercentricsReadyStatus(
    val shouldCollectConsent: Boolean,
    val consents: List<UsercentricsServiceConsent>
)
