package de.gallenor.veed.ui.view.uiElements.squircle

import android.graphics.RectF

import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.CornerTreatment
import com.google.android.material.shape.ShapePath

/**
 * Custom Bezier Corner cut.
 *
 * @property radius For relative size of corner cut. The bigger the radius, the wider the corner cut-out.
 */
class ConcaveRoundedCornerTreatment(val radius: Float) : CornerTreatment(){

    /**
     * Cut depth comes from the fixed radius, not from the size argument.
     */
    override fun getCornerPath(
        shapePath: ShapePath, angle: Float, interpolation: Float, bounds: RectF, size: CornerSize) {
        // Interpolation scales the cut; e.g. radius 12 with interpolation 0.5 gives an edge of 6.
        val edge: Float = radius * interpolation
        shapePath.reset(0f, edge, 180f, 180 - angle)
        // The first control point sits on the corner itself, so the curve from (0, edge) to (edge,
        // 0) bends toward it.
        shapePath.cubicToPoint(0f, 0f, edge, 0f, edge, 0f)
    }

}
