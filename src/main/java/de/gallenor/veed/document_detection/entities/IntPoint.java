package de.gallenor.veed.document_detection.entities;

import java.io.Serializable;

/**
 * A point with integer coordinates (pixels, or a pair of indexes).
 */
public class IntPoint implements Serializable {
    public int x;
    public int y;

    public IntPoint() {
    }

    public IntPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /** Float coordinates (e.g. a PointF) are rounded to the nearest pixel. */
    public IntPoint(float x, float y) {
        this.x = Math.round(x);
        this.y = Math.round(y);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof IntPoint))
            return false;
        IntPoint point = (IntPoint) other;
        return x == point.x && y == point.y;
    }

    @Override
    public int hashCode() {
        return 31 * x + y;
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
