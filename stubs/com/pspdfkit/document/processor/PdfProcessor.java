// Stand-in for the PDF SDK's PdfProcessor: not the real SDK; processing always fails, since no document can be processed without a licensed SDK.
package com.pspdfkit.document.processor;

import java.io.File;

import io.reactivex.rxjava3.core.Flowable;

public final class PdfProcessor {
    private PdfProcessor() {
    }

    public static Flowable<ProcessorProgress> processDocumentAsync(PdfProcessorTask task, File outputFile) {
        return Flowable.error(new IllegalStateException("PDF SDK is not initialized: no licence"));
    }

    public static final class ProcessorProgress {
    }
}
