// Stand-in for the Usercentrics consent SDK's UserDecision: not the real SDK; a consent decision for one service.
package com.usercentrics.sdk

class UserDecision(val serviceId: String, val consent: Boolean)
