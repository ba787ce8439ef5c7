/*
 * Stores a line through two points in double precision and intersects two such lines as infinite
 * lines, not segments. The overloaded constructors widen int and float coordinates to double and
 * delegate to the main constructor. Both intersection helpers use one formula and differ only in
 * whether the second line is a DoubleLine2d or a Line2d.
 */
package de.gallenor.veed.document_detection.entities;

import android.graphics.PointF;

public class DoubleLine2d
{
    double x1;
    double y1;
    double x2;
    double y2;

    public DoubleLine2d(double x1, double y1, double x2, double y2)
    {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    /**
     * The same line from pixel corners or float points; Kotlin callers pass these without
     * widening them to double first.
     */
    public DoubleLine2d(int x1, int y1, int x2, int y2)
    {
        this((double) x1, (double) y1, (double) x2, (double) y2);
    }

    public DoubleLine2d(float x1, float y1, float x2, float y2)
    {
        this((double) x1, (double) y1, (double) x2, (double) y2);
    }

    public DoubleLine2d(float x1, float y1, int x2, int y2)
    {
        this((double) x1, (double) y1, (double) x2, (double) y2);
    }

    // Intersection of two lines written as a*x + b*y = c, solved with Cramer's rule.
    public static PointF calculateIntersectionPoint(DoubleLine2d line1, DoubleLine2d line2)
    {
        // Example: (0,0)-(2,2) and (0,2)-(2,0) give a1=2, b1=-2, c1=0, a2=-2, b2=-2, c2=-4 and
        // d=-8, so the result is (1,1).
        double a1 = line1.y2 - line1.y1;
        double b1 = line1.x1 - line1.x2;
        double c1 = line1.x1 * a1 + line1.y1 * b1;

        double a2 = line2.y2 - line2.y1;
        double b2 = line2.x1 - line2.x2;
        double c2 = line2.x1 * a2 + line2.y1 * b2;

        // d is 0 for parallel or coincident lines, and the double division then gives infinite or
        // NaN coordinates in the returned PointF.
        double d = a1 * b2 - a2 * b1;

        return new PointF((float)((b2 * c1 - b1 * c2) / d), (float)((a1 * c2 - a2 * c1) / d));
    }

    /**
     * Reads the x1, y1, x2 and y2 fields of the Line2d directly and applies the same steps as the
     * DoubleLine2d overload.
     */
    public static PointF calculateIntersectionPoint(DoubleLine2d line1, Line2d line2)
    {
        double a1 = line1.y2 - line1.y1;
        double b1 = line1.x1 - line1.x2;
        double c1 = line1.x1 * a1 + line1.y1 * b1;

        double a2 = line2.y2 - line2.y1;
        double b2 = line2.x1 - line2.x2;
        double c2 = line2.x1 * a2 + line2.y1 * b2;

        double d = a1 * b2 - a2 * b1;

        return new PointF((float)((b2 * c1 - b1 * c2) / d), (float)((a1 * c2 - a2 * c1) / d));
    }

    public double getX1() {
        return x1;
    }

    public double getY1() {
        return y1;
    }

    public double getX2() {
        return x2;
    }

    public double getY2() {
        return y2;
    }

}
