// Stand-in for the AppNexus/Xandr ads SDK's InitListener: not the real SDK; the init callback.
package com.appnexus.opensdk;

public interface InitListener {
    void onInitFinished(boolean success);
}
