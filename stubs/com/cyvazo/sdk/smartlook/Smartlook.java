// Stand-in for the session-recording SDK's Smartlook (older API): not the real SDK; custom events are dropped.
package com.cyvazo.sdk.smartlook;

public final class Smartlook {
    private Smartlook() {
    }

    public static void trackCustomEvent(String eventName) {
    }
}
