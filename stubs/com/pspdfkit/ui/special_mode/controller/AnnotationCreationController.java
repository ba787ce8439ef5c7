// Stand-in for the PDF SDK's AnnotationCreationController: not the real SDK; the members the app calls.
package com.pspdfkit.ui.special_mode.controller;

public interface AnnotationCreationController {
    void setThickness(float thickness);

    int getColor();

    void setColor(int color);
}
