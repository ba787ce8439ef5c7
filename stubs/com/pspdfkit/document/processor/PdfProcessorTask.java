// Stand-in for the PDF SDK's PdfProcessorTask: not the real SDK; records nothing; PdfProcessor never runs a task.
package com.pspdfkit.document.processor;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.document.PdfDocument;

public final class PdfProcessorTask {
    private PdfProcessorTask() {
    }

    public static PdfProcessorTask fromDocument(PdfDocument document) {
        return new PdfProcessorTask();
    }

    public PdfProcessorTask changeAllAnnotations(AnnotationProcessingMode mode) {
        return this;
    }

    public PdfProcessorTask changeAnnotationsOfType(AnnotationType type, AnnotationProcessingMode mode) {
        return this;
    }

    public enum AnnotationProcessingMode {
        KEEP, FLATTEN
    }
}
