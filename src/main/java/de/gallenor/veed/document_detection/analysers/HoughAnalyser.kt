/*
 * Finds candidate document edge lines with a Hough transform that initialize sets up once and
 * analyseImage reuses. analyseImage turns the strongest Hough lines into Line2d objects and
 * suppresses near-duplicates. It splits the rest into near-vertical and near-horizontal groups of
 * at most ten each and keeps lines that cross at least two roughly perpendicular others.
 * analyseImage returns an empty list until initialize has created the transformation.
 */
package de.gallenor.veed.document_detection.analysers

import android.graphics.Bitmap

import de.gallenor.veed.document_detection.ShapeUtils
import de.gallenor.veed.document_detection.entities.FastBitmap
import de.gallenor.veed.document_detection.entities.HoughLine
import de.gallenor.veed.document_detection.entities.Line2d
import de.gallenor.veed.document_detection.transformers.HoughLineTransformation

import java.util.concurrent.ExecutorService

class HoughAnalyser {
    private var houghLineTransformation: HoughLineTransformation? = null
    var isInitialized = false
        private set

    /**
     * The transformation is created and sized only on the first call with a non-empty bitmap, and
     * later calls with other sizes keep those first dimensions. isInitialized becomes true even
     * when nothing was created, so analyseImage checks for null as well.
     */
    fun initialize(fastBitmap: FastBitmap, resizedBitmap: Bitmap, service: ExecutorService?) {
        if (houghLineTransformation == null && fastBitmap.height > 0) {
            houghLineTransformation = HoughLineTransformation(service)
            houghLineTransformation!!.setIntensity(10)
            houghLineTransformation!!.setRadius(1)
            houghLineTransformation!!.init(resizedBitmap.width, resizedBitmap.height)
        }

        isInitialized = true
    }

    fun analyseImage(fastBitmap: FastBitmap, resizedBitmap: Bitmap): ArrayList<Line2d> {
        if (!isInitialized || houghLineTransformation == null)
            return ArrayList()

        houghLineTransformation!!.ProcessImage(fastBitmap)
        var houghLines: List<HoughLine> = houghLineTransformation!!.getHoughLines()

        // Only the first 20 lines, in the order getHoughLines returns them, are converted.
        if (houghLines.size > 20) {
            houghLines = houghLines.subList(0, 20)
        }

        val lines = ArrayList<Line2d>()
        for (line in houghLines) {
            val newLine = Line2d(line.theta, line.radius, resizedBitmap.width, resizedBitmap.height)
            newLine.intensity = line.intensity
            lines.add(newLine)
        }

        lines.sortWith { line1: Line2d, line2: Line2d -> line2.intensity.compareTo(line1.intensity) }

        val houghLinesTopBottom: MutableList<Line2d> = ArrayList()
        var houghLinesLeftRight: MutableList<Line2d> = ArrayList()
        // Suppression runs in descending intensity. Each line still included switches off the
        // lines similar to it, so weaker duplicates are skipped when the loop reaches them.
        for (hl in lines) {
            if (!hl.isInclude) continue

            for (hl1 in lines) {
                if (hl.checkIfSimilarLine(hl1)) {
                    hl1.isInclude = false
                }
            }

            // theta is the Hough normal angle, and a line within 45° of 0 or π is near vertical.
            // Example: 0.3 rad goes to left/right, and 1.6 rad goes to top/bottom.
            if (hl.theta < Math.PI / 4 || hl.theta > Math.PI * 3 / 4) {
                houghLinesLeftRight.add(hl)
            } else {
                houghLinesTopBottom.add(hl)
            }
        }
        houghLinesLeftRight.sortWith { line1: Line2d, line2: Line2d -> line2.intensity.compareTo(line1.intensity) }

        if (houghLinesLeftRight.size > 10) houghLinesLeftRight = houghLinesLeftRight.subList(0, 10)

        for (hl in lines) {
            if (!hl.isInclude) continue

            for (hl1 in lines) {
                if (hl.checkIfSimilarLine(hl1)) {
                    hl1.isInclude = false
                }
            }

            if (hl.theta < Math.PI / 4 || hl.theta > Math.PI * 3 / 4) {
                houghLinesLeftRight.add(hl)
            } else {
                houghLinesTopBottom.add(hl)
            }
        }
        houghLinesLeftRight.sortWith { line1: Line2d, line2: Line2d -> line2.intensity.compareTo(line1.intensity) }

        if (houghLinesLeftRight.size > 10) houghLinesLeftRight = houghLinesLeftRight.subList(0, 10)

        houghLinesTopBottom.sortWith { line1: Line2d, line2: Line2d -> line2.intensity.compareTo(line1.intensity) }
        val houghLines2 =
            if (houghLinesTopBottom.size > 10) houghLinesTopBottom.subList(0, 10) else houghLinesTopBottom
        val houghLinesTemp: MutableList<Line2d> = ArrayList()
        houghLinesTemp.addAll(houghLinesLeftRight)
        houghLinesTemp.addAll(houghLines2)

        houghLinesTemp.sortWith { line1: Line2d, line2: Line2d -> line2.intensity.compareTo(line1.intensity) }
        val houghLinesWithIntersectionPoints: ArrayList<Line2d> = ArrayList()
        // Line2d objects are built fresh on every call, so intersection points never carry over
        // from an earlier image.
        for (hl1 in houghLinesTemp) {
            //calculate already intersection Points
            for (hl2 in houghLinesTemp) {
                val angle = ShapeUtils.angleBetween2Lines(hl1, hl2)
                // The test accepts pairs within 35° of perpendicular in either orientation, such
                // as 90 or 270 but not 40. A line paired with itself gives 0 and is skipped.
                if ((angle > 55 && angle < 125) || angle > 235 && angle < 305) {
                    val intersectionPoint = Line2d.calculateIntersectionPoint(hl1, hl2)
                    hl1.addIntersectionPoint(intersectionPoint)
                }
            }

            if (hl1.intersectionPoints.size >= 2) {
                houghLinesWithIntersectionPoints.add(hl1)
            }
        }
        return houghLinesWithIntersectionPoints
    }
}
