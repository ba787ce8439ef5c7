/*
 * A card view that reports no overlapping rendering, so Android can apply alpha to it without
 * drawing to an offscreen layer first.
 */
package de.gallenor.veed.ui.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.card.MaterialCardView

class NonOverlapRenderingMaterialCardViewK @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : MaterialCardView(context, attrs) {
    override fun hasOverlappingRendering(): Boolean {
        return false
    }
}
