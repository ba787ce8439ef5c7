// Stand-in for the PDF SDK's CircleAnnotation: not the real SDK; plain properties only; the app never creates one itself.
package com.pspdfkit.annotations;

import android.graphics.RectF;

public class CircleAnnotation extends Annotation {
    private float borderWidth = 1f;

    public CircleAnnotation(int pageIndex, RectF rect) {
        super(pageIndex);
        setBoundingBox(rect);
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.CIRCLE;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }
}
