// Stand-in for the Usercentrics consent SDK's TCFUserDecisions: not the real SDK; the decisions on purposes, special features and vendors saved together.
package com.usercentrics.sdk.services.tcf.interfaces

class TCFUserDecisions(
    val purposes: List<TCFUserDecisionOnPurpose>?,
    val specialFeatures: List<TCFUserDecisionOnSpecialFeature>?,
    val vendors: List<TCFUserDecisionOnVendor>?
)
