/*
 * Holds the user's pending consent edits for services, TCF vendors, special features, purposes and
 * legitimate-interest purposes, each keyed by its identifier. Each update method stores the item
 * with its chosen value, and clearInfo discards all of them at once.
 */
package de.gallenor.veed.core

import androidx.core.util.Pair
import com.usercentrics.sdk.services.tcf.interfaces.TCFPurpose
import com.usercentrics.sdk.services.tcf.interfaces.TCFSpecialFeature
import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor
import com.usercentrics.sdk.v2.settings.data.UsercentricsService
import java.util.HashMap

object ConsentDataHolderK {

    /**
     * Outside callers can read and change the map's contents, but only this object can replace the
     * map itself.
     */
    var updatedServices: HashMap<String, Pair<UsercentricsService, Boolean>> = HashMap()
        get() = field
        private set

    var updatedVendors: HashMap<Int?, Pair<TCFVendor, Boolean>?> = HashMap()
        get() = field
        private set

    var updatedSpecialFeature: HashMap<Int?, Pair<TCFSpecialFeature, Boolean>?> = HashMap()
        get() = field
        private set

    var updatedPurposes: HashMap<Int?, Pair<TCFPurpose, Boolean>?> = HashMap()
        get() = field
        private set

    var updatedPurposesLegitimateInterest: HashMap<Int?, Pair<TCFPurpose, Boolean>?> = HashMap()
        get() = field
        private set

    /**
     * A null value is stored as false. Calling again with the same key replaces the earlier entry,
     * so only the latest choice per key is kept.
     */
    fun updateService(key: String, service: UsercentricsService, value: Boolean?) {
        updatedServices[key] = Pair(service, value ?: false)
    }

    fun updateVendor(key: Int, vendor: TCFVendor, value: Boolean?) {
        updatedVendors[key] = Pair(vendor, value ?: false)
    }

    fun updateSpecialFeature(key: Int, specialFeature: TCFSpecialFeature, value: Boolean?) {
        updatedSpecialFeature[key] = Pair(specialFeature, value ?: false)
    }

    fun updatePurpose(key: Int, purpose: TCFPurpose, value: Boolean?) {
        updatedPurposes[key] = Pair(purpose, value ?: false)
    }

    fun updatePurposeLegitimateInterest(key: Int, purpose: TCFPurpose, value: Boolean?) {
        updatedPurposesLegitimateInterest[key] = Pair(purpose, value ?: false)
    }

    /**
     * New maps replace the old ones instead of emptying them, so a map reference taken before this
     * call still holds the old entries.
     */
    @JvmStatic
    fun clearInfo() {
        updatedPurposesLegitimateInterest = HashMap()
        updatedPurposes = HashMap()
        updatedSpecialFeature = HashMap()
        updatedVendors = HashMap()
        updatedServices = HashMap()
    }
}
