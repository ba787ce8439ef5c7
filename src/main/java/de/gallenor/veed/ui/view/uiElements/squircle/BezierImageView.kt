/*
 * Clips a ShapeableImageView to four corners drawn by ConcaveRoundedCornerTreatment, using one
 * fixed radius from Ui_Utils.convertDpToPixel(12f, context) for both corner size and treatment.
 */
package de.gallenor.veed.ui.view.uiElements.squircle

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel

import de.gallenor.veed.ui.helper.Ui_Utils

class BezierImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ShapeableImageView(context, attrs) {
    /**
     * Declared above init so it already holds its value when the shape is built, since property
     * initializers and init blocks run in source order.
     */
    val radius = Ui_Utils.convertDpToPixel(12f, context)
    init{
        val shapeAppearanceModel = ShapeAppearanceModel().toBuilder().setAllCornerSizes(radius).setAllCorners(ConcaveRoundedCornerTreatment(radius)).build()
        setShapeAppearanceModel(shapeAppearanceModel)
    }
}
