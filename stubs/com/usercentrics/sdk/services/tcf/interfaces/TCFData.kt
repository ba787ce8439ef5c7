// Stand-in for the Usercentrics consent SDK's TCFData: not the real SDK; empty TCF lists.
package com.usercentrics.sdk.services.tcf.interfaces

class TCFData(
    val purposes: List<TCFPurpose> = emptyList(),
    val features: List<TCFFeature> = emptyList(),
    val specialFeatures: List<TCFSpecialFeature> = emptyList(),
    val specialPurposes: List<TCFSpecialPurpose> = emptyList(),
    val vendors: List<TCFVendor> = emptyList(),
    val thirdPartyCount: Int = 0
)
