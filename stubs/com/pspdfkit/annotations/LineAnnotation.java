// Stand-in for the PDF SDK's LineAnnotation: not the real SDK; plain properties only; the app never creates one itself.
package com.pspdfkit.annotations;

import android.graphics.PointF;
import android.util.Pair;

public class LineAnnotation extends Annotation {
    private float lineWidth = 1f;
    private final Pair<PointF, PointF> points;

    public LineAnnotation(int pageIndex, PointF start, PointF end) {
        super(pageIndex);
        this.points = new Pair<>(start, end);
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.LINE;
    }

    public Pair<PointF, PointF> getPoints() {
        return points;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }
}
