/*
 * Models a four-cornered outline and ranks how closely it fits a rectangle whose side ratio is
 * near 1.41. Corners come either from four unordered points, which calculateQuadAttributes sorts
 * into top-left, top-right, bottom-right and bottom-left, or from an eight-float array given to
 * setQuadPoints. Either path builds the four edges and their lengths.
 * calculateQuadrilateralDocumentErrorScore then reads those edges and the aspect ratio, so one of
 * the two setters must run first. The final scores subtract that error from an intensity supplied
 * by the caller through setLineIntensity or setQuadIntensity.
 */
package de.gallenor.veed.document_detection.entities;

import android.graphics.Point;
import android.graphics.PointF;

import de.gallenor.veed.document_detection.ShapeUtils;

import java.util.ArrayList;
import java.util.List;

public class Quadrilateral {

    private double lengthLineAB;
    private double lengthLineBC;
    private double lengthLineCD;
    private double lengthLineDA;
    private Line2d lineAB;
    private Line2d lineBC;
    private Line2d lineCD;
    private Line2d lineDA;
    private double angleTopLeft;
    private double angleTopRight;
    private double angleBottomRight;
    private double angleBottomLeft;
    /**
     * Mean of the AB and CD lengths divided by the mean of the DA and BC lengths. Only
     * calculateQuadAttributes sets it.
     */
    private double aspectRatio;
    private IntPoint topLeft;
    private IntPoint topRight;
    private IntPoint bottomLeft;
    private IntPoint bottomRight;
    /**
     * Area divided by the perimeter truncated to int, using integer division.
     */
    private int areaPerContour;
    private int area;
    private int documentErrorScore;
    private int lineIntensity;
    private int quadIntensity; // with real intensity
    /**
     * Crossing point of the diagonals TL-BR and TR-BL. Only setQuadPoints sets it, so it stays
     * null after calculateQuadAttributes.
     */
    public PointF centerPoint;

    public int getDocumentErrorScore(){
        return documentErrorScore;
    }

    /**
     * Corners stay null until a call to calculateQuadAttributes with exactly four points or a call
     * to setQuadPoints. Until then the corner-based methods have no data to read.
     */
    public Quadrilateral(){
        this.lengthLineAB = 0;
        this.lengthLineBC = 0;
        this.lengthLineCD = 0;
        this.lengthLineDA = 0;
        this.lineAB = null;
        this.lineBC = null;
        this.lineCD = null;
        this.lineDA = null;
        this.angleTopLeft = 0.0;
        this.angleTopRight = 0.0;
        this.angleBottomRight = 0.0;
        this.angleBottomLeft = 0.0;
        this.areaPerContour = 0;
        this.area = 0;
    }

    public void calculateQuadAttributes(List<PointF> pointList){
        List<IntPoint> pointsAsIntPoints = new ArrayList<>();
        for(PointF point: pointList){
            pointsAsIntPoints.add(new IntPoint(point.x, point.y));
        }

        // With any count other than four, nothing is updated and all fields keep their previous
        // values.
        if (pointsAsIntPoints.size() == 4){
            this.checkPointLocation(pointsAsIntPoints);

            this.lineAB = new Line2d(this.topLeft.x, this.topLeft.y, this.topRight.x, this.topRight.y);
            this.lineBC = new Line2d(this.topRight.x, this.topRight.y, this.bottomRight.x, this.bottomRight.y);
            this.lineCD = new Line2d(this.bottomRight.x, this.bottomRight.y, this.bottomLeft.x, this.bottomLeft.y);
            this.lineDA = new Line2d(this.bottomLeft.x, this.bottomLeft.y, this.topLeft.x, this.topLeft.y);

            this.lengthLineAB = Math.hypot(this.topLeft.x - this.topRight.x, this.topLeft.y - this.topRight.y);
            this.lengthLineBC = Math.hypot(this.topRight.x - this.bottomRight.x, this.topRight.y - this.bottomRight.y);
            this.lengthLineCD = Math.hypot(this.bottomRight.x - this.bottomLeft.x, this.bottomRight.y - this.bottomLeft.y);
            this.lengthLineDA = Math.hypot(this.bottomLeft.x - this.topLeft.x, this.bottomLeft.y - this.topLeft.y);

            this.aspectRatio = ((this.lengthLineAB + lengthLineCD) / 2) / ((lengthLineDA + lengthLineBC) / 2);
            // BC times the mean of AB and CD. For example, AB=100, CD=100 and BC=141 give
            // 7050+7050=14100.
            this.area = (int)Math.round(this.lengthLineAB * this.lengthLineBC / 2 + this.lengthLineCD * this.lengthLineBC / 2);

            int totalLineLength = (int)(this.lengthLineAB + this.lengthLineBC + this.lengthLineCD + this.lengthLineDA);
            if (totalLineLength !=0){
                this.areaPerContour = this.area / totalLineLength;
            } else {
                this.areaPerContour = 0;
            }
        }
    }

