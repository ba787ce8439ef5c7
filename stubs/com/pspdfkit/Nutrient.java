// Stand-in for the PDF SDK's Nutrient: not the real SDK; the licence check stays in force: no key is accepted, so isInitialized() stays false and the app takes its own error path.
package com.pspdfkit;

import android.content.Context;

import com.pspdfkit.initialization.InitializationOptions;

public final class Nutrient {
    private Nutrient() {
    }

    /** Accepts no licence key: the SDK stays uninitialized. */
    public static void initialize(Context context, InitializationOptions options) {
    }

    public static boolean isInitialized() {
        return false;
    }
}
