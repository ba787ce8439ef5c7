/*
 * Rebuilds annotations as ink annotations: square, line and circle shapes are redrawn as freehand
 * strokes made of many two-point segments, and an existing ink annotation can be recreated from
 * its own properties. Each public convert method makes a new InkAnnotation on the source's page,
 * carries over bounding box, stroke width, color and alpha, then fills lines from one of the
 * private geometry helpers. Rectangles and lines go through the straight-line helper, which cuts
 * each edge into 20 equal pieces, while circles go through the ellipse helper, which samples a
 * point about every 9 degrees. The object holds no state, so calls can come in any order.
 */
package de.gallenor.veed.entities.document

import android.graphics.PointF
import android.graphics.RectF
import com.pspdfkit.annotations.CircleAnnotation
import com.pspdfkit.annotations.InkAnnotation
import com.pspdfkit.annotations.LineAnnotation
import com.pspdfkit.annotations.SquareAnnotation
import kotlin.math.cos
import kotlin.math.sin

object AnnotationConverter {

    /**
     * Starts from a fresh InkAnnotation on the same page and sets bounding box, line width, color,
     * alpha and strokes from the old one, so the result draws the same strokes as a separate
     * annotation instance.
     */
    fun redoInkAnnotation(oldInkAnnotation: InkAnnotation): InkAnnotation {
        val newInkAnnotation = InkAnnotation(oldInkAnnotation.pageIndex)
        newInkAnnotation.boundingBox = oldInkAnnotation.boundingBox
        newInkAnnotation.lineWidth = oldInkAnnotation.lineWidth
        newInkAnnotation.color = oldInkAnnotation.color
        newInkAnnotation.alpha = oldInkAnnotation.alpha
        newInkAnnotation.lines = oldInkAnnotation.lines
        return newInkAnnotation
    }

    fun convertSquareAnnotation(squareAnnotation: SquareAnnotation): InkAnnotation {
        val inkAnnotation = InkAnnotation(squareAnnotation.pageIndex)
        // The strokes are drawn on a rectangle 8 units inside the source box: when top holds the
        // larger y value, as in PDF page coordinates, top -= 8 and bottom += 8 pull both
        // horizontal edges in, and left += 8, right -= 8 pull the sides in, so a 100 by 60 box
        // gives an 84 by 44 outline. The ink bounding box set below still uses the unshrunk source
        // box.
        val boundingBoxWithOffset = RectF(squareAnnotation.boundingBox)
        boundingBoxWithOffset.top -= 8f
        boundingBoxWithOffset.bottom += 8f
        boundingBoxWithOffset.left += 8f
        boundingBoxWithOffset.right -= 8f
        inkAnnotation.boundingBox = squareAnnotation.boundingBox
        // Square and circle annotations expose their stroke as borderWidth, which becomes the ink
        // line width.
        inkAnnotation.lineWidth = squareAnnotation.borderWidth
        inkAnnotation.color = squareAnnotation.color
        inkAnnotation.alpha = squareAnnotation.alpha
        inkAnnotation.lines = createLineSegments(boundingBoxWithOffset)
        return inkAnnotation
    }

    fun convertLineAnnotation(lineAnnotation: LineAnnotation): InkAnnotation {
        val inkAnnotation = InkAnnotation(lineAnnotation.pageIndex)
        inkAnnotation.boundingBox = lineAnnotation.boundingBox
        inkAnnotation.lineWidth = lineAnnotation.lineWidth
        inkAnnotation.color = lineAnnotation.color
        inkAnnotation.alpha = lineAnnotation.alpha
        // points is a pair of the two end points; the line becomes 20 equal two-point segments
        // running from first to second.
        inkAnnotation.lines = createLineSegments(lineAnnotation.points.first, lineAnnotation.points.second)
        return inkAnnotation
    }

    fun convertCircleAnnotation(circleAnnotation: CircleAnnotation): InkAnnotation {
        val inkAnnotation = InkAnnotation(circleAnnotation.pageIndex)
        // Same 8 unit inset as for squares, so the ellipse is drawn inside the source box.
        val boundingBoxWithOffset = RectF(circleAnnotation.boundingBox)
        boundingBoxWithOffset.top -= 8f
        boundingBoxWithOffset.bottom += 8f
        boundingBoxWithOffset.left += 8f
        boundingBoxWithOffset.right -= 8f
        inkAnnotation.boundingBox = circleAnnotation.boundingBox
        inkAnnotation.lineWidth = circleAnnotation.borderWidth
        inkAnnotation.color = circleAnnotation.color
        inkAnnotation.alpha = circleAnnotation.alpha
        inkAnnotation.lines = createEllipseLineSegments(boundingBoxWithOffset)
        circleAnnotation.generateAppearanceStream()
        return inkAnnotation
    }

