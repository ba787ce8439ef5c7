// Stand-in for the Usercentrics consent SDK's TCFVendor: not the real SDK; the fields the app reads.
package com.usercentrics.sdk.services.tcf.interfaces

class TCFVendor(
    val id: Int,
    val name: String,
    val consent: Boolean?,
    val legitimateInterestConsent: Boolean?,
    val purposes: List<IdAndName>,
    val specialPurposes: List<IdAndName>,
    val features: List<IdAndName>,
    val specialFeatures: List<IdAndName>,
    val policyUrl: String
)
