// Stand-in for the AppNexus/Xandr ads SDK's ANAdResponseInfo: not the real SDK; response details; there is never a creative.
package com.appnexus.opensdk;

public class ANAdResponseInfo {
    public String getCreativeId() {
        return "";
    }
}