    /**
     * Builds a key listing the corners in the order TL, TR, BR, BL, each written as |x:y|, so
     * equal corner sets give equal strings. For the corners in the checkPointLocation example the
     * key is |5:5||90:8||95:95||10:100|.
     */
    public String getQuadrilateralSetId(){
        return "|" + this.topLeft.x + ":" + this.topLeft.y + "|" + "|"  + this.topRight.x + ":" + this.topRight.y + "|"
                + "|" + this.bottomRight.x + ":" + this.bottomRight.y + "|" + "|" + this.bottomLeft.x + ":" +
                this.bottomLeft.y + "|";
    }

    public IntPoint getTopLeft(){
        return this.topLeft;
    }

    public IntPoint getTopRight(){
        return this.topRight;
    }

    public IntPoint getBottomLeft(){
        return this.bottomLeft;
    }

    public IntPoint getBottomRight(){
        return this.bottomRight;
    }

    public Line2d getLineAB() {
        return this.lineAB;
    }

    public Line2d getLineBC() {
        return this.lineBC;
    }

    public Line2d getLineCD() {
        return this.lineCD;
    }

    public Line2d getLineDA() {
        return this.lineDA;
    }

    /**
     * Requires the four lines from a prior setter. The score is only ever added to and is never
     * reset, so repeated calls stack. Each += narrows the double sum back to int by truncation.
     * Top angles are penalised when under 90 and bottom angles when over 90, by the squared gap; a
     * top-left angle of 80 adds 100.
     */
    public void calculateQuadrilateralDocumentErrorScore(FastBitmap fastBitmap){
        this.angleTopLeft = ShapeUtils.INSTANCE.calculateQuadAngle(this.lineDA, this.lineAB);
        this.angleTopRight = ShapeUtils.INSTANCE.calculateQuadAngle(this.lineAB, this.lineBC);
        this.angleBottomRight = ShapeUtils.INSTANCE.calculateQuadAngle(this.lineBC, this.lineCD);
        this.angleBottomLeft = ShapeUtils.INSTANCE.calculateQuadAngle(this.lineCD, this.lineDA);

        if(this.angleTopLeft < 90){
            this.documentErrorScore += Math.pow(this.angleTopLeft - 90.0d, 2);
        }
        if(this.angleTopRight < 90){
            this.documentErrorScore += Math.pow(this.angleTopRight - 90.0d, 2);
        }
        if(this.angleBottomRight > 90){
            this.documentErrorScore += Math.pow(this.angleBottomRight - 90.0d, 2);
        }
        if(this.angleBottomLeft > 90){
            this.documentErrorScore += Math.pow(this.angleBottomLeft - 90.0d, 2);
        }

        // Penalises the two top angles, and then the two bottom angles, for differing from each
        // other. For example, 80 and 95 add 15.
        this.documentErrorScore += Math.abs(this.angleTopLeft - this.angleTopRight);
        this.documentErrorScore += Math.abs(this.angleBottomLeft - this.angleBottomRight);
        // Penalty grows with the distance of the aspect ratio from 1.41. After setQuadPoints
        // alone, the ratio still holds its earlier or default value.
        this.documentErrorScore += Math.abs(this.aspectRatio - 1.41) * 100;
    }

    /**
     * Higher is better. This is only meaningful after setLineIntensity and
     * calculateQuadrilateralDocumentErrorScore have run.
     */
    public int getDocumentScore(){
        return this.lineIntensity - this.documentErrorScore;
    }

    public int getDocumentScoreWithRealIntensity(){
        return this.quadIntensity - this.documentErrorScore;
    }

    public int getAreaPerContour(){
        return this.areaPerContour;
    }

    public double getAspectRatio(){
        return this.aspectRatio;
    }

    public void setLineIntensity(int lineIntensity){
        this.lineIntensity = lineIntensity;
    }

    public int getLineIntensity(){
        return this.lineIntensity;
    }

