/*
 * Gives this MaterialCardView four equal corners drawn by ConcaveRoundedCornerTreatment, sized
 * from the card's radius as read during construction.
 */
package de.gallenor.veed.ui.view.uiElements.squircle

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.ShapeAppearanceModel

open class BezierCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : MaterialCardView(context, attrs) {
    init{
        // The treatment draws from its own stored radius and ignores the corner size, so both
        // receive the same value here.
        val shapeAppearanceModel = ShapeAppearanceModel().toBuilder().setAllCornerSizes(radius).setAllCorners(ConcaveRoundedCornerTreatment(radius)).build()
        setShapeAppearanceModel(shapeAppearanceModel)
    }
}
