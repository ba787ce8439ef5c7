// Stand-in for the Usercentrics consent SDK's TCFUserDecisionOnVendor: not the real SDK; a decision on one vendor.
package com.usercentrics.sdk.services.tcf.interfaces

class TCFUserDecisionOnVendor(val id: Int, val consent: Boolean?, val legitimateInterestConsent: Boolean?)
