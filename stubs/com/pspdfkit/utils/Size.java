// Stand-in for the PDF SDK's Size: not the real SDK; a width and a height.
package com.pspdfkit.utils;

public final class Size {
    public final float width;
    public final float height;

    public Size(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
