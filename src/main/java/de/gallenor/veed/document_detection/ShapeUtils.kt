/*
 * Estimates the height-to-width ratio of a detected document quadrilateral and measures angles
 * between line segments in degrees. calculateQuadrilateralAspectRatio runs two
 * perspective-corrected estimates: an iterative subdivision through the vanishing points, and a
 * camera model centred on the image. It checks each against the plain ratio of measured side
 * lengths. Finite estimates close to that plain ratio are averaged, and a fixed value is returned
 * when none qualifies. No state is kept between calls.
 */
package de.gallenor.veed.document_detection

import android.graphics.PointF

import de.gallenor.veed.document_detection.entities.DoubleLine2d
import de.gallenor.veed.document_detection.entities.Line2d
import de.gallenor.veed.document_detection.entities.Quadrilateral

import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.pow
import kotlin.math.sqrt

object ShapeUtils {
    /**
     * Both directions use atan2(y2 - y1, x1 - x2); the reversed x is shared, so the difference
     * stays meaningful. The difference lies in (-360, 360), and adding 360 once maps it to [0,
     * 360). Example: (0,0)-(10,0) gives 180 and (0,0)-(0,10) gives 90, so the result is 90.
     */
    fun angleBetween2Lines(line1: Line2d, line2: Line2d): Float {
        val angle1 = Math.atan2(
            (line1.y2 - line1.y1).toDouble(),
            (line1.x1 - line1.x2).toDouble()
        ).toFloat()
        val angle2 = Math.atan2(
            (line2.y2 - line2.y1).toDouble(),
            (line2.x1 - line2.x2).toDouble()
        ).toFloat()
        var angle =
            Math.toDegrees((angle1 - angle2).toDouble()).toFloat()
        if (angle < 0) {
            angle += 360f
        }
        return angle
    }

    /**
     * The corner is line1's end point: the second direction runs from there to line2's end, and
     * line2's start point is never read. Example: line1 (0,0)-(10,0) and line2 ending at (10,10)
     * give 180 + 0 - 90 + 360 = 450, which the loop reduces to 90.
     */
    fun calculateQuadAngle(line1: Line2d, line2: Line2d): Float {
        val line1v1 = (line1.x2 - line1.x1).toDouble()
        val line1v2 = (line1.y2 - line1.y1).toDouble()

        val line2v1 = (line2.x2 - line1.x2).toDouble()
        val line2v2 = (line2.y2 - line1.y2).toDouble()

        val angle1 = Math.atan2(line1v2, line1v1)
        val angle2 = Math.atan2(line2v2, line2v1)

        var angle = (180 + (angle1 * 180 / Math.PI) - (angle2 * 180 / Math.PI) + 360).toFloat()
        while (angle >= 360) {
            angle -= 360
        }
        return angle
    }

    /**
     * width and height are the image size, read only by the camera-model estimate. Example: a
     * plain ratio of 1.3 with candidates 2.5 and 1.0 keeps only 1.0, because 2.5 differs by more
     * than 1; with 1.4 and NaN it returns 1.4.
     */
    fun calculateQuadrilateralAspectRatio(width: Int, height: Int, quadrilateral: Quadrilateral): Float {
        val resultAspectRatios: ArrayList<Float?> = ArrayList()
        val nonePerspectiveAspectRatio = calculateNonePerspectiveCorrectedRatio(quadrilateral)

        // add Sub Quads Area as calculation.
        resultAspectRatios.add(calculateRatioViaSubQuads(quadrilateral))

        // add Detect Real Aspect Ratio Area as calculation.
        resultAspectRatios.add(getRealAspectRatio(width, height, quadrilateral))

        var amountRatios = 0
        var ratioResult = 0f
        for (ratio in resultAspectRatios) {
            if (!ratio!!.isNaN() && !ratio.isInfinite() && abs(ratio - nonePerspectiveAspectRatio) < 1) {
                ratioResult += ratio
                amountRatios++
            }
        }

        // No surviving candidate leaves the sum at zero, so this branch also prevents dividing by
        // amountRatios = 0. A fixed value is then picked by whether the plain ratio is above 1.
        return if (ratioResult == 0f) {
            if (nonePerspectiveAspectRatio > 1) {
                1.41f
            } else {
                0.71f
            }
        } else {
            ratioResult / amountRatios
        }
    }

