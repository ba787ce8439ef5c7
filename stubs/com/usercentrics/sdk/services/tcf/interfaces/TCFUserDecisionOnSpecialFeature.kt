// Stand-in for the Usercentrics consent SDK's TCFUserDecisionOnSpecialFeature: not the real SDK; a decision on one special feature.
package com.usercentrics.sdk.services.tcf.interfaces

class TCFUserDecisionOnSpecialFeature(val id: Int, val consent: Boolean?)
