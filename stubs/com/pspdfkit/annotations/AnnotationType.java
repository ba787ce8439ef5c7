// Stand-in for the PDF SDK's AnnotationType: not the real SDK; the types the app uses.
package com.pspdfkit.annotations;

public enum AnnotationType {
    CIRCLE, INK, LINE, SQUARE
}
