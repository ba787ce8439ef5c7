/*
 * A Material card that reports it has no overlapping rendering.
 */
package de.gallenor.veed.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.card.MaterialCardView;

public class NonOverlapRenderingMaterialCardView extends MaterialCardView {

    public NonOverlapRenderingMaterialCardView(Context context) {
        super(context);
    }

    public NonOverlapRenderingMaterialCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonOverlapRenderingMaterialCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning false tells Android it can apply this card's alpha straight to each drawn element,
     * without rendering into an offscreen buffer first.
     */
    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }
}
