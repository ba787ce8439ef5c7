// Stand-in for the PDF SDK's AnnotationFlags: not the real SDK; the flags the app sets.
package com.pspdfkit.annotations;

public enum AnnotationFlags {
    HIDDEN, PRINT, NOVIEW, READONLY
}