    /**
     * Top-left is the point with the smallest x+y; on a tie the earliest point in the list wins,
     * because the comparison is strict. Its neighbours are taken by list index, wrapping around 0
     * and 3, so the points are expected in boundary order. The neighbour with the larger x becomes
     * top-right, and on equal x the left-index neighbour does. Example:
     * [(10,100),(5,5),(90,8),(95,95)] gives pos=1, left=0 and right=2. Since 90 > 10, top-right is
     * (90,8), bottom-left is (10,100), and index 3, (95,95), becomes bottom-right.
     */
    private void checkPointLocation(List<IntPoint> rectPoints) {

        this.topLeft = rectPoints.get(0);

        int index = 0;
        int pos = 0;
        for (IntPoint p : rectPoints) {
            if ((p.x + p.y)
                    < (this.topLeft.x + this.topLeft.y)) {
                this.topLeft = p;
                pos = index;
            }
            index++;
        }

        int left = 3;
        int right = 0;
        if (pos != 0) {
            left = pos - 1;
        }
        if (pos != 3) {
            right = pos + 1;
        }

        if (rectPoints.get(right).x  > rectPoints.get(left).x) {
            this.topRight = rectPoints.get(right);
            this.bottomLeft = rectPoints.get(left);
        } else {
            this.topRight = rectPoints.get(left);
            this.bottomLeft = rectPoints.get(right);
        }

        // Exactly one index is not pos, left or right, and that index is the corner opposite
        // top-left.
        for (int i = 0; i < 4; i++) {
            if (i != pos && i != right && i != left) {
                this.bottomRight = rectPoints.get(i);
            }
        }
    }

    /**
     * Uses the same corner order as getQuadPointArray and setQuadPoints: TL, TR, BR, BL.
     */
    public List<Point> getPointArray(){
        List<Point> points = new ArrayList<>();
        points.add(new Point(this.topLeft.x, this.topLeft.y));
        points.add(new Point(this.topRight.x, this.topRight.y));
        points.add(new Point(this.bottomRight.x, this.bottomRight.y));
        points.add(new Point(this.bottomLeft.x, this.bottomLeft.y));

        return points;
    }

    /**
     * Interleaved x,y pairs in the order TL, TR, BR, BL. This is the layout that setQuadPoints
     * reads.
     */
    public float[] getQuadPointArray(){
        float[] points = new float[] {
                this.topLeft.x,
                this.topLeft.y,
                this.topRight.x,
                this.topRight.y,
                this.bottomRight.x,
                this.bottomRight.y,
                this.bottomLeft.x,
                this.bottomLeft.y
        };
        return points;
    }

    /**
     * Needs at least eight floats in the getQuadPointArray layout, and each is rounded to the
     * nearest int. Lines, lengths and the centre are rebuilt. Aspect ratio, area and area per
     * contour are not recalculated here.
     */
    public void setQuadPoints(float[] points){
        this.topLeft = new IntPoint();
        this.topLeft.x = Math.round(points[0]);
        this.topLeft.y = Math.round(points[1]);

        this.topRight = new IntPoint();
        this.topRight.x = Math.round(points[2]);
        this.topRight.y = Math.round(points[3]);

        this.bottomRight = new IntPoint();
        this.bottomRight.x = Math.round(points[4]);
        this.bottomRight.y = Math.round(points[5]);

        this.bottomLeft = new IntPoint();
        this.bottomLeft.x = Math.round(points[6]);
        this.bottomLeft.y = Math.round(points[7]);

        this.lineAB = new Line2d(this.topLeft.x, this.topLeft.y, this.topRight.x, this.topRight.y);
        this.lineBC = new Line2d(this.topRight.x, this.topRight.y, this.bottomRight.x, this.bottomRight.y);
        this.lineCD = new Line2d(this.bottomRight.x, this.bottomRight.y, this.bottomLeft.x, this.bottomLeft.y);
        this.lineDA = new Line2d(this.bottomLeft.x, this.bottomLeft.y, this.topLeft.x, this.topLeft.y);

        this.lengthLineAB = Math.hypot(this.topLeft.x - this.topRight.x, this.topLeft.y - this.topRight.y);
        this.lengthLineBC = Math.hypot(this.topRight.x - this.bottomRight.x, this.topRight.y - this.bottomRight.y);
        this.lengthLineCD = Math.hypot(this.bottomRight.x - this.bottomLeft.x, this.bottomRight.y - this.bottomLeft.y);
        this.lengthLineDA = Math.hypot(this.bottomLeft.x - this.topLeft.x, this.bottomLeft.y - this.topLeft.y);

        this.centerPoint = Line2d.calculateIntersectionPoint(
                new Line2d(this.topLeft.x, this.topLeft.y, this.bottomRight.x, this.bottomRight.y),
                new Line2d(this.topRight.x, this.topRight.y, this.bottomLeft.x, this.bottomLeft.y));
    }

    public void setQuadIntensity(int intensity){
        this.quadIntensity = intensity;
    }

    public double getLengthLineAB(){
        return this.lengthLineAB;
    }

    public double getLengthLineBC(){
        return this.lengthLineBC;
    }

    public double getLengthLineCD(){
        return this.lengthLineCD;
    }

    public double getLengthLineDA(){
        return this.lengthLineDA;
    }
}
