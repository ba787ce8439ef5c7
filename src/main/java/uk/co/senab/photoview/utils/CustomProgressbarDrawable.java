/*
 * A Drawable that paints nothing and turns level changes into percentage callbacks on an
 * ImageDownloadListener. Whatever sets its level can report progress this way.
 */
package uk.co.senab.photoview.utils;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class CustomProgressbarDrawable extends Drawable {
    private ImageDownloadListener mListener;

    public CustomProgressbarDrawable(ImageDownloadListener listener) {
        mListener = listener;
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    @Override
    protected boolean onLevelChange(int level) {
        // Drawable levels run from 0 to 10000; report them as a percentage
        double percent = (level / 10000.0d) * 100.0d;
        // The cast truncates, so level 4999 (49.99 percent) reports 49, and level 10000 reports
        // 100.
        int intPercent = (int)percent;
        // With no listener, a level change only reaches the superclass.
        if (mListener != null)
        {
            mListener.onUpdate(intPercent);
        }
        return super.onLevelChange(level);
    }
}
