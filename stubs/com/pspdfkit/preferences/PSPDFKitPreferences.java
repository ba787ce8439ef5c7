// Stand-in for the PDF SDK's PSPDFKitPreferences: not the real SDK; keeps the annotation author name in memory.
package com.pspdfkit.preferences;

import android.content.Context;

public final class PSPDFKitPreferences {
    private static final PSPDFKitPreferences INSTANCE = new PSPDFKitPreferences();
    private String annotationCreator;

    private PSPDFKitPreferences() {
    }

    public static PSPDFKitPreferences get(Context context) {
        return INSTANCE;
    }

    public String getAnnotationCreator() {
        return annotationCreator;
    }

    public void setAnnotationCreator(String annotationCreator) {
        this.annotationCreator = annotationCreator;
    }
}