    /**
     * Divides the longer of BC and DA by the shorter of AB and CD, with no perspective correction.
     * Example: AB 100, CD 90, BC 140, DA 150 give 150 / 90 ≈ 1.67.
     */
    private fun calculateNonePerspectiveCorrectedRatio(quadrilateral: Quadrilateral): Float {
        val width =
            quadrilateral.lengthLineAB.coerceAtMost(quadrilateral.lengthLineCD)
        val height =
            quadrilateral.lengthLineBC.coerceAtLeast(quadrilateral.lengthLineDA)
        return (height / width).toFloat()
    }


    private fun calculateRatioViaSubQuads(quadrilateral: Quadrilateral): Float {
        // calculate the intersection point of the lines through the right and left sides and through the two upper points.
        var crossTop = Line2d.calculateIntersectionPoint(quadrilateral.lineBC, quadrilateral.lineDA)
        // calculate the intersection point of the lines through the lower and upper paragraphs.
        var crossSide =
            Line2d.calculateIntersectionPoint(quadrilateral.lineAB, quadrilateral.lineCD)

        // Parallel side lines have no finite crossing. Moving the top ends one unit inward makes
        // the left and right edges meet at a distant but finite point.
        if (crossTop.x.isNaN() || crossTop.x.isInfinite()) {
            crossTop = Line2d.calculateIntersectionPoint(
                Line2d(
                    (quadrilateral.topLeft.x) + 1,
                    quadrilateral.topLeft.y,
                    quadrilateral.bottomLeft.x,
                    quadrilateral.bottomLeft.y
                ), Line2d(
                    (quadrilateral.topRight.x) - 1,
                    quadrilateral.topRight.y,
                    quadrilateral.bottomRight.x,
                    quadrilateral.bottomRight.y
                )
            )
        }

        // In the same way, the left ends of the top and bottom edges are moved one unit apart, so
        // those edges meet far to the right.
        if (crossSide.x.isNaN() || crossSide.x.isInfinite()) {
            crossSide = Line2d.calculateIntersectionPoint(
                Line2d(
                    quadrilateral.topLeft.x,
                    quadrilateral.topLeft.y - 1,
                    quadrilateral.topRight.x,
                    quadrilateral.topRight.y
                ), Line2d(
                    quadrilateral.bottomLeft.x,
                    quadrilateral.bottomLeft.y + 1,
                    quadrilateral.bottomRight.x,
                    quadrilateral.bottomRight.y
                )
            )
        }

        // Joins the start points of opposite sides, giving the diagonals; their crossing is the
        // first center.
        var center = DoubleLine2d.calculateIntersectionPoint(
            DoubleLine2d(
                quadrilateral.lineAB.x1,
                quadrilateral.lineAB.y1,
                quadrilateral.lineCD.x1,
                quadrilateral.lineCD.y1
            ),
            DoubleLine2d(
                quadrilateral.lineBC.x1,
                quadrilateral.lineBC.y1,
                quadrilateral.lineDA.x1,
                quadrilateral.lineDA.y1
            )
        )

        val doubleLineCrossSideCross1 = DoubleLine2d(
            crossTop.x,
            crossTop.y,
            center.x,
            center.y
        )
        val doubleLineCrossSideCross2 = DoubleLine2d(
            crossSide.x,
            crossSide.y,
            center.x,
            center.y
        )

        // The lines from each vanishing point through center are cut with CD and DA, giving the
        // points side and top.
        var side = DoubleLine2d.calculateIntersectionPoint(
            doubleLineCrossSideCross1,
            quadrilateral.lineCD
        )
        var top = DoubleLine2d.calculateIntersectionPoint(
            doubleLineCrossSideCross2,
            quadrilateral.lineDA
        )

        // Each pass moves center to where segment top–side crosses the line from the current
        // center to the bottom-left corner. It then projects again through crossTop and crossSide,
        // so the sub-quadrilateral narrows toward that corner over a fixed seven passes.
        val iterations = 7
        for (i in 0 until iterations) {
            center = DoubleLine2d.calculateIntersectionPoint(
                DoubleLine2d(
                    top.x,
                    top.y,  //top Cross
                    side.x,
                    side.y //side Cross
                ),
                DoubleLine2d(
                    center.x,
                    center.y, //center
                    quadrilateral.bottomLeft.x,
                    quadrilateral.bottomLeft.y  //CornerBottomLeft
                )
            )

            //calculate the intersection point of the lines going from the upper point to the middle.
            val doubleLineCenterSideCross = DoubleLine2d(
                crossTop.x,
                crossTop.y,
                center.x,
                center.y
            )
            val doubleLineCenterTopCross = DoubleLine2d(
                crossSide.x,
                crossSide.y,
                center.x,
                center.y
            )

            side = DoubleLine2d.calculateIntersectionPoint(
                doubleLineCenterSideCross,
                quadrilateral.lineCD
            )
            top = DoubleLine2d.calculateIntersectionPoint(
                doubleLineCenterTopCross,
                quadrilateral.lineDA
            )
        }

        val currentDistanceSideCrossCenterCross = hypot(
            (top.x - center.x).toDouble(),
            (top.y - center.y).toDouble()
        )
        val currentDistanceTopCrossCenterCross = hypot(
            (side.x - center.x).toDouble(),
            (side.y - center.y).toDouble()
        )

        // The result is |side − center| / |top − center|. A zero denominator yields infinity or
        // NaN, which the caller discards.
        return (currentDistanceTopCrossCenterCross / currentDistanceSideCrossCenterCross).toFloat()
    }

