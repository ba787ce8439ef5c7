// Stand-in for the Usercentrics consent SDK's UCService: not the real SDK; a service of the instance API with its consent.
package com.usercentrics.sdk.models.settings

class UCService(val id: String, val consent: UCConsent)

class UCConsent(val status: Boolean)
