// Stand-in for the AppNexus/Xandr ads SDK's NativeAdEventListener: not the real SDK; the native ad event callbacks.
package com.appnexus.opensdk;

public interface NativeAdEventListener {
    void onAdWasClicked();

    void onAdWasClicked(String clickUrl, String fallbackURL);

    void onAdWillLeaveApplication();

    void onAdImpression();

    void onAdAboutToExpire();

    void onAdExpired();
}
