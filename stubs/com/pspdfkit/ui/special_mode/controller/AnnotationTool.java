// Stand-in for the PDF SDK's AnnotationTool: not the real SDK; the tools the app names.
package com.pspdfkit.ui.special_mode.controller;

public enum AnnotationTool {
    SQUARE, MAGIC_INK, ERASER
}
