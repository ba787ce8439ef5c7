// Stand-in for the AppNexus/Xandr ads SDK's AdSize: not the real SDK; a width and a height.
package com.appnexus.opensdk;

public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }
}
