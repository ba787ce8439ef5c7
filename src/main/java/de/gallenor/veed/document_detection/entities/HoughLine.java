package de.gallenor.veed.document_detection.entities;

/**
 * A line found by the Hough transform in normal form: theta (radians, 0..π) is the angle of its
 * normal and radius the signed distance from the image centre; intensity is the number of edge
 * pixels that voted for it.
 */
public class HoughLine implements Comparable<HoughLine> {
    public double theta;
    public double radius;
    public int intensity;

    public HoughLine(double theta, double radius, int intensity) {
        this.theta = theta;
        this.radius = radius;
        this.intensity = intensity;
    }

    /**
     * Orders strongest first.
     */
    @Override
    public int compareTo(HoughLine other) {
        return Integer.compare(other.intensity, intensity);
    }
}