    /**
     * The origin moves to the image centre using integer halves, so a width of 1081 gives 540. The
     * corners are treated as a camera projection about that point.
     */
    private fun getRealAspectRatio(width: Int, height: Int, quadrilateral: Quadrilateral): Float {
        //Set the center of the image to the coordinate system
        val xCenter: Double = (width / 2).toDouble()
        val yCenter: Double = (height / 2).toDouble()
        val p0: Double = quadrilateral.topRight.x.toDouble() - xCenter
        val q0: Double = quadrilateral.topRight.y.toDouble() - yCenter
        val p1: Double = quadrilateral.bottomRight.x.toDouble() - xCenter
        val q1: Double = quadrilateral.bottomRight.y.toDouble() - yCenter
        val p2: Double = quadrilateral.topLeft.x.toDouble() - xCenter
        val q2: Double = quadrilateral.topLeft.y.toDouble() - yCenter
        val p3: Double = quadrilateral.bottomLeft.x.toDouble() - xCenter
        val q3: Double = quadrilateral.bottomLeft.y.toDouble() - yCenter

        // projective depth factors of the bottom right (beta) and top left (gamma) corners
        val dq03: Double = q0 - q3
        val dp03: Double = p0 - p3
        val cross03a: Double = p0 * q3
        val cross03b: Double = q0 * p3
        val beta: Double = (dq03 * p2 - dp03 * q2 + cross03a - cross03b) /
                ((q1 - q3) * p2 - (p1 - p3) * q2 + p1 * q3 - q1 * p3)
        val gamma: Double = (dq03 * p1 - dp03 * q1 + cross03a - cross03b) /
                ((q2 - q3) * p1 - (p2 - p3) * q1 + q3 * p2 - q2 * p3)

        val topLeftY: Double = gamma * q2 - q0
        val bottomRightY: Double = beta * q1 - q0
        val topLeftX: Double = gamma * p2 - p0
        val bottomRightX: Double = beta * p1 - p0
        val one: Double = 1.0
        val gammaMinusOne: Double = gamma - one
        val betaMinusOne: Double = beta - one

        // squared focal length
        val focalSquared: Double =
            -(topLeftY * bottomRightY + topLeftX * bottomRightX) / (gammaMinusOne * betaMinusOne)
        // Divides the reconstructed top-right→bottom-right edge by the top-right→top-left edge,
        // which is height over width like the plain ratio.
        val ratio: Double = sqrt(
            (betaMinusOne.pow(2.0) + bottomRightY.pow(2.0) / focalSquared + bottomRightX.pow(2.0) / focalSquared) /
                    (gammaMinusOne.pow(2.0) + topLeftY.pow(2.0) / focalSquared + topLeftX.pow(2.0) / focalSquared)
        )

        // When beta and gamma are both exactly 1, the focal term divides by zero, so plain 2D edge
        // lengths are used instead. Example: centred corners TR (100,0), BR (100,140), TL (0,0)
        // give sqrt(140² / 100²) = 1.4.
        return if (beta == 1.0 && gamma == 1.0) { //fast return default
            sqrt(
                ((q1 - q0).pow(2.0) + (p1 - p0).pow(2.0)) /
                        ((q2 - q0).pow(2.0) + (p2 - p0).pow(2.0))
            ).toFloat()
        } else {
            ratio.toFloat()
        }
    }
}
