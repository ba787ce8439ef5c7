/*
 * Models a straight line in image pixel coordinates, built either from a Hough pair (theta,
 * radius) stretched across the image or from explicit endpoints. getAllPointsOnLine rasterizes the
 * current endpoints with Bresenham stepping and marks each point by whether an edge pixel lies in
 * its 3x3 neighbourhood of a thresholded bitmap. createLineSegment then uses those marks to shrink
 * the endpoints to the longest supported run, or flags the line invalid. Static helpers intersect
 * two lines analytically or by shared rasterized points, and each instance gathers intersection
 * points in a list and a string-keyed map. Rasterizing must come before segmenting or point-based
 * intersection.
 */
package de.gallenor.veed.document_detection.entities;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class Line2d
{
    /**
     * Angle in radians; only the Hough constructor sets it, so it stays 0 for lines built from
     * endpoints.
     */
    double theta;
    private int intensity;

    int x1;
    int y1;
    int x2;
    int y2;
    private double radius;
    private int width;
    private int height;
    private float centerX;
    private float centerY;
    private int houghHeight;
    private double tsin;
    private double tcos;
    private boolean include = true;
    private int additionPoints;
    /**
     * Set only by createLineSegment when no run of edge support is found; the endpoints are then
     * left unchanged.
     */
    private boolean invalid = false;

    public Line2d(double theta, double radius, int width, int height)
    {
        this.theta = theta;
        this.radius = radius;

        this.width = width;
        this.height = height;

        // Radius is shifted by this before use; for example a 640x480 image gives round(1.4142 *
        // 640 / 2) = 453.
        houghHeight = (int) Math.round(Math.sqrt(2) * Math.max(height, width) / 2);

        // Integer division happens before the float conversion, so an odd size drops the half:
        // width 641 gives 320.0.
        centerX = width/2;
        centerY = height/2;

        tsin = Math.sin(theta);
        tcos = Math.cos(theta);

        // Within π/4 of 0 or π, |cos| is larger than |sin|, so the branch divides by the larger of
        // the two.
        if (theta < Math.PI / 4 || theta > 3.0 * Math.PI / 4.0) {
            // буден определяться с изображением по x
            x1 = 0;
            // Endpoints are not clamped, so the computed y can fall outside the image; 1 is added
            // after rounding.
            y1 = (int) Math.round(((((radius - houghHeight) - (x1 - centerY) * tsin) / tcos)) + centerX) + 1;
            x2 = width;
            y2 = (int) Math.round((((radius - houghHeight) - (x2 - centerY) * tsin) / tcos) + centerX) + 1;
        } else
        {
            // буден определяться с изображением по y
            y1 = 0;
            x1 = (int) Math.round(((((radius - houghHeight) - (y1 - centerX) * tcos) / tsin)) + centerY) + 1;
            y2 = height;
            x2 = (int) Math.round(((((radius - houghHeight) - (y2 - centerX) * tcos) / tsin)) + centerY) + 1;
        }
    }

    /**
     * Theta, radius and the image size stay zero here, and the rasterized lists stay null until
     * getAllPointsOnLine runs.
     */
    public Line2d(int x1, int y1, int x2, int y2){
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    /**
     * The rasterized lists are not reset, so they describe the old endpoints until
     * getAllPointsOnLine is called again.
     */
    public void updateCoordinates(int x1, int y1, int x2, int y2){
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    private ArrayList<IntPoint> pointsOnLine;
    private ArrayList<IntPoint> pointsNotOnLine;

    /**
     * Rebuilds all four lists, so a later createLineSegment or calculateIntersectionIntPoint sees
     * only this run.
     */
    public int getAllPointsOnLine(FastBitmap thresholdedBitmapAfterCanny){
        pointsOnLine = new ArrayList<>();
        pointsNotOnLine = new ArrayList<>();
        allPoints = new ArrayList<>();
        pointIndexList = new ArrayList<Boolean>();

        int dx = Math.abs(x2 - x1);
        int dy = Math.abs(y2 - y1);

        int dx2 = 2 * dx;
        int dy2 = 2 * dy;

        int ix = x1 < x2 ? 1 : -1;
        int iy = y1 < y2 ? 1 : -1;

        int error;

        int x = x1, y = y1;

        // The longer axis drives the loop, so exactly one point is emitted per step along it: dx +
        // 1 points when x is major.
        if (dx >= dy) {
            error = 0;
            for (;;) {
                IntPoint point = new IntPoint(x, y);

                int pixelState = checkAreaAroundPixel(x,y,thresholdedBitmapAfterCanny);

                // A failed neighbourhood check (-1) still adds false to pointIndexList but goes
                // into neither on- nor off-line list.
                if(pixelState == 1){
                    pointsOnLine.add(point);
                    pointIndexList.add(true);
                } else if (pixelState == 0) {
                    pointsNotOnLine.add(point);
                    pointIndexList.add(false);
                }else{
                    pointIndexList.add(false);
                }
                // Every point is appended here, so index i in allPoints matches index i in
                // pointIndexList, which createLineSegment relies on.
                allPoints.add(point);

                if (x == x2) {
                    break;
                }
                x += ix;
                error += dy2;
                // Error grows by 2*dy per x step and the minor axis advances once it passes dx;
                // for dx=4, dy=2 the errors are 4, 0, 4, 0, so y steps on alternate points.
                if (error > dx) {
                    y += iy;
                    error -= dx2;
                }
            }
        } else {
            error = 0;
            for (;;) {
                IntPoint point = new IntPoint(x, y);

                int pixelState = checkAreaAroundPixel(x,y,thresholdedBitmapAfterCanny);

                if(pixelState == 1){
                    pointsOnLine.add(point);
                    pointIndexList.add(true);
                } else if (pixelState == 0) {
                    pointsNotOnLine.add(point);
                    pointIndexList.add(false);
                }else{
                    pointIndexList.add(false);
                }
                allPoints.add(point);

                if (y == y2) {
                    break;
                }
                y += iy;
                error += dx2;
                if (error > dy)
                {
                    x += ix;
                    error -= dy2;
                }
            }
        }

        // Score is on-line count minus half the off-line count, rounded down by integer division:
        // 10 on and 5 off give 10 - 2 = 8.
        return pointsOnLine.size() - Math.round(pointsNotOnLine.size() / 2);
    }

    //Return -1 = fail, 1 = pointOnLine, 0 = point around not on line
    private int checkAreaAroundPixel(int x, int y, FastBitmap thresholdedBitmapAfterCanny){
        // Scans x-1..x+1 and, for each, y-1..y+1, returning 1 at the first lit pixel before
        // reaching any later neighbour.
        for(int i = x -1;i<= x+1;i++){
            for(int k = y -1;k<= y +1;k++){
                try{
                    // The y index k is passed first and the x index i second.
                    int value = thresholdedBitmapAfterCanny.getGray(k, i);
                    if(value > 0){
                        return 1;
                    }
                }catch (Exception e){
                    // Any exception from getGray, such as a neighbour past the bitmap edge, ends
                    // the scan at once with -1.
                    return -1;
                }
            }
        }
        return 0;
    }

    private ArrayList<Boolean> pointIndexList;
    /**
     * Requires getAllPointsOnLine to have run first, since it reads pointIndexList and allPoints;
     * threshold is the number of unsupported points tolerated inside one run.
     */
    public void createLineSegment(int threshold){
        Integer segmentStartIndex = 0;
        ArrayList<IntPoint> segments = new ArrayList<>();
        boolean isIteratorStartFound = false;
        int pointsNotOnLineCounter = 0;
        int pointIndex = 0;
        for(Boolean pointFound: pointIndexList){
            if(!isIteratorStartFound){
                if(pointFound){
                    segmentStartIndex = pointIndex;
                    isIteratorStartFound = true;
                }
            }else{
                if(pointFound){
                    pointsNotOnLineCounter = 0;
                }else if(pointsNotOnLineCounter < threshold){
                    pointsNotOnLineCounter++;
                }else{
                    int segmentEndIndex = pointIndex - 1 - pointsNotOnLineCounter;
                    //save segment

                    segments.add(new IntPoint(segmentStartIndex, segmentEndIndex));
                    isIteratorStartFound = false;
                    pointsNotOnLineCounter = 0;
                }
            }

            // A run still open at the last element ends at that index, so trailing gap points of
            // up to threshold length stay in it.
            if(isIteratorStartFound && pointIndex  ==  pointIndexList.size() -1){
                segments.add(new IntPoint(segmentStartIndex, pointIndex));
            }

            pointIndex ++;
        }

        lineSegments = segments;

        if(segments.size() == 0){
            invalid = true;
        }else{
            // longest segment first
            Collections.sort(segments, (p1, p2) -> p2.y - p2.x - (p1.y - p1.x));

            IntPoint lineSegment = segments.get(0);

            // Indices are mapped back through allPoints to pixel coordinates, which replace the
            // endpoints.
            IntPoint segmentStart = allPoints.get(lineSegment.x);
            IntPoint segmentEnd = allPoints.get(lineSegment.y);

            x1 = segmentStart.x;
            y1 = segmentStart.y;
            x2 = segmentEnd.x;
            y2 = segmentEnd.y;
        }
    }

    private ArrayList<IntPoint> allPoints;

    public boolean isInvalid(){
        return invalid;
    }

    private ArrayList<IntPoint> lineSegments = new ArrayList<>();

    private ArrayList<PointF> intersectionPoints = new ArrayList<>();
    private HashMap<String, PointF> intersectionMap = new HashMap<>();

    /**
     * Each line becomes a*x + b*y = c and the pair is solved by Cramer's rule; the result need not
     * lie within either segment.
     */
    public static PointF calculateIntersectionPoint(Line2d firstLine, Line2d secondLine){
        double a1 = (double)firstLine.y2 - firstLine.y1;
        double b1 = (double)firstLine.x1 - firstLine.x2;
        double c1 = a1 * firstLine.x1 + b1 * firstLine.y1;

        double a2 = (double)secondLine.y2 - secondLine.y1;
        double b2 = (double)secondLine.x1 - secondLine.x2;
        double c2 = a2 * secondLine.x1 + b2 * secondLine.y1;

        // Parallel lines give delta 0, and double division then yields infinity or NaN, not an
        // exception.
        double delta = a1*b2 - a2*b1;

        PointF intersectionPoint = new PointF((float)((b2*c1 - b1*c2)/delta), (float)((a1*c2 - a2*c1)/delta));
        return intersectionPoint;
    }

    /**
     * Returns the first exact pixel match in the first line's order, else null; both lines must
     * have been rasterized, and the nested scan costs n*m comparisons.
     */
    public static IntPoint calculateIntersectionIntPoint(Line2d firstLine, Line2d secondLine){
        IntPoint intersectionPoint = null;
        for(IntPoint point : firstLine.getAllPointsOnLine()){
            for(IntPoint controllPoint : secondLine.getAllPointsOnLine()){
                if(point.x == controllPoint.x && point.y == controllPoint.y){
                    return point;
                }
            }
        }
        return intersectionPoint;
    }

    /**
     * Endpoints are compared by position, so the same segment with its ends swapped usually counts
     * as different.
     */
    public boolean checkIfSimilarLine(Line2d controllLine){

        double fittingNumber = 0;
        fittingNumber += Math.abs(x1 - controllLine.x1);
        fittingNumber += Math.abs(y1 - controllLine.y1);
        fittingNumber += Math.abs(x2 - controllLine.x2);
        fittingNumber += Math.abs(y2 - controllLine.y2);

        // Offsets of 10, 10, 10 and 9 sum to 39 and pass; a sum of 40 fails.
        if(fittingNumber < 40){
            return true;
        }else{
            return false;
        }
    }

    public int getX1(){ return x1;}
    public int getY1(){ return y1;}
    public int getX2(){ return x2;}
    public int getY2(){ return y2;}
    /**
     * Returns the edge-supported points only, like getPointsOnLine, and null before the first
     * rasterization.
     */
    public ArrayList<IntPoint> getAllPointsOnLine(){return pointsOnLine;}
    public double getTheta(){ return this.theta; }
    public ArrayList<IntPoint> getPointsOnLine() { return pointsOnLine;}

    public int getIntensity(){return intensity;}
    public void setIntensity(int intensity){ this.intensity = intensity; }

    public boolean isInclude(){return include;}
    public void setInclude(boolean include){this.include = include;}

    public ArrayList<PointF> getIntersectionPoints(){return intersectionPoints;}
    public void addIntersectionPoint(PointF intersectionPoint){
        intersectionPoints.add(intersectionPoint);
        // The key is built from the float coordinates, so a repeated point replaces its map entry
        // while the list keeps both copies.
        intersectionMap.put(intersectionPoint.x +"_" + intersectionPoint.y, intersectionPoint);
    }
    public HashMap<String, PointF> getIntersectionMap(){ return  intersectionMap;}
}
