// Stand-in for the AppNexus/Xandr ads SDK's BannerAdView: not the real SDK; an empty banner that never loads an ad and reports no fill to its listener.
package com.appnexus.opensdk;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

public class BannerAdView extends AdView {
    private int autoRefreshInterval;
    private AdAlignment adAlignment = AdAlignment.CENTER;

    public BannerAdView(Context context) {
        super(context);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(int width, int height) {
    }

    public void setAdSizes(List<AdSize> adSizes) {
    }

    public int getAutoRefreshInterval() {
        return autoRefreshInterval;
    }

    public void setAutoRefreshInterval(int autoRefreshInterval) {
        this.autoRefreshInterval = autoRefreshInterval;
    }

    public AdAlignment getAdAlignment() {
        return adAlignment;
    }

    public void setAdAlignment(AdAlignment adAlignment) {
        this.adAlignment = adAlignment;
    }

    public void setExpandsToFitScreenWidth(boolean expandsToFitScreenWidth) {
    }

    public void setResizeAdToFitContainer(boolean resizeAdToFitContainer) {
    }

    public boolean enableLazyLoad() {
        return true;
    }

    /** No ad is ever loaded, so there is nothing to render. */
    public boolean loadLazyAd() {
        return false;
    }

    public int getCreativeWidth() {
        return 0;
    }

    public int getCreativeHeight() {
        return 0;
    }

    public enum AdAlignment {
        TOP_LEFT, TOP_CENTER, TOP_RIGHT, CENTER_LEFT, CENTER, CENTER_RIGHT, BOTTOM_LEFT, BOTTOM_CENTER, BOTTOM_RIGHT
    }
}
