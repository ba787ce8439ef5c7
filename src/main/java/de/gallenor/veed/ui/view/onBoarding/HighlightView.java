/*
 * Custom view that leaves its whole area fully transparent: each draw pass fills the canvas with
 * the transparent color resource, then clears the full width and height with an anti-aliased CLEAR
 * paint on the view's own hardware layer.
 */
package de.gallenor.veed.ui.view.onBoarding;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

public class HighlightView extends View {
    private Context context;
    private Paint mBackgroundPaint;
    private int backgroundColor;

    private View view;
    private Rect rect = new Rect();
    private RectF rectF = new RectF();

    private float radiusModifier;

    public HighlightView(Context context) {
        super(context);
        init(context);
    }

    public HighlightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HighlightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        // A View subclass may skip onDraw unless this is turned off, and then the clearing pass
        // would never run.
        setWillNotDraw(false);
        // CLEAR must act on a layer of the view's own; drawn straight into the window it punches
        // through to the window and shows black.
        setLayerType(LAYER_TYPE_HARDWARE, null);

        backgroundColor = ContextCompat.getColor(context, android.R.color.transparent);

        mBackgroundPaint = new Paint();
        mBackgroundPaint.setAntiAlias(true);
        mBackgroundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(backgroundColor);
        // Spans from the origin to the view's current size, so after a resize the cleared area
        // follows on the next draw.
        canvas.drawRect(0, 0, getWidth(), getHeight(), mBackgroundPaint);
    }
}
