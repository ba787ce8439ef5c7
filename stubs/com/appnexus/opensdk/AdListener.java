// Stand-in for the AppNexus/Xandr ads SDK's AdListener: not the real SDK; the banner callbacks the app implements.
package com.appnexus.opensdk;

public interface AdListener {
    void onAdLoaded(AdView adView);

    void onAdLoaded(NativeAdResponse nativeAdResponse);

    void onAdRequestFailed(AdView adView, ResultCode resultCode);

    void onAdExpanded(AdView adView);

    void onAdCollapsed(AdView adView);

    void onAdClicked(AdView adView);

    void onAdClicked(AdView adView, String clickUrl);

    default void onAdImpression(AdView adView) {
    }

    default void onLazyAdLoaded(AdView adView) {
    }
}
