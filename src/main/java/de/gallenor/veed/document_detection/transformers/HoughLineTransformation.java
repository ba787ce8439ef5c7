package de.gallenor.veed.document_detection.transformers;

import de.gallenor.veed.document_detection.entities.FastBitmap;
import de.gallenor.veed.document_detection.entities.HoughLine;
import de.gallenor.veed.document_detection.entities.IProcessImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Hough transform for straight lines over an edge image (non-zero gray = edge pixel). Every edge
 * pixel votes, for each of 180 angles theta in [0, π), for the line through it at that angle; the
 * votes are counted per (theta, radius). The radius is stored shifted by houghHeight (half the
 * diagonal of a square on the longer side), with pixel positions taken relative to the image
 * centre, the same convention Line2d decodes.
 *
 * Lines are vote peaks with at least minLineIntensity votes that are the largest within
 * localPeakRadius cells of their neighbourhood.
 */
public class HoughLineTransformation implements IProcessImage {

    private static final int STEPS_PER_DEGREE = 1;
    private static final int THETA_STEPS = 180 * STEPS_PER_DEGREE;

    private final ExecutorService service;
    private int minLineIntensity = 10;
    private int localPeakRadius = 4;

    private int width;
    private int height;
    private int houghHeight;
    private short[][] houghMap;
    private double[] sinMap;
    private double[] cosMap;
    private final List<HoughLine> lines = new ArrayList<>();

    /**
     * The service is kept for callers that share one; the transform itself runs on the calling
     * thread.
     */
    public HoughLineTransformation(ExecutorService service) {
        this.service = service;
        sinMap = new double[THETA_STEPS];
        cosMap = new double[THETA_STEPS];
        for (int t = 0; t < THETA_STEPS; t++) {
            double theta = t * Math.PI / THETA_STEPS;
            sinMap[t] = Math.sin(theta);
            cosMap[t] = Math.cos(theta);
        }
    }

    /** Minimum number of votes for a line to be reported. */
    public void setIntensity(int minLineIntensity) {
        this.minLineIntensity = minLineIntensity;
    }

    /** Neighbourhood (in accumulator cells) within which a peak must be the largest. */
    public void setRadius(int localPeakRadius) {
        this.localPeakRadius = Math.max(1, localPeakRadius);
    }

    /** Sizes the accumulator for images of this size. */
    public void init(int width, int height) {
        this.width = width;
        this.height = height;
        houghHeight = (int) Math.round(Math.sqrt(2) * Math.max(height, width) / 2);
        houghMap = new short[THETA_STEPS][houghHeight * 2 + 1];
    }

    @Override
    public FastBitmap ProcessImage(FastBitmap image) {
        if (houghMap == null || image.getWidth() != width || image.getHeight() != height)
            init(image.getWidth(), image.getHeight());

        for (short[] row : houghMap) {
            java.util.Arrays.fill(row, (short) 0);
        }

        // Same centre convention as Line2d: integer halves of width and height.
        int centerX = width / 2;
        int centerY = height / 2;
        int maxRadius = houghHeight * 2;

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (image.getGray(y, x) == 0)
                    continue;
                for (int t = 0; t < THETA_STEPS; t++) {
                    int radius = (int) Math.round((y - centerX) * cosMap[t] + (x - centerY) * sinMap[t]) + houghHeight;
                    if (radius < 0 || radius > maxRadius)
                        continue;
                    if (houghMap[t][radius] < Short.MAX_VALUE)
                        houghMap[t][radius]++;
                }
            }
        }

        collectLines();
        return image;
    }

    /**
     * The lines of the last processed image, strongest first.
     */
    public List<HoughLine> getHoughLines() {
        return new ArrayList<>(lines);
    }

    private void collectLines() {
        lines.clear();
        int radiusCount = houghMap[0].length;
        for (int t = 0; t < THETA_STEPS; t++) {
            for (int r = 0; r < radiusCount; r++) {
                short votes = houghMap[t][r];
                if (votes < minLineIntensity)
                    continue;
                if (isLocalPeak(t, r, votes, radiusCount))
                    lines.add(new HoughLine(t * Math.PI / THETA_STEPS, r, votes));
            }
        }
        Collections.sort(lines);
    }

    /**
     * True when no cell within localPeakRadius has more votes. Theta wraps around at π, where the
     * radius changes sign.
     */
    private boolean isLocalPeak(int t, int r, short votes, int radiusCount) {
        for (int dt = -localPeakRadius; dt <= localPeakRadius; dt++) {
            int tt = t + dt;
            boolean wrapped = false;
            if (tt < 0) {
                tt += THETA_STEPS;
                wrapped = true;
            } else if (tt >= THETA_STEPS) {
                tt -= THETA_STEPS;
                wrapped = true;
            }
            for (int dr = -localPeakRadius; dr <= localPeakRadius; dr++) {
                if (dt == 0 && dr == 0)
                    continue;
                int rr = wrapped ? radiusCount - 1 - (r + dr) : r + dr;
                if (rr < 0 || rr >= radiusCount)
                    continue;
                if (houghMap[tt][rr] > votes)
                    return false;
            }
        }
        return true;
    }
}
