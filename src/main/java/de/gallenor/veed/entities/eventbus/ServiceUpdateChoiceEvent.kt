/*
 * Holds one update meant for an event bus: a message string plus the payload taken by whichever
 * constructor was used. Every other payload field stays null, so the message is the only field
 * that every instance has set.
 */
package de.gallenor.veed.entities.eventbus

import com.usercentrics.sdk.services.tcf.interfaces.TCFPurpose
import com.usercentrics.sdk.services.tcf.interfaces.TCFSpecialFeature
import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor

class ServiceUpdateChoiceEvent {

    var messageEvent: String? = null
    var purpose: TCFPurpose? = null
    var specialFeature: TCFSpecialFeature? = null
    var vendor: TCFVendor? = null
    var id: String? = null
    var enabled: Boolean? = null

    companion object {
        val UPDATE_SERVICE = "UPDATE_SERVICE"
        val UPDATE_TCF_VENDOR = "UPDATE_TCF_VENDOR"
        val UPDATE_TCF_PURPOSE = "UPDATE_TCF_PURPOSE"
        val UPDATE_TCF_SPECIAL_FEATURE = "UPDATE_TCF_SPECIAL_FEATURE"
    }

    /**
     * Only this constructor sets id and enabled, and the three TCF fields stay null. Nothing
     * checks that message matches the kind of payload passed.
     */
    constructor(message: String, id: String, enabled: Boolean) {
        messageEvent = message
        this.id = id
        this.enabled = enabled
    }

    constructor(message: String, vendor: TCFVendor) {
        messageEvent = message
        this.vendor = vendor
    }

    constructor(message: String, purpose: TCFPurpose) {
        messageEvent = message
        this.purpose = purpose
    }

    constructor(message: String, specialFeature: TCFSpecialFeature) {
        messageEvent = message
        this.specialFeature = specialFeature
    }
}
