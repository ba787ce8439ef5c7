// Stand-in for the AppNexus/Xandr ads SDK's AdView: not the real SDK; an empty FrameLayout that never shows an ad.
package com.appnexus.opensdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class AdView extends FrameLayout {
    private AdListener adListener;
    private ANClickThroughAction clickThroughAction = ANClickThroughAction.OPEN_SDK_BROWSER;
    private int publisherId;
    private final List<String> customKeywords = new ArrayList<>();

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public ANClickThroughAction getClickThroughAction() {
        return clickThroughAction;
    }

    public void setClickThroughAction(ANClickThroughAction clickThroughAction) {
        this.clickThroughAction = clickThroughAction;
    }

    public int getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(int publisherId) {
        this.publisherId = publisherId;
    }

    public void addCustomKeywords(String key, String value) {
        customKeywords.add(key + "=" + value);
    }

    /**
     * This stub ignores both values, while the real SDK uses them to pick the placement it
     * requests.
     */
    public void setInventoryCodeAndMemberID(int memberId, String inventoryCode) {
    }

    /**
     * Ignored here, while the real SDK passes the flag with the ad request.
     */
    public void setShouldServePSAs(boolean shouldServePSAs) {
    }

    public ANAdResponseInfo getAdResponseInfo() {
        return null;
    }

    /** Requests an ad: there is never one, so the listener hears onAdRequestFailed with no fill. */
    public boolean loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdRequestFailed(this, ResultCode.getNewInstance(ResultCode.UNABLE_TO_FILL));
            }
        });
        return true;
    }

    public void activityOnDestroy() {
    }

    public void destroy() {
        removeAllViews();
    }
}
