// Stand-in for the AppNexus/Xandr ads SDK's XandrAd: not the real SDK; init only records that it ran and reports success; no ad network is contacted.
package com.appnexus.opensdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class XandrAd {
    private static boolean initialised;

    private XandrAd() {
    }

    public static void init(int memberId, Context context, boolean isOpenMeasurementEnabled, InitListener initListener) {
        initialised = true;
        if (initListener != null) {
            new Handler(Looper.getMainLooper()).post(() -> initListener.onInitFinished(true));
        }
    }

    public static boolean isInitialised() {
        return initialised;
    }
}
