// Stand-in for the PDF SDK's PdfDocumentLoader: not the real SDK; no document can be opened without a licensed SDK, so every call fails with an IOException.
package com.pspdfkit.document;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;

public final class PdfDocumentLoader {
    private PdfDocumentLoader() {
    }

    public static PdfDocument openDocument(Context context, Uri documentUri) throws IOException {
        throw new IOException("PDF SDK is not initialized: no licence");
    }

    public static PdfDocument openDocument(Context context, Uri documentUri, String password) throws IOException {
        throw new IOException("PDF SDK is not initialized: no licence");
    }
}
