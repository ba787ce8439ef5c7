/*
 * A Material card whose outline has rounded corners on every side and, after setEdge, a triangular
 * pointer on one edge at a chosen distance along it. The constructor builds the corner shape from
 * the card's radius. setEdge copies the current shape model and swaps in a
 * PositionTriangleEdgeTreatment, which passes the offset to the stock triangle drawing as if it
 * were the edge's center.
 */
package de.gallenor.veed.ui.view.onBoarding

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.ShapePath
import com.google.android.material.shape.TriangleEdgeTreatment
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.view.uiElements.squircle.ConcaveRoundedCornerTreatment

class OnBoardingCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : MaterialCardView(context, attrs) {

    init {
        // Corner size and the corner treatment both use the card's radius, so the cut matches the
        // rounding set on the view.
        shapeAppearanceModel =
            ShapeAppearanceModel()
                .toBuilder()
                .setAllCornerSizes(radius)
                .setAllCorners(ConcaveRoundedCornerTreatment(radius))
                .build()
    }

    /**
     * Gravity names where the card sits relative to its anchor, so the pointer goes on the
     * opposite edge; values other than TOP and BOTTOM leave the shape untouched.
     */
    @SuppressLint("RtlHardcoded")
    fun setEdge(definedEdge: Int, offset: Float) {
        when (definedEdge) {
            // toBuilder keeps every other edge, so a later call with the other gravity adds a
            // second pointer and does not replace the first. The triangle is 14dp converted to
            // pixels, and false makes it point outward.
            Gravity.TOP -> {
                shapeAppearanceModel =
                    shapeAppearanceModel
                        .toBuilder()
                        .setBottomEdge(PositionTriangleEdgeTreatment(offset, Ui_Utils.convertDpToPixel(14f, context), false))
                        .build()
            }
            Gravity.BOTTOM -> {
                shapeAppearanceModel =
                    shapeAppearanceModel
                        .toBuilder()
                        .setTopEdge(PositionTriangleEdgeTreatment(offset, Ui_Utils.convertDpToPixel(14f, context), false))
                        .build()
            }
        }
    }

    internal class PositionTriangleEdgeTreatment(private val centerOffset: Float,
                                                 size: Float,
                                                 inside: Boolean
    ) : TriangleEdgeTreatment(size, inside) {

        // Draws the triangle at the given offset instead of the edge's center
        override fun getEdgePath(
            length: Float,
            center: Float,
            interpolation: Float,
            bounds: ShapePath
        ) {
            // The real center is ignored, so the triangle is centered at centerOffset measured
            // from the start of the edge path.
            super.getEdgePath(length, centerOffset, interpolation, bounds)
        }
    }
}
