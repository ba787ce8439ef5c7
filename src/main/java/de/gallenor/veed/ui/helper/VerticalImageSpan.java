/*
 * An ImageSpan that centers its drawable on the middle of the text's font box instead of on the
 * baseline. getSize widens the line's font metrics so the line is at least as tall as the drawable
 * around that middle. draw then moves the canvas so the drawable's middle lands on the same point.
 * Both methods read the drawable's bounds, so these must be set before the span is measured or
 * drawn.
 */
package de.gallenor.veed.ui.helper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalImageSpan extends ImageSpan {
    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
    }


    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start,int end, Paint.FontMetricsInt fontMetricsInt) {
        //centers the drawable vertically on the text line by adjusting the font metrics
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();


        // A null metrics object means the caller only wants the width, so the line height is left
        // alone.
        if (fontMetricsInt != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.descent - fmPaint.ascent;
            // Ascent is negative, so the center is above the baseline: ascent -40 and descent 10
            // give fontHeight 50 and centerY -15.
            int centerY = fmPaint.ascent + fontHeight / 2;

            // With a 30 pixel tall drawable and centerY -15, ascent and top become -30 and descent
            // and bottom become 0, measured from the baseline.
            fontMetricsInt.ascent = centerY - rect.height() / 2;
            fontMetricsInt.top = fontMetricsInt.ascent;
            fontMetricsInt.bottom = centerY + rect.height() / 2;
            fontMetricsInt.descent = fontMetricsInt.bottom;
        }

        // The width reported is rect.right, which equals the drawable's width only when its bounds
        // start at left 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        //draws the drawable vertically centered on the text line
        Drawable drawable = getDrawable();
        // The canvas state is saved so the translation below is undone by restore and does not
        // shift text drawn after the span.
        canvas.save();

        int transY = 0;

        Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
        int fontHeight = fmPaint.descent - fmPaint.ascent;
        // y is the baseline; y + descent - fontHeight / 2 is the font box middle, minus half the
        // drawable height gives its top, e.g. 100 + 10 - 25 - 15 = 70.
        transY = y + fmPaint.descent - fontHeight / 2 - (drawable.getBounds().bottom - drawable.getBounds().top) / 2;

        canvas.translate(x, transY);

        // The drawable draws at its own bounds inside the translated canvas, so its top lands at
        // transY only when bounds.top is 0.
        drawable.draw(canvas);

        canvas.restore();
    }
}
