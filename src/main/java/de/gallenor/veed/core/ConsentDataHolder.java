/*
 * Collects consent choices for services, TCF vendors, special features, purposes and
 * legitimate-interest purposes. Each update method stores the item with its chosen Boolean in a
 * map keyed by id. A later update for the same id replaces the earlier one, so only the last
 * choice per item remains. The getters hand out the maps themselves, and clearInfo starts every
 * map afresh.
 */
package de.gallenor.veed.core;

import androidx.core.util.Pair;

import com.usercentrics.sdk.models.settings.UCService;
import com.usercentrics.sdk.services.tcf.interfaces.TCFPurpose;
import com.usercentrics.sdk.services.tcf.interfaces.TCFSpecialFeature;
import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor;

import java.util.HashMap;

public class ConsentDataHolder {
    private static final ConsentDataHolder ourInstance = new ConsentDataHolder();

    /**
     * Services are keyed by String id, while the four TCF maps are keyed by Integer id.
     */
    private HashMap<String, Pair<UCService, Boolean>> updatedServices = new HashMap<>();
    private HashMap<Integer, Pair<TCFVendor, Boolean>> updatedVendors  = new HashMap<>();
    private HashMap<Integer, Pair<TCFSpecialFeature, Boolean>> updatedSpecialFeature = new HashMap<>();
    private HashMap<Integer, Pair<TCFPurpose, Boolean>> updatedPurposes = new HashMap<>();
    /**
     * Legitimate-interest choices are kept apart from updatedPurposes, so the same purpose id can
     * hold a different value in each map.
     */
    private HashMap<Integer, Pair<TCFPurpose, Boolean>> updatedPurposesLegitimateInterest = new HashMap<>();

    public static ConsentDataHolder getInstance() {
        return ourInstance;
    }

    public void updateService(String id, UCService service, Boolean currentValue) {
        // HashMap allows a null key and null values, so a null id or currentValue is stored as
        // given.
        updatedServices.put(id, new Pair<>(service, currentValue));
    }

    public void updateVendor(Integer id, TCFVendor vendor, Boolean currentValue) {
        updatedVendors.put(id, new Pair<>(vendor, currentValue));
    }

    public void updateSpecialFeature(Integer id, TCFSpecialFeature feature, Boolean currentValue) {
        updatedSpecialFeature.put(id, new Pair<>(feature, currentValue));
    }

    public void updatePurpose(Integer id, TCFPurpose purpose, Boolean currentValue) {
        updatedPurposes.put(id, new Pair<>(purpose, currentValue));
    }

    public void updatePurposeLegitimateInterest(Integer id, TCFPurpose purpose, Boolean currentValue) {
        updatedPurposesLegitimateInterest.put(id, new Pair<>(purpose, currentValue));
    }

    /**
     * Returns the live map rather than a copy, so callers see and can change the stored entries.
     */
    public HashMap<String, Pair<UCService, Boolean>> getUpdatedServices() {
        return updatedServices;
    }

    public HashMap<Integer, Pair<TCFVendor, Boolean>> getUpdatedVendors() {
        return updatedVendors;
    }

    public HashMap<Integer, Pair<TCFSpecialFeature, Boolean>> getUpdatedSpecialFeature() {
        return updatedSpecialFeature;
    }

    public HashMap<Integer, Pair<TCFPurpose, Boolean>> getUpdatedPurposes() {
        return updatedPurposes;
    }

    public HashMap<Integer, Pair<TCFPurpose, Boolean>> getUpdatedPurposesLegitimateInterest() {
        return updatedPurposesLegitimateInterest;
    }

    public void clearInfo() {
        // Replaces every map instead of clearing it, so maps obtained earlier through the getters
        // keep their old entries.
        updatedPurposesLegitimateInterest = new HashMap<>();
        updatedPurposes = new HashMap<>();
        updatedSpecialFeature = new HashMap<>();
        updatedVendors = new HashMap<>();
        updatedServices = new HashMap<>();
    }
}
