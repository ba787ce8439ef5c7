// Stand-in for the AppNexus/Xandr ads SDK's ANClickThroughAction: not the real SDK; the click-through modes.
package com.appnexus.opensdk;

public enum ANClickThroughAction {
    OPEN_SDK_BROWSER,
    OPEN_DEVICE_BROWSER,
    RETURN_URL
}
