// Stand-in for the PDF SDK's PdfDocument: not the real SDK; only the members the app calls; no instance is ever created, since documents cannot be opened.
package com.pspdfkit.document;

import android.content.Context;
import android.graphics.Bitmap;

import com.pspdfkit.annotations.AnnotationProvider;
import com.pspdfkit.configuration.rendering.PageRenderConfiguration;
import com.pspdfkit.utils.Size;

public interface PdfDocument {
    AnnotationProvider getAnnotationProvider();

    int getPageCount();

    Size getPageSize(int pageIndex);

    Bitmap renderPageToBitmap(Context context, int pageIndex, int width, int height);

    Bitmap renderPageToBitmap(Context context, int pageIndex, int width, int height, PageRenderConfiguration configuration);
}
