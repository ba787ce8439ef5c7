// Stand-in for the AppNexus/Xandr ads SDK's ANGDPRSettings: not the real SDK; records the consent flag in memory.
package com.appnexus.opensdk;

import android.content.Context;

public final class ANGDPRSettings {
    private static Boolean consentRequired;

    private ANGDPRSettings() {
    }

    public static void setConsentRequired(Context context, boolean required) {
        consentRequired = required;
    }

    public static Boolean getConsentRequired(Context context) {
        return consentRequired;
    }
}
