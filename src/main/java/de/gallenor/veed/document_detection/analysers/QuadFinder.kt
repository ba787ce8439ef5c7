/*
 * QuadFinder turns detected lines, each carrying a map of intersection points keyed by a shared
 * identifier, into candidate quadrilaterals by chaining four lines whose maps share keys in a
 * closed cycle. findQuadrilaterals produces the raw candidates, and findBestMatch then narrows
 * them in stages. Those stages are deduplication, a geometry filter, a cut by summed line
 * intensity, a document error score against the bitmap, and a final rescoring from pixels counted
 * along each side. The create*Bitmap methods copy a FastBitmap into an Android Bitmap and draw the
 * chosen outlines or a single line in translucent red.
 */
package de.gallenor.veed.document_detection.analysers

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF

import de.gallenor.veed.document_detection.entities.FastBitmap
import de.gallenor.veed.document_detection.entities.Line2d
import de.gallenor.veed.document_detection.entities.Quadrilateral

class QuadFinder {
    private var width = 0
    private var height = 0

    /**
     * Builds quadrilaterals from every ordered combination of four distinct lines where each line
     * shares an intersection with the next one and the fourth line closes back onto the first.
     */
    fun findQuadrilaterals(width: Int, height: Int, quadrilateralLines: ArrayList<Line2d>): ArrayList<Quadrilateral> {
        val quadrilateralList = ArrayList<Quadrilateral>()
        // Each call overwrites the stored image size, so the last call's values are the ones kept.
        this.width = width
        this.height = height
        // These two are declared outside the loops, but they are read only when the found flags
        // are true. The flags are reset for each fourth line, so every corner list uses points
        // from the current iteration.
        var intersection3: PointF? = null
        var intersection0: PointF? = null
        for (i in quadrilateralLines.indices) {
            val firstLine = quadrilateralLines[i]
            for (k in quadrilateralLines.indices) {
                val secondLine = quadrilateralLines[k]
                if (k == i) continue
                // A key present in both maps means the first and second lines meet at the same
                // point. The point is read from the second line's map.
                for (firstKey in firstLine.intersectionMap.keys) {
                    if (!secondLine.intersectionMap.containsKey(firstKey)) continue
                    val intersection1 = secondLine.intersectionMap[firstKey]
                    for (j in quadrilateralLines.indices) {
                        val thirdLine = quadrilateralLines[j]
                        if (j == i || j == k) continue
                        for (secondKey in secondLine.intersectionMap.keys) {
                            if (!thirdLine.intersectionMap.containsKey(secondKey)) continue
                            val intersection2 = thirdLine.intersectionMap[secondKey]
                            for (l in quadrilateralLines.indices) {
                                val fourthLine = quadrilateralLines[l]
                                if (l == i || l == k || l == j) continue
                                var thirdLineFound = false
                                // If several keys of the third line also appear in the fourth
                                // line's map, the last one in key iteration order wins. Unlike the
                                // firstKey and secondKey loops, this search does not branch per
                                // match.
                                for (m in thirdLine.intersectionMap.keys) {
                                    if (fourthLine.intersectionMap.containsKey(m)) {
                                        intersection3 = fourthLine.intersectionMap[m]
                                        thirdLineFound = true
                                    }
                                }
                                var fourthLineFound = false
                                for (m in firstLine.intersectionMap.keys) {
                                    if (fourthLine.intersectionMap.containsKey(m)) {
                                        intersection0 = fourthLine.intersectionMap[m]
                                        fourthLineFound = true
                                    }
                                }
                                if (!fourthLineFound || !thirdLineFound) continue
                                // The same four-line cycle is produced once for each starting line
                                // and each direction of travel, so one shape can appear up to
                                // eight times. findBestMatch removes these repeats by
                                // quadrilateralSetId.
                                val quadrilateral = Quadrilateral()
                                // The corners are listed in walking order around the cycle:
                                // first∩second, second∩third, third∩fourth, then fourth∩first.
                                val corners = ArrayList<PointF?>()
                                corners.add(intersection1)
                                corners.add(intersection2)
                                corners.add(intersection3)
                                corners.add(intersection0)
                                // The summed intensity of the four source lines is the first
                                // ranking key used by findBestMatch.
                                quadrilateral.lineIntensity = firstLine.intensity + secondLine.intensity + thirdLine.intensity + fourthLine.intensity
                                quadrilateral.calculateQuadAttributes(corners)
                                quadrilateralList.add(quadrilateral)
                            }
                        }
                    }
                }
            }
        }
        return quadrilateralList
    }


