// Stand-in for the PDF SDK's PSPDFKit: not the real SDK; there are no caches to clear.
package com.pspdfkit;

import android.content.Context;

public final class PSPDFKit {
    private PSPDFKit() {
    }

    public static void clearCaches(Context context, boolean clearDiskCache) {
    }
}
