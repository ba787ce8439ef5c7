// Stand-in for the PDF SDK's PdfUtils: not the real SDK; the union of page rectangles.
package com.pspdfkit.utils;

import android.graphics.RectF;

import java.util.List;

public final class PdfUtils {
    private PdfUtils() {
    }

    public static RectF createPdfRectUnion(List<RectF> rects) {
        RectF union = new RectF();
        boolean first = true;
        for (RectF rect : rects) {
            if (first) {
                union.set(rect);
                first = false;
            } else {
                // PDF rects have top above bottom, so the union takes the larger top and the smaller bottom.
                union.left = Math.min(union.left, rect.left);
                union.right = Math.max(union.right, rect.right);
                union.top = Math.max(union.top, rect.top);
                union.bottom = Math.min(union.bottom, rect.bottom);
            }
        }
        return union;
    }
}
