// Stand-in for the Usercentrics consent SDK's TCFUserDecisionOnPurpose: not the real SDK; a decision on one purpose.
package com.usercentrics.sdk.services.tcf.interfaces

class TCFUserDecisionOnPurpose(val id: Int, val consent: Boolean?, val legitimateInterestConsent: Boolean?)
