// Stand-in for the PDF SDK's InkAnnotation: not the real SDK; plain properties only.
package com.pspdfkit.annotations;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * setLines copies only the outer list; getLines returns the stored list itself.
 */
public class InkAnnotation extends Annotation {
    private float lineWidth = 1f;
    private List<List<PointF>> lines = new ArrayList<>();

    public InkAnnotation(int pageIndex) {
        super(pageIndex);
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.INK;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public List<List<PointF>> getLines() {
        return lines;
    }

    public void setLines(List<List<PointF>> lines) {
        this.lines = new ArrayList<>(lines);
    }
}
