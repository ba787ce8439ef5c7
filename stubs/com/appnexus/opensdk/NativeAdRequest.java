// Stand-in for the AppNexus/Xandr ads SDK's NativeAdRequest: not the real SDK; never loads an ad; loadAd reports no fill to the listener.
package com.appnexus.opensdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAdRequest {
    private NativeAdRequestListener listener;

    /**
     * This stub drops the placement ID and every setter value except the listener, while the real
     * SDK sends them.
     */
    public NativeAdRequest(Context context, String placementId) {
    }

    public void setRendererId(int rendererId) {
    }

    public void setPublisherId(int publisherId) {
    }

    public void addCustomKeywords(String key, String value) {
    }

    public void setInventoryCodeAndMemberID(int memberId, String inventoryCode) {
    }

    public void setClickThroughAction(ANClickThroughAction clickThroughAction) {
    }

    public NativeAdRequestListener getListener() {
        return listener;
    }

    public void setListener(NativeAdRequestListener listener) {
        this.listener = listener;
    }

    public boolean loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailed(ResultCode.getNewInstance(ResultCode.UNABLE_TO_FILL), new ANAdResponseInfo());
            }
        });
        return true;
    }
}
