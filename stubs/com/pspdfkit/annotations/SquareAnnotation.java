// Stand-in for the PDF SDK's SquareAnnotation: not the real SDK; plain properties only.
package com.pspdfkit.annotations;

import android.graphics.RectF;

public class SquareAnnotation extends Annotation {
    private float borderWidth = 1f;

    public SquareAnnotation(int pageIndex, RectF rect) {
        super(pageIndex);
        setBoundingBox(rect);
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.SQUARE;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }
}
