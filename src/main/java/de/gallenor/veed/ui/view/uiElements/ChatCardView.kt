/*
 * Card whose top corners and one bottom corner use the card's corner radius, while the remaining
 * bottom corner stays square. The justifyType attribute picks which bottom corner is square,
 * giving a speech-bubble-like outline.
 */
package de.gallenor.veed.ui.view.uiElements

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import de.gallenor.veed.R

open class ChatCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MaterialCardView(context, attrs) {

    init {

        @SuppressLint("Recycle")
        // Load attributes
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.ChatCardView
        )

        // If the attribute is missing it defaults to 0, which gives the square-bottom-left shape.
        val justifyType = if(typedArray.hasValue(R.styleable.ChatCardView_justifyType))
            typedArray.getInt(R.styleable.ChatCardView_justifyType, 0)
        else 0

        typedArray.recycle()

        // radius comes from the card's configured corner radius, so it must be set through
        // attributes before this runs.
        val shapeAppearanceModel  = if(justifyType == 0) { // 0: bottom-left corner stays square
            ShapeAppearanceModel()
                .toBuilder()
                .setTopLeftCornerSize(radius)
                .setTopRightCornerSize(radius)
                .setBottomRightCornerSize(radius)
                .setBottomLeftCornerSize(0.0f)
                .setAllCorners(RoundedCornerTreatment())
                .build()
        }
        else { // otherwise: bottom-right corner stays square
            ShapeAppearanceModel()
            ShapeAppearanceModel()
                .toBuilder()
                .setTopLeftCornerSize(radius)
                .setTopRightCornerSize(radius)
                .setBottomRightCornerSize(0.0f)
                .setBottomLeftCornerSize(radius)
                .setAllCorners(RoundedCornerTreatment())
                .build()
        }

        // Replaces the card's default shape, so all four corners follow the model built above.
        setShapeAppearanceModel(shapeAppearanceModel)
    }
}
