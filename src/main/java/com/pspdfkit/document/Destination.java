package com.pspdfkit.document;

import androidx.annotation.IntRange;

import java.util.Objects;

/**
 * Destination pointing to a certain area on a page of a document.
 */
public final class Destination {
    /** The type of destination. */
    private final DestinationType type;
    /** The index of the targeted page. */
    @IntRange(from = 0) private final int pageIndex;
    /** The zoom factor of the destination. */
    private final float zoom;

    /** Left position on the page. */
    private final float left;
    /** Top position on the page. */
    private final float top;

    /** Width of the destination. */
    private final float width;
    /** Height of the destination. */
    private final float height;

    /**
     * Creates a new destination.
     *
     * @param pageIndex The index of the target page. Zero based.
     * @param type The {@link DestinationType} of this Destination.
     * @param left The left position on the page.
     * @param top The top position on the page.
     * @param width The width of the destination.
     * @param height The height of the destination.
     * @param zoom The zoom factor of the destination.
     */
    public Destination(@IntRange(from = 0) int pageIndex, DestinationType type, float left, float top, float width, float height, float zoom) {
        // Values are stored as given; neither the page index nor the sizes are range-checked here.
        this.pageIndex = pageIndex;
        this.type = type;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.zoom = zoom;
    }

    /**
     * Floats are compared with Float.compare, not ==. NaN equals NaN, but 0.0f and -0.0f differ,
     * which keeps this consistent with hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The class is final, so the getClass test gives the same result as instanceof.
        if (o == null || getClass() != o.getClass()) return false;
        Destination that = (Destination) o;
        return pageIndex == that.pageIndex &&
                Float.compare(that.left, left) == 0 && Float.compare(that.top, top) == 0 &&
                Float.compare(that.width, width) == 0 && Float.compare(that.height, height) == 0 &&
                Float.compare(that.zoom, zoom) == 0 && type == that.type;
    }

    /** The height of the destination. */
    public float getHeight() {
        return height;
    }

    /** The left position on the page. */
    public float getLeft() {
        return left;
    }

    /** The 0-based page index of this Destination's target. */
    @IntRange(from = 0)
    public int getPageIndex() {
        return pageIndex;
    }

    /** The top position on the page. */
    public float getTop() {
        return top;
    }

    /** The type of destination. */
    public DestinationType getType() {
        return type;
    }

    /** The width of the destination. */
    public float getWidth() {
        return width;
    }

    /** The zoom factor of the destination. */
    public float getZoom() {
        return zoom;
    }

    @Override
    public int hashCode() {
        // Boxed floats hash through their bit pattern, which gives the same NaN and signed-zero
        // behaviour as equals. Any field added to equals must be added here too.
        return Objects.hash(pageIndex, type, left, top, width, height, zoom);
    }

    @Override
    public String toString() {
        return "Destination{" +
                "pageIndex=" + pageIndex +
                ", type=" + type +
                ", left=" + left +
                ", top=" + top +
                ", width=" + width +
                ", height=" + height +
                ", zoom=" + zoom +
                '}';
    }
}