    /**
     * The method filters candidates in stages and returns at most three quads, ordered by
     * documentScoreWithRealIntensity from highest to lowest. The result can be empty.
     */
    fun findBestMatch(quadrilaterals: List<Quadrilateral>, bitmap: FastBitmap?): List<Quadrilateral> {
        val uniqueQuads = ArrayList<Quadrilateral>()
        val uniqueSets = HashSet<String>()
        // Only the first quad seen for each quadrilateralSetId is kept, and only if all four
        // corners are non-null. The drawing methods rely on that non-null guarantee.
        for (quadrilateral in quadrilaterals) {
            if (quadrilateral.topLeft != null && quadrilateral.topRight != null && quadrilateral.bottomRight != null && quadrilateral.bottomLeft != null) {
                val set = quadrilateral.quadrilateralSetId
                if (!uniqueSets.contains(set)) {
                    uniqueQuads.add(quadrilateral)
                    uniqueSets.add(set)
                }
            }
        }
        var bestQuadrilaterals: MutableList<Quadrilateral> = ArrayList()
        for (quad in uniqueQuads) {
            // Keep quads with an area per contour above 10 and an aspect ratio below 2
            if (quad.areaPerContour > 10 && quad.aspectRatio < 2) {
                bestQuadrilaterals.add(quad)
            }
        }

        if (bestQuadrilaterals.size == 0) {
            return bestQuadrilaterals
        }

        // The arguments are compared as (second, first), which sorts by lineIntensity from highest
        // to lowest.
        bestQuadrilaterals.sortWith(Comparator { firstQuad, secondQuad -> java.lang.Float.compare(secondQuad.lineIntensity.toFloat(), firstQuad.lineIntensity.toFloat()) })
        val maxIntensity = bestQuadrilaterals[0].lineIntensity
        var limit = 0
        // This counts how many quads lie within 150 of the top intensity. For example, with 900,
        // 800, 760 and 700 the threshold is 750, so limit becomes 3.
        for (quad in bestQuadrilaterals) {
            if (quad.lineIntensity >= maxIntensity - 150) {
                limit++
            }
        }
        limit = Math.min(limit, 6)
        // The limit is applied only when there are more than six quads. With five quads and a
        // limit of 2, all five are kept.
        if (bestQuadrilaterals.size > 6) {
            bestQuadrilaterals = bestQuadrilaterals.subList(0, limit)
        }

        for (quad in bestQuadrilaterals) {
            // This scoring step reads the bitmap, so it runs only on the already reduced list.
            quad.calculateQuadrilateralDocumentErrorScore(bitmap)
        }
        bestQuadrilaterals.sortWith(Comparator { firstQuad, secondQuad -> java.lang.Float.compare(secondQuad.documentScore.toFloat(), firstQuad.documentScore.toFloat()) })

        if (bestQuadrilaterals.size > 3) {
            bestQuadrilaterals = bestQuadrilaterals.subList(0, 3)
        }

        // calculateRealQuadIntensity must run before the sort below, because the sort reads the
        // score that the recount updates.
        for (quad in bestQuadrilaterals) {
            calculateRealQuadIntensity(quad, bitmap)
        }
        bestQuadrilaterals.sortWith(Comparator { firstQuad, secondQuad -> java.lang.Float.compare(secondQuad.documentScoreWithRealIntensity.toFloat(), firstQuad.documentScoreWithRealIntensity.toFloat()) })
        val finalBestQuads: MutableList<Quadrilateral> = ArrayList()
        // Keep only quads with a positive score
        for (quad in bestQuadrilaterals) {
            // The sorted order is preserved, so the first element of the result is the best match.
            if (quad.documentScoreWithRealIntensity > 0) {
                finalBestQuads.add(quad)
            }
        }
        return finalBestQuads
    }

    /**
     * The method sums getAllPointsOnLine over the four sides AB, BC, CD and DA. It passes the
     * possibly null bitmap through unchanged and stores the total with setQuadIntensity.
     */
    private fun calculateRealQuadIntensity(quadrilateral: Quadrilateral, bitmap: FastBitmap?) {
        val realIntensity = quadrilateral.lineAB.getAllPointsOnLine(bitmap) + quadrilateral.lineBC.getAllPointsOnLine(bitmap) +
                quadrilateral.lineCD.getAllPointsOnLine(bitmap) + quadrilateral.lineDA.getAllPointsOnLine(bitmap)
        quadrilateral.setQuadIntensity(realIntensity)
    }

    /**
     * All quads in the list are drawn onto one shared copy, each as the closed path
     * TL→TR→BR→BL→TL. Every corner must be non-null or `!!` throws.
     */
    fun createAllBitmap(quadList:List<Quadrilateral>, fastBitmap: FastBitmap): Bitmap{
        val circlePaint = Paint()
        // Alpha is set after color on purpose, because setting the color also resets alpha.
        // Swapping these lines would draw fully opaque lines.
        circlePaint.color = Color.RED
        circlePaint.strokeWidth = 1f
        circlePaint.alpha = 200
        circlePaint.isAntiAlias = true
        // Canvas can draw only into a mutable Bitmap, so the result of toBitmap must be mutable
        // for the drawing to work.
        val bitmap = fastBitmap.toBitmap()
        val imgCanvas = Canvas(bitmap)

        for(quad in quadList){
            imgCanvas.drawLine(quad.topLeft!!.x.toFloat(), quad.topLeft!!.y.toFloat(), quad.topRight!!.x.toFloat(), quad.topRight!!.y.toFloat(), circlePaint)
            imgCanvas.drawLine(quad.topRight!!.x.toFloat(), quad.topRight!!.y.toFloat(), quad.bottomRight!!.x.toFloat(), quad.bottomRight!!.y.toFloat(), circlePaint)
            imgCanvas.drawLine(quad.bottomRight!!.x.toFloat(), quad.bottomRight!!.y.toFloat(), quad.bottomLeft!!.x.toFloat(), quad.bottomLeft!!.y.toFloat(), circlePaint)
            imgCanvas.drawLine(quad.bottomLeft!!.x.toFloat(), quad.bottomLeft!!.y.toFloat(), quad.topLeft!!.x.toFloat(), quad.topLeft!!.y.toFloat(), circlePaint)
        }
        return bitmap!!
    }