    /**
     * width and height here are half the box's extents, i.e. the two radii, and the center is the
     * box midpoint. The first point is at -180 degrees; the loop runs i = -180, -171, ..., 171 (40
     * steps) and adds points at i + 1, so -179, -170, ..., 172 degrees, each joined to the
     * previous one. The final add closes the ring from 172 back to -180 degrees, for 41 segments
     * in all. If the box height is negative, the y radius is negative too, which only flips the
     * direction of travel.
     */
    private fun createEllipseLineSegments(boundingBox: RectF): List<List<PointF>> {
        val lineSegments = mutableListOf<List<PointF>>()
        val width = boundingBox.width() / 2f
        val height = boundingBox.height() / 2f
        val center = PointF(boundingBox.left + width, boundingBox.top + height)
        var lastPoint = getPointOnEllipsis(center, width, height, -180)
        var nextPoint: PointF
        for (i in -180 until 180 step 9) {
            nextPoint = getPointOnEllipsis(center, width, height, i + 1)
            lineSegments.add(listOf(lastPoint, nextPoint))
            lastPoint = nextPoint
        }
        lineSegments.add(listOf(lastPoint, getPointOnEllipsis(center, width, height, -180)))
        return lineSegments
    }

    private fun getPointOnEllipsis(
        center: PointF,
        width: Float,
        height: Float,
        angleInDegree: Int
    ): PointF {
        // Converts degrees to radians, then x = center.x + width * cos and y = center.y + height *
        // sin; at 0 degrees with center (50, 30), width 40 and height 20 the point is (90, 30).
        val angleInRad = angleInDegree * Math.PI / 180
        return PointF(
            center.x + width * cos(angleInRad).toFloat(),
            center.y + height * sin(angleInRad).toFloat()
        )
    }

    /**
     * Walks the four edges in the order top-left, top-right, bottom-right, bottom-left and back to
     * top-left, each split into 20 pieces, giving 80 connected segments.
     */
    private fun createLineSegments(boundingBox: RectF): List<List<PointF>> {
        val lineSegments = mutableListOf<List<PointF>>()
        val topLeftPoint = PointF(boundingBox.left, boundingBox.top)
        val topRightPoint = PointF(boundingBox.right, boundingBox.top)
        val bottomLeftPoint = PointF(boundingBox.left, boundingBox.bottom)
        val bottomRightPoint = PointF(boundingBox.right, boundingBox.bottom)
        lineSegments.addAll(createLineSegments(topLeftPoint, topRightPoint))
        lineSegments.addAll(createLineSegments(topRightPoint, bottomRightPoint))
        lineSegments.addAll(createLineSegments(bottomRightPoint, bottomLeftPoint))
        lineSegments.addAll(createLineSegments(bottomLeftPoint, topLeftPoint))
        return lineSegments
    }

    /**
     * Each segment is a two-point list whose first point is the previous segment's end, so the
     * pieces chain from startPoint to endPoint; from (0, 0) to (100, 0) the points are (5, 0),
     * (10, 0), ..., (100, 0).
     */
    private fun createLineSegments(startPoint: PointF, endPoint: PointF): List<List<PointF>> {
        val segments = 20
        val lineSegments = mutableListOf<List<PointF>>()
        var lastPoint = startPoint
        for (i in 1..segments) {
            val nextPoint = getLineSegment(startPoint, endPoint, i, segments)
            lineSegments.add(listOf(lastPoint, nextPoint))
            lastPoint = nextPoint
        }
        return lineSegments
    }

    private fun getLineSegment(
        startPoint: PointF,
        endPoint: PointF,
        lineSegment: Int,
        segments: Int
    ): PointF {
        // Fraction of the way along the line, lineSegment / segments: for piece 3 of 20 it is
        // 0.15, giving start + 0.15 * (end - start) on both axes. Piece 20 gives a fraction of 1
        // and lands on endPoint.
        val threshold = lineSegment.toFloat() / segments.toFloat()
        return PointF(
            startPoint.x + (threshold * (endPoint.x - startPoint.x)),
            startPoint.y + (threshold * (endPoint.y - startPoint.y))
        )
    }

}
