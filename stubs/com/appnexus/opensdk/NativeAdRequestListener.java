// Stand-in for the AppNexus/Xandr ads SDK's NativeAdRequestListener: not the real SDK; the native ad callbacks.
package com.appnexus.opensdk;

public interface NativeAdRequestListener {
    void onAdLoaded(NativeAdResponse response);

    void onAdFailed(ResultCode errorcode, ANAdResponseInfo adResponseInfo);
}
