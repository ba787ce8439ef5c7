/*
 * Records an AdMob consent flag only when an AdMob class can be loaded at runtime; isCcpa is not
 * read and false is returned on both paths.
 */
package com.usercentrics.sdk.mediation.sdk

import com.usercentrics.sdk.log.UsercentricsLogger
import com.usercentrics.sdk.mediation.MediationSDK

internal class AdMobMediationSDK(
    override val name: String,
    override val logger: UsercentricsLogger
) : MediationSDK(name, logger) {
    override fun apply(consent: Boolean, isCcpa: Boolean): Boolean {
        // Only record the consent when the AdMob SDK is on the classpath
        val result = runCatching {
            // Class.forName throws when the class is absent, and runCatching turns that into a
            // failed Result instead of a crash.
            Class.forName("com.google.android.gms.ads.AdRequest")
        }
        if (!result.isSuccess) {
            return false
        }
        admobConsentStatus = consent
        return false
    }
}