    /**
     * This draws one quad's outline onto a fresh copy of the image. All four corners must be
     * non-null.
     */
    fun createSkewedBitmap(quadrilateral: Quadrilateral, fastBitmap: FastBitmap): Bitmap{
        val circlePaint = Paint()
        circlePaint.color = Color.RED
        circlePaint.strokeWidth = 1f
        circlePaint.alpha = 200
        circlePaint.isAntiAlias = true
        val bitmap = fastBitmap.toBitmap()
        val imgCanvas = Canvas(bitmap)

        imgCanvas.drawLine(quadrilateral.topLeft!!.x.toFloat(), quadrilateral.topLeft!!.y.toFloat(), quadrilateral.topRight!!.x.toFloat(), quadrilateral.topRight!!.y.toFloat(), circlePaint)
        imgCanvas.drawLine(quadrilateral.topRight!!.x.toFloat(), quadrilateral.topRight!!.y.toFloat(), quadrilateral.bottomRight!!.x.toFloat(), quadrilateral.bottomRight!!.y.toFloat(), circlePaint)
        imgCanvas.drawLine(quadrilateral.bottomRight!!.x.toFloat(), quadrilateral.bottomRight!!.y.toFloat(), quadrilateral.bottomLeft!!.x.toFloat(), quadrilateral.bottomLeft!!.y.toFloat(), circlePaint)
        imgCanvas.drawLine(quadrilateral.bottomLeft!!.x.toFloat(), quadrilateral.bottomLeft!!.y.toFloat(), quadrilateral.topLeft!!.x.toFloat(), quadrilateral.topLeft!!.y.toFloat(), circlePaint)
        return bitmap!!
    }

    /**
     * This produces the same four-sided outline as createSkewedBitmap, on its own copy of the
     * image.
     */
    fun createBitmap(quadrilateral: Quadrilateral, fastBitmap: FastBitmap): Bitmap{
        val circlePaint = Paint()
        circlePaint.color = Color.RED
        circlePaint.strokeWidth = 1f
        circlePaint.alpha = 200
        circlePaint.isAntiAlias = true
        val bitmap = fastBitmap.toBitmap()
        val imgCanvas = Canvas(bitmap)

        imgCanvas.drawLine(quadrilateral.topLeft!!.x.toFloat(), quadrilateral.topLeft!!.y.toFloat(), quadrilateral.topRight!!.x.toFloat(), quadrilateral.topRight!!.y.toFloat(), circlePaint)
        imgCanvas.drawLine(quadrilateral.topRight!!.x.toFloat(), quadrilateral.topRight!!.y.toFloat(), quadrilateral.bottomRight!!.x.toFloat(), quadrilateral.bottomRight!!.y.toFloat(), circlePaint)
        imgCanvas.drawLine(quadrilateral.bottomRight!!.x.toFloat(), quadrilateral.bottomRight!!.y.toFloat(), quadrilateral.bottomLeft!!.x.toFloat(), quadrilateral.bottomLeft!!.y.toFloat(), circlePaint)
        imgCanvas.drawLine(quadrilateral.bottomLeft!!.x.toFloat(), quadrilateral.bottomLeft!!.y.toFloat(), quadrilateral.topLeft!!.x.toFloat(), quadrilateral.topLeft!!.y.toFloat(), circlePaint)
        return bitmap!!
    }

    /**
     * This draws the segment from (x1, y1) to (x2, y2) and marks the first endpoint with a
     * radius-8 circle. The circle is filled because a new Paint uses the FILL style.
     */
    fun createLineBitmap(line2d: Line2d, fastBitmap: FastBitmap): Bitmap{
        val circlePaint = Paint()
        circlePaint.color = Color.RED
        circlePaint.strokeWidth = 1f
        circlePaint.alpha = 200
        circlePaint.isAntiAlias = true
        val bitmap = fastBitmap.toBitmap()
        val imgCanvas = Canvas(bitmap)

        imgCanvas.drawLine(line2d.x1.toFloat(), line2d.y1.toFloat(), line2d.x2.toFloat(), line2d.y2.toFloat(), circlePaint)
        imgCanvas.drawCircle(line2d.x1.toFloat(), line2d.y1.toFloat(), 8f, circlePaint)
        return bitmap!!
    }
}
