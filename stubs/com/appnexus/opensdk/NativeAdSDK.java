// Stand-in for the AppNexus/Xandr ads SDK's NativeAdSDK: not the real SDK; there is never a native ad to track.
package com.appnexus.opensdk;

import android.view.View;

public final class NativeAdSDK {
    private NativeAdSDK() {
    }

    public static void registerTracking(NativeAdResponse response, View view, NativeAdEventListener listener) {
    }
}
